/*
 * Two stateless composables draw a spoiler toggle with the same label: one is a transparent button
 * with a warning icon whose colors follow the state, and the other is a Material switch followed
 * by the label. Neither keeps its own state. The caller owns the flag, receives the new value
 * through onChange and must recompose with it before the visuals change. The four previews render
 * each variant in both states.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * Button variant, where enabled only picks colors and every tap reports the opposite of the
 * current value.
 */
@Composable
fun NewSpoilerToggle(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onChange: (Boolean) -> Unit,
) {
    // Only the container color is overridden, to transparent, so the other button colors keep
    // their Material defaults.
    val colors = ButtonDefaults.buttonColors(
        containerColor = FableColors.transparent,
    )
    Button(
        onClick = {
            onChange(!enabled)
        },
        modifier = modifier,
        colors = colors,
    ) {
        // The background comes before the padding in the chain, so the circle covers the grid1
        // padding and shows around the glyph: yellowLight with graphite tint when on, silverGrey
        // with pewterGrey tint when off.
        Icon(
            painter = painterResource(id = R.drawable.ic_warning_filled),
            contentDescription = null,
            modifier = Modifier
                .background(
                    color = if (enabled) FableColors.yellowLight else FableColors.silverGrey,
                    CircleShape,
                )
                .padding(FableDimens.grid1),
            tint = if (enabled) FableColors.graphite else FableColors.pewterGrey,
        )
        // The label has its own click handler inside the button, and it sends the same !enabled
        // value, so a tap gives the same result on the text or elsewhere.
        Text(
            text = stringResource(id = R.string.spoiler_switch_label),
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .clickable { onChange(!enabled) },
            color = if (enabled) FableColors.graphite else FableColors.pewterGrey,
            style = FableTextStyles.ButtonsLinks.l,
        )
    }
}

/**
 * Switch variant, with the label beside it and both centered vertically.
 */
@Composable
fun SpoilerToggle(
    enabled: Boolean,
    modifier: Modifier = Modifier,
    onChange: (Boolean) -> Unit,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Dp.Unspecified turns off the enforced minimum touch size, so the switch gets no extra
        // padding and sits close to the label.
        CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
            // The track is white in both states, so only the thumb and border colors show the
            // state; onChange receives the switch's new checked value directly.
            Switch(
                checked = enabled,
                onCheckedChange = onChange,
                colors = SwitchDefaults.colors(
                    checkedThumbColor = FableColors.graphite,
                    checkedTrackColor = FableColors.white,
                    checkedBorderColor = FableColors.graphite,
                    uncheckedThumbColor = FableColors.pewterGreyLight,
                    uncheckedTrackColor = FableColors.white,
                    uncheckedBorderColor = FableColors.pewterGreyLight,
                )
            )
            // The label is clickable and reports !enabled, which matches what tapping the switch
            // would send.
            Text(
                text = stringResource(id = R.string.spoiler_switch_label),
                modifier = Modifier
                    .padding(start = FableDimens.grid1)
                    .clickable { onChange(!enabled) },
                color = FableColors.graphiteLight,
                style = FableTextStyles.Body.m,
            )
        }
    }
}

/**
 * The previews pass no-op callbacks, so each one stays in its fixed state.
 */
@Preview
@Composable
fun NewSpoilerToggleEnabled() {
    NewSpoilerToggle(
        enabled = true,
        onChange = { },
    )
}

@Preview
@Composable
fun NewSpoilerToggleDisabled() {
    NewSpoilerToggle(
        enabled = false,
        onChange = { },
    )
}

@Preview
@Composable
fun SpoilerToggleEnabled() {
    SpoilerToggle(
        enabled = true,
        onChange = { },
    )
}

@Preview
@Composable
fun SpoilerToggleDisabled() {
    SpoilerToggle(
        enabled = false,
        onChange = { },
    )
}
