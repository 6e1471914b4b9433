/*
 * Gives out colours from the profile_palette_colors array, cycling through it by list position so
 * that neighbouring items get different colours.
 */
package co.lanvizo.ui

import android.content.Context
import androidx.core.content.ContextCompat

class StaggeredThemeColorFactory(context: Context) :
    ThemeColorFactory {

    /**
     * Read once at construction. An entry with no resource id falls back to reading_club_badge_1,
     * and the TypedArray is recycled after reading.
     */
    private val colorList =
        context.resources.obtainTypedArray(R.array.profile_palette_colors).run {
            val array = mutableListOf<Int>()
            repeat(length()) { index ->
                array.add(
                    ContextCompat.getColor(
                        context, getResourceId(index, R.color.reading_club_badge_1)
                    )
                )
            }
            recycle()
            array
        }

    override fun getColorFor(position: Int): Int {
        return if (position < 0) {
            colorList[0]
        } else {
            // Wraps around: with five colours, position 7 gets index 2, and negative positions get
            // the first colour.
            colorList[position % colorList.size]
        }
    }
}
