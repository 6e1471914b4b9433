/*
 * Draws the header row of the NUX quiz with an optional back button at the start and an optional
 * close button at the end. Each button reports its tap only by passing a NuxQuizEvent to the
 * caller's onEvent, which decides what happens next. Two previews show the row with both buttons
 * and with the back button hidden.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * Both flags default to true, so callers name only the button they want to hide. The back button
 * sends NuxQuizEvent.Back and the close button sends NuxQuizEvent.Close.
 */
@Composable
fun ReviewHeaderButtons(
    modifier: Modifier = Modifier,
    showBack: Boolean = true,
    showClose: Boolean = true,
    onEvent: (NuxQuizEvent) -> Unit
) {
    // The row is padded on the start, top and end but not the bottom, so its content sits flush
    // with the bottom edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(FableColors.PearlExtraLight)
            .padding(
                start = FableDimens.grid2,
                top = FableDimens.grid2,
                end = FableDimens.grid2,
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top
        ) {
        if(showBack) {
            // The circle background is set before the size, so the grid5 circle is the whole
            // visible button. The back button is centered vertically, while the row's other
            // children keep the Top alignment.
            IconButton(
                onClick = {
                    onEvent(NuxQuizEvent.Back)
                },
                modifier = Modifier
                    .background(
                        color = FableColors.Legacy.LightestGray,
                        shape = CircleShape
                    )
                    .align(alignment = Alignment.CenterVertically)
                    .size(FableDimens.grid5),

            ) {
                Icon(
                    painter = painterResource(id = R.drawable.close_arrow),
                    contentDescription = null,
                    tint = FableColors.IronDark,
                )

            }
        }
        // The weighted spacer takes all leftover width, so the close button stays at the end even
        // when the back button is hidden.
        Spacer(modifier = Modifier.weight(1f))
        if(showClose) {
            IconButton(
                onClick = { onEvent(NuxQuizEvent.Close) }
            ) {
                // Here the grid5 size is set on the icon rather than on the button, which leaves
                // the IconButton at its own size.
                Icon(
                    imageVector = Icons.Default.Close,
                    contentDescription = null,
                    tint = FableColors.IronDark,
                    modifier = Modifier
                        .size(FableDimens.grid5)
                )

            }
        }
    }
}


@Preview
@Composable
fun ReviewHeaderButtonsPreview() {
    ReviewHeaderButtons(
        onEvent = { },
    )
}

@Preview
@Composable
fun ReviewHeaderButtonsWithoutBackPreview() {
    ReviewHeaderButtons(
        showBack = false,
        onEvent = { },
    )
}
