/*
 * Renders the editable club name and description, each with a label, a styled text field and a
 * character counter below it. Both fields are controlled: their text comes only from the name and
 * description arguments, and each edit is sent through onEvent as TitleUpdate or
 * DescriptionUpdate, so a change appears only after the caller passes the new value back. The
 * counters compare the current lengths with limits held on ReadingClubSettingsViewModel. The
 * children are emitted straight into the caller's layout, so their stacking depends on the parent
 * the caller provides.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsViewModel
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun ReadingClubSettingsNameDescription(
    name: String,
    description: String,
    onEvent: (ReadingClubSettingsEvent) -> Unit
) {
    ReadingClubSettingsLabel(stringResource(R.string.club_settings_club_name))

    // remember(onEvent) keeps the same change callback across recompositions while onEvent stays
    // the same, and builds a new one when a different onEvent arrives. Input is not cut here, so
    // text longer than MAX_TITLE_LENGTH is still forwarded as a TitleUpdate.
    TextField(
        value = name,
        onValueChange = remember(onEvent) { { onEvent(ReadingClubSettingsEvent.TitleUpdate(it)) } },
        modifier = Modifier.fillMaxWidth(),
        textStyle = FableTextStyles.Body.m,
        shape = RoundedCornerShape(FableDimens.grid2),
        colors = TextFieldDefaults.colors(
            focusedTextColor = FableColors.graphite,
            unfocusedTextColor = FableColors.graphite,
            focusedContainerColor = FableColors.silverGreyLight,
            unfocusedContainerColor = FableColors.silverGreyLight,
            focusedIndicatorColor = FableColors.white,
            unfocusedIndicatorColor = FableColors.white,
        )
    )

    // Arrangement.End pushes the counter to the right edge under the field.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        // The counter color uses an inclusive limit: a length equal to MAX_TITLE_LENGTH stays
        // graphiteLight, and one character more switches it to roseDark.
        Text(
            text = stringResource(R.string.club_settings_character_count, name.length, ReadingClubSettingsViewModel.MAX_TITLE_LENGTH),
            modifier = Modifier.padding(top = FableDimens.gridHalf, end = FableDimens.gridHalf),
            color = if (name.length <= ReadingClubSettingsViewModel.MAX_TITLE_LENGTH) FableColors.graphiteLight else FableColors.roseDark,
            style = FableTextStyles.Body.m
        )
    }

    Spacer(modifier = Modifier.height(FableDimens.grid2))

    ReadingClubSettingsLabel(stringResource(R.string.rc_desc))

    // minLines = 3 keeps the box three lines tall even when empty. No maxLines is set, so it can
    // grow with longer text.
    TextField(
        value = description,
        onValueChange = remember(onEvent) { { onEvent(ReadingClubSettingsEvent.DescriptionUpdate(it)) } },
        modifier = Modifier.fillMaxWidth(),
        textStyle = FableTextStyles.Body.m,
        minLines = 3,
        shape = RoundedCornerShape(FableDimens.grid2),
        colors = TextFieldDefaults.colors(
            focusedTextColor = FableColors.graphite,
            unfocusedTextColor = FableColors.graphite,
            focusedContainerColor = FableColors.silverGreyLight,
            unfocusedContainerColor = FableColors.silverGreyLight,
            focusedIndicatorColor = FableColors.white,
            unfocusedIndicatorColor = FableColors.white,
        )
    )

    // This counter follows the title rule, checked against MAX_DESCRIPTION_LENGTH: a length at the
    // limit keeps the neutral color, and any length past it turns roseDark.
    Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End, verticalAlignment = Alignment.Top) {
        Text(
            text = stringResource(R.string.club_settings_character_count, description.length, ReadingClubSettingsViewModel.MAX_DESCRIPTION_LENGTH),
            modifier = Modifier.padding(top = FableDimens.gridHalf, end = FableDimens.gridHalf),
            color = if (description.length <= ReadingClubSettingsViewModel.MAX_DESCRIPTION_LENGTH) FableColors.graphiteLight else FableColors.roseDark,
            style = FableTextStyles.Body.m
        )
    }
}
