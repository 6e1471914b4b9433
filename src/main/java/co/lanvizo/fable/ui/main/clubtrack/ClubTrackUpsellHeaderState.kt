/*
 * Holds all values the upsell header draws; a null subtitle1 or illustration omits that element.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.ui.graphics.Color
import co.lanvizo.textresource.TextResource

data class ClubTrackUpsellHeaderState(
    val backgroundColor: Color,
    val title: String,
    val subtitle1: TextResource?,
    val subtitle2: String,
    val illustration: String?
)
