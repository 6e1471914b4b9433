/*
 * Renders the Google and Microsoft sign-in buttons as rounded, bordered rows, and turns each tap
 * into an AuthEvent for the caller. AuthOptions stacks the two rows and passes its single enabled
 * flag to both. AuthOptionItem uses that flag to pick grey or normal colors and to turn clicks on
 * or off. Two previews show the disabled and enabled looks.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Both items share one enabled flag, so they turn on and off together; clicks are only mapped to
 * AuthEvent values and are handled by whoever supplies onEvent.
 */
@Composable
fun AuthOptions(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (AuthEvent) -> Unit,
) {
    Column(modifier = modifier) {
        AuthOptionItem(
            modifier = Modifier,
            enabled = enabled,
            iconRes = R.drawable.ic_google,
            textRes = R.string.continue_with_google,
            onClick = { onEvent(AuthEvent.OnGoogleClick) }
        )
        // Only this second item gets top padding, which leaves a grid1 gap between the two rows.
        AuthOptionItem(
            modifier = Modifier.padding(top = FableDimens.grid1),
            enabled = enabled,
            iconRes = R.drawable.ic_microsoft,
            textRes = R.string.continue_with_microsoft,
            onClick = { onEvent(AuthEvent.OnMicrosoftClick) }
        )
    }
}

/**
 * The whole full-width row, not just the icon or text, is the click target.
 */
@Composable
fun AuthOptionItem(
    modifier: Modifier,
    enabled: Boolean,
    @DrawableRes iconRes: Int,
    @StringRes textRes: Int,
    onClick: () -> Unit,
) {
    val borderColor =
        if (enabled) FableColors.Legacy.greyDark else FableColors.Legacy.mediumGray
    val textColor =
        if (enabled) FableColors.Legacy.blackSwan else FableColors.Legacy.mediumGray
    // A null filter keeps the icon's own colors while enabled; when disabled the icon is tinted
    // the same medium grey as the border and text.
    val colorFilter =
        if (enabled) null else ColorFilter.tint(FableColors.Legacy.mediumGray)
    // Clip comes before clickable so the press ripple stays inside the rounded shape, and padding
    // comes after clickable so the padded area also reacts to taps.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(FableDimens.grid5))
            .border(
                width = 1.dp,
                color = borderColor,
                shape = RoundedCornerShape(FableDimens.grid5)
            )
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = onClick)
            .padding(FableDimens.grid2),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier
                .height(FableDimens.grid3)
                .width(FableDimens.grid3),
            colorFilter = colorFilter
        )
        Text(
            text = stringResource(textRes),
            modifier = Modifier.padding(start = FableDimens.grid1),
            color = textColor,
            style = FableTextStyles.ButtonsLinks.m
        )
    }
}

/**
 * Both previews pass a no-op onEvent, since they only show the look of each state.
 */
@Preview
@Composable
fun AuthOptionsDisabledPreview() {
    AuthOptions(
        enabled = false,
        modifier = Modifier.padding(FableDimens.grid1),
        onEvent = {}
    )
}

@Preview
@Composable
fun AuthOptionsEnabledPreview() {
    AuthOptions(
        enabled = true,
        modifier = Modifier.padding(FableDimens.grid1),
        onEvent = {}
    )
}
