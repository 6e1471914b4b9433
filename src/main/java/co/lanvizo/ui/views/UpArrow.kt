/*
 * Wraps CircleIconButton with the up-arrow icon and a localized content description, so callers
 * choose only the background and icon colours and the click action. The two previews show a day
 * variant in light grey with graphite, and a night variant in black at 10% opacity with white.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R

@Composable
fun UpArrow(backgroundColor: Color,
            iconColor: Color,
            onClick: () -> Unit
) {
    CircleIconButton(
        iconRes = R.drawable.ic_up,
        color = backgroundColor,
        tint = iconColor,
        contentDescription = stringResource(id = R.string.content_description_up),
        onClick = onClick
    )
}

@Preview
@Composable
fun UpArrowDay() {
    UpArrow(backgroundColor = FableColors.silverGreyLight,
        iconColor = FableColors.graphite
    ) {

    }
}

@Preview
@Composable
fun UpArrowNight() {
    UpArrow(backgroundColor = FableColors.black.copy(alpha = 0.1F),
        iconColor = FableColors.white) {

    }
}
