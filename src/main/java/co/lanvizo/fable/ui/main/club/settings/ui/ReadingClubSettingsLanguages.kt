/*
 * Shows a club's chosen languages as wrapping chips followed by a plus icon, all inside one
 * rounded grey box. A tap anywhere on the box sends SelectLanguages through onEvent. The list is
 * only displayed here and is never changed by this code, so any change to the selection comes from
 * whoever handles that event. The label and the box are emitted as sibling nodes with no wrapper
 * of their own, so how they are placed relative to each other depends on the caller's parent
 * layout.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.LanguageValue
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * Holds no state of its own, so each recomposition draws exactly the languages it is given.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReadingClubSettingsLanguages(
    languages: List<LanguageValue>,
    onEvent: (ReadingClubSettingsEvent) -> Unit,
) {
    ReadingClubSettingsLabel(stringResource(id = R.string.club_settings_languages))

    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .clickable {
                    // The clickable covers the full-width box, so taps on the chips or the icon
                    // also send this event, and no other event is sent.
                    onEvent(ReadingClubSettingsEvent.SelectLanguages)
                }
                .background(
                    color = FableColors.silverGreyLight,
                    shape = RoundedCornerShape(FableDimens.grid2),
                )
                .padding(FableDimens.grid1),
        contentAlignment = Alignment.Center,
    ) {
        FlowRow(
            modifier =
                Modifier
                    .appendIf(languages.isNotEmpty()) {
                        fillMaxWidth()
                    },
            horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
            verticalArrangement = Arrangement.Center,
        ) {
            // One chip is drawn per entry, in list order, and duplicate entries give duplicate
            // chips.
            for (value in languages) {
                // The padding before the background sits outside the white pill and keeps wrapped
                // rows apart. The padding after it is drawn inside the pill.
                Text(
                    text = value.value,
                    modifier =
                        Modifier
                            .padding(vertical = FableDimens.gridHalf)
                            .background(
                                FableColors.white,
                                shape = RoundedCornerShape(FableDimens.grid2pt5),
                            )
                            .padding(horizontal = FableDimens.grid1, vertical = FableDimens.grid1),
                    color = FableColors.pewterGrey,
                    maxLines = 1,
                    style = FableTextStyles.Labels.l,
                )
            }

            // The icon is shown even when the list is empty. Because of the modifier order, the
            // translucent grey fills the whole slot, including the horizontal padding, while the
            // graphite circle fills only the grid2pt5 square inside it.
            Image(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_plus_white_24dp),
                contentDescription =
                    stringResource(R.string.club_settings_edit_genre_content_description),
                modifier =
                    Modifier
                        .background(FableColors.silverGreyLight.copy(alpha = 0.5f))
                        .align(Alignment.CenterVertically)
                        .padding(horizontal = FableDimens.grid1)
                        .size(FableDimens.grid2pt5)
                        .background(
                            FableColors.graphite,
                            shape = CircleShape,
                        ),
            )
        }

        Spacer(modifier = Modifier.width(FableDimens.gridHalf))
    }
}
