/*
 * Draws a text-only skip action that hands taps to the caller and greys its label when disabled;
 * two previews render the enabled and disabled states.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The default label is read from string resources during composition, so callers pass text only to
 * replace it.
 */
@Composable
fun SkipButton(
    onClick: () -> Unit,
    enabled: Boolean,
    text: String = stringResource(R.string.skip_action)
) {
    // Only vertical spacing from the shared grid is added; a false enabled also stops TextButton
    // from delivering clicks.
    TextButton(
        modifier = Modifier.padding(start = 0.dp,
            top = FableDimens.Grid3,
            end = 0.dp,
            bottom = FableDimens.Grid4),
        enabled = enabled,
        onClick = { onClick() }
    ) {
        Text(
            text = text,
            color = if (enabled) FableColors.Legacy.BlackSwan else FableColors.Legacy.MediumGray,
            style = FableTextStyles.SubHead.m
        )
    }
}

@Preview
@Composable
fun SkipButtonEnabledPreview() {
    SkipButton(
        onClick = {},
        enabled = true
    )
}

@Preview
@Composable
fun SkipButtonDisabledPreview() {
    SkipButton(
        onClick = {},
        enabled = false
    )
}
