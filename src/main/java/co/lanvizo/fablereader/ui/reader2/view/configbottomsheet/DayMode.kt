/*
 * Draws the "Light" option of the reader's day/night choice as a clickable box whose styling, icon
 * tint, label colour and label weight all follow bookSettings.isNightMode. Tapping it dispatches a
 * night-mode-off action to FableReaderRedux and then reports the store's book settings to
 * analytics. Two previews render the option in both night-mode states.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.dayBoxModifier
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableTextStyles

@Composable
fun DayMode(bookSettings: BookSettings, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.dayBoxModifier(bookSettings.isNightMode).clickable {
            FableReaderRedux.dispatch(FableReaderAction.SetNightMode(false))
            ReaderAnalyticsHelper.singleton.changedDisplaySettings(
                FableReaderRedux.bookState.bookSettings
            )
        },
        contentAlignment = Alignment.Center
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null contentDescription marks the icon as decorative, leaving the "Light" text as
            // the accessible label.
            Icon(
                painter = painterResource(R.drawable.ic_day_mode),
                contentDescription = null,
                tint = getTextColor(bookSettings.isNightMode)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The label's weight comes from dayFontWeight(isNightMode), so it changes together
            // with the dayBoxModifier styling.
            Text(
                text = "Light",
                color = getTextColor(bookSettings.isNightMode),
                fontSize = 16.sp,
                fontWeight = ConfigBottomSheetProperties.dayFontWeight(bookSettings.isNightMode),
                style = FableTextStyles.ButtonsLinks.l
            )
        }
    }
}

/**
 * Each preview builds BookSettings with only isNightMode set, covering both branches of every
 * isNightMode-dependent style above.
 */
@Preview
@Composable
fun DayModeIsNightModeTrue() {
    DayMode(BookSettings(isNightMode = true))
}

@Preview
@Composable
fun DayModeIsNightModeFalse() {
    DayMode(BookSettings(isNightMode = false))
}
