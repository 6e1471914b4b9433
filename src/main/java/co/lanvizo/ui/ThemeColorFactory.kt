/*
 * Declares a contract that maps an integer position to a color value.
 */
package co.lanvizo.ui

interface ThemeColorFactory {
    fun getColorFor(position: Int): Int
}
