/*
 * Draws a tappable "Dark" button with an icon that puts the reader into night mode. A click always
 * dispatches SetNightMode(true), whatever isNight is, and then logs the current book settings to
 * analytics. isNight only changes the look: the box modifier, the tint of the icon and text, and
 * the font weight. Two previews show both states.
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.fablereader.R
import co.lanvizo.fablereader.ui.reader2.nightBoxModifier
import co.lanvizo.redux.ReaderAnalyticsHelper
import co.lanvizo.ui.FableTextStyles

@Composable
fun NightMode(isNight: Boolean, modifier: Modifier = Modifier) {
    Box(
        modifier = modifier
            .nightBoxModifier(isNight)
            .clickable {
                // The value is fixed to true, so tapping while already in night mode dispatches
                // the same value again.
                FableReaderRedux.dispatch(FableReaderAction.SetNightMode(true))
                // This runs after the dispatch, so it reads bookSettings from the store as they
                // are after SetNightMode.
                ReaderAnalyticsHelper.singleton.changedDisplaySettings(bookSettings = FableReaderRedux.bookState.bookSettings)
            }, contentAlignment = Alignment.Center
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_night_mode),
                contentDescription = null,
                tint = ConfigBottomSheetProperties.nightTintColor(isNightMode = isNight)
            )
            Spacer(modifier = Modifier.width(8.dp))
            // The explicit color, fontSize and fontWeight take precedence over the same values in
            // the ButtonsLinks.l style, and that style supplies the rest.
            Text(
                text = "Dark",
                color = ConfigBottomSheetProperties.nightTintColor(isNightMode = isNight),
                fontSize = 16.sp,
                fontWeight = ConfigBottomSheetProperties.nightFontWeight(isNightMode = isNight),
                style = FableTextStyles.ButtonsLinks.l
            )
        }
    }
}


/**
 * Preview of the button with night styling.
 */
@Composable
@Preview
fun NightModeIsNightModeTruePreview() {
    NightMode(true)
}

/**
 * Preview of the button with day styling.
 */
@Composable
@Preview
fun NightModeIsNightModeFalsePreview() {
    NightMode(false)
}
