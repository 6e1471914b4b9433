/*
 * Styles the two halves of a pill-shaped day/night selector: nightBoxModifier rounds the end
 * corners and dayBoxModifier the start corners, so side by side they form one rounded shape. Each
 * takes its fill from ConfigBottomSheetProperties for the current mode and draws a 2 dp outline
 * only when the mode is not its own.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp

import co.lanvizo.fablereader.ui.reader2.view.configbottomsheet.ConfigBottomSheetProperties
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getSwitchOutlineColor
import co.lanvizo.ui.FableColors

fun Modifier.nightBoxModifier(isNightMode: Boolean): Modifier {
    val cornerRadius = 25f
    // Clipping before the background keeps the fill inside the rounded shape, the border then
    // draws over the fill, and padding comes last so content sits inside both.
    return this
        .clip(shape = RoundedCornerShape(topEnd = cornerRadius.dp, bottomEnd = cornerRadius.dp))
        .background(
            color = ConfigBottomSheetProperties.nightBackgroundColor(isNightMode),
        )
        .let {
            if (!isNightMode) {
                it.border(
                    2.dp,
                    FableColors.Legacy.mediumLight,
                    shape = RoundedCornerShape(topEnd = cornerRadius.dp, bottomEnd = cornerRadius.dp)
                )
            } else {
                it
            }
        }
        .defaultMinSize(minHeight = cornerRadius.dp)
        .padding(top = 9.dp, end = 16.dp, bottom = 9.dp)
}

fun Modifier.dayBoxModifier(isNightMode: Boolean): Modifier {
    val cornerRadius = 25f
    return this
        .clip(shape = RoundedCornerShape(topStart = cornerRadius.dp, bottomStart = cornerRadius.dp))
        .background(
            color = ConfigBottomSheetProperties.dayBackgroundColor(isNightMode),
        )
        .let {
            // The outline colour comes from getSwitchOutlineColor on the mode flag, unlike the
            // fixed colour that nightBoxModifier uses.
            if (isNightMode) {
                it.border(
                    2.dp,
                    isNightMode.getSwitchOutlineColor(),
                    shape = RoundedCornerShape(topStart = cornerRadius.dp, bottomStart = cornerRadius.dp)
                )
            } else {
                it
            }
        }
        .defaultMinSize(minHeight = cornerRadius.dp)
        .padding(top = 9.dp, start = 16.dp, bottom = 9.dp)
}
