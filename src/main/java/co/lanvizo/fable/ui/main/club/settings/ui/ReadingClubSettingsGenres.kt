/*
 * Renders the genre section of the reading club settings: a label, then a grey rounded box holding
 * one white pill per genre followed by a plus icon, wrapped across lines by FlowRow. Tapping
 * anywhere in the box sends SelectGenres through onEvent. The function adds the label and box as
 * siblings with no wrapping layout, so the calling layout decides how they stack.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.Genre
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

/**
 * FlowRow is marked experimental in Compose foundation, so this opt-in is needed to call it.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun ReadingClubSettingsGenres(
    genres: List<Genre>,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(stringResource(R.string.club_settings_genres))
    Box(
        Modifier
            .fillMaxWidth()
            .clickable {
                onEvent(ReadingClubSettingsEvent.SelectGenres)
            }
            .background(FableColors.silverGreyLight, RoundedCornerShape(FableDimens.grid2))
            .padding(FableDimens.grid1),
        contentAlignment = Alignment.Center
    ) {
        FlowRow(
            Modifier.appendIf(genres.isNotEmpty()) {
                fillMaxWidth()
            },
            horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
            verticalArrangement = Arrangement.Center
        ) {
            for (genre in genres) {
                // The outer vertical padding spaces wrapped lines apart, and the background
                // followed by the inner padding forms the pill. maxLines = 1 keeps each genre name
                // on a single line.
                Text(
                    genre.name,
                    Modifier
                        .padding(vertical = FableDimens.gridHalf)
                        .background(FableColors.white, RoundedCornerShape(FableDimens.grid2pt5))
                        .padding(horizontal = FableDimens.grid1, vertical = FableDimens.grid1),
                    color = FableColors.pewterGrey,
                    maxLines = 1,
                    style = FableTextStyles.Labels.l
                )
            }
            // The plus icon always comes after the pills and has no click handler of its own, so a
            // tap on it reaches the Box's clickable.
            Image(
                painter = painterResource(co.lanvizo.ui.R.drawable.ic_plus_white_24dp),
                contentDescription = stringResource(R.string.club_settings_edit_genre_content_description),
                modifier = Modifier
                    .background(FableColors.silverGreyLight.copy(0.5F))
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = FableDimens.grid1)
                    .size(FableDimens.grid2pt5)
                    .background(FableColors.graphite, CircleShape),
            )
        }
        Spacer(Modifier.width(FableDimens.gridHalf))
    }
}
