/*
 * Holds one bar of a book poll histogram: label text or resource, book id, cover image, icon,
 * selected flag and bar value.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class BookGraphValue(
    val label: String? = null,
    val id: String? = null,
    val coverImage: String? = null,
    @StringRes val labelRes: Int? = null,
    @DrawableRes val icon: Int? = null,
    val isSelected: Boolean = false,

    val value: Float
)
