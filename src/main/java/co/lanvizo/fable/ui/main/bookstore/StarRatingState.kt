/*
 * Holds the colors for a star-rating label. A null rating is allowed, and each color has a
 * default.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.ui.graphics.Color
import co.lanvizo.ui.FableColors

data class StarRatingState(
    val rating: Float?,
    val backgroundColor: Color = FableColors.Legacy.black40,
    val textColor: Color = FableColors.white,
    val starTint: Color = FableColors.white,
)
