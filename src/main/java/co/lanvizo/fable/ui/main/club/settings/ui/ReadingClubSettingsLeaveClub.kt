/*
 * Renders the club status section: a label, then a rounded grey card holding an explanation above
 * a short leave button. The button does not leave the club itself; it only reports LeaveClub
 * through onEvent, and any confirmation or the leaving itself is up to the event handler. As in
 * the languages section, the label and the card are siblings placed by the caller's layout.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource

import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButtonShort

@Composable
fun ReadingClubSettingsLeaveClub(onEvent: (ReadingClubSettingsEvent) -> Unit) {
    ReadingClubSettingsLabel(stringResource(id = R.string.club_settings_status))

    Column(
        modifier =
            Modifier
                .fillMaxWidth()
                .background(
                    color = FableColors.silverGreyLight,
                    shape = RoundedCornerShape(FableDimens.grid2),
                )
                .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(id = R.string.rc_leave_club_explanation),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Body.s,
        )

        // Keeps a grid1 gap between the explanation and the button.
        Spacer(modifier = Modifier.height(FableDimens.grid1))

        // Each tap builds and sends one LeaveClub event. The rose text colour sets this button
        // apart from the grey text around it.
        FableButtonShort(
            text = stringResource(id = R.string.rc_leave_club),
            textStyle = FableTextStyles.ButtonsLinks.m,
            textColor = FableColors.roseDark,
            contentPadding = PaddingValues(horizontal = FableDimens.grid2),
            onClick = { onEvent(ReadingClubSettingsEvent.LeaveClub) },
        )
    }
}
