/*
 * Draws a round icon button with a text label centred beneath it, colours the circle from the
 * night-mode flag in BookSettings, and offers two previews of the highlights button in day and
 * night themes.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.fablereader.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.CircleIconButton

/**
 * Only the circle receives onClick, so the label is not clickable. The label colour comes from
 * textColor rather than the settings, so callers can colour it separately from the icon tint.
 */
@Composable
fun HudButton(
    textColor: Color,
    text: String,
    @DrawableRes iconRes: Int,
    contentDescription: String,
    bookSettings: BookSettings,
    onClick: () -> Unit,
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Background and tint are both read through bookSettings.isNightMode, so switching that
        // flag recolours the circle without the caller passing any colours.
        CircleIconButton(
            iconRes = iconRes,
            color = bookSettings.isNightMode.hud2IconBackground,
            tint = bookSettings.isNightMode.hud2TextColor,
            contentDescription = contentDescription,
            onClick = onClick
        )
        // Fixed gap of FableDimens.grid1 between the circle and the label.
        Spacer(modifier = Modifier.height(FableDimens.grid1))
        Text(
            text = text,
            style = FableTextStyles.Labels.m,
            color = textColor,
        )
    }
}

@Preview(group = "Hud")
@Composable
fun HudButtonHighlight(
    settings: BookSettings = BookSettings()
) {
    // The label colour reuses hud2TextColor, so it matches the icon tint, and onClick does nothing
    // in the preview.
    HudButton(
        textColor = settings.isNightMode.hud2TextColor,
        text = stringResource(R.string.highlights),
        iconRes = R.drawable.ic_hud_marker,
        contentDescription = stringResource(R.string.content_description_highlights),
        bookSettings = settings,
        onClick = {}
    )
}

@Preview(group = "Hud")
@Composable
fun HudButtonHighlightNightMode(
    settings: BookSettings = BookSettings(isNightMode = true)
) {
    HudButton(
        textColor = settings.isNightMode.hud2TextColor,
        text = stringResource(R.string.highlights),
        iconRes = R.drawable.ic_hud_marker,
        contentDescription = stringResource(R.string.content_description_highlights),
        bookSettings = settings,
        onClick = {}
    )
}
