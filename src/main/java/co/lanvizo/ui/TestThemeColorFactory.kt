/*
 * Returns the same fixed colour for every position and ignores the argument.
 */
package co.lanvizo.ui

class TestThemeColorFactory : ThemeColorFactory {
    val color = -16085425
    override fun getColorFor(position: Int): Int = color
}
