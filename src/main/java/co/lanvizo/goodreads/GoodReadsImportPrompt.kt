/*
 * Shows a Goodreads import banner and, once it is tapped, replaces it with a flashing notice
 * before reporting the tap. GoodReadsImportPrompt holds the only state, a remembered timerStarted
 * flag. Tapping the main view sets the flag, which swaps GoodReadsImportMainView for
 * GoodReadsImportTransitionView and starts a countdown of flashingDelay. When the countdown reads
 * 0, the click event goes to onEvent. The close icon sends its event at once, with no delay. The
 * three preview functions render these views with no-op callbacks.
 */
package co.lanvizo.goodreads

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import co.lanvizo.ui.Flashing
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.rememberCountdownTimerState
import co.lanvizo.ui.views.FablePreview

@Composable
fun GoodReadsImportPrompt(
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    // The countdown is only called after the tap, because && short-circuits. So the event is
    // delayed from the tap, not from when the banner first appeared.
    val flashingDelay: Long = 2000
    // This flag goes from false to true on the first tap, and nothing here sets it back. Once the
    // notice shows, the close icon can no longer be reached.
    var timerStarted by remember { mutableStateOf(false) }

    // Once the prompt is clicked, the transition view flashes until the countdown runs out.
    if (timerStarted && rememberCountdownTimerState(flashingDelay).value == 0L) {
        // Runs once when the countdown first reads 0, not again on later recompositions.
        LaunchedEffect(Unit) {
            onEvent(GoodReadsPromptEvent.OnGoodReadsImportPromptClick)
        }
    }
    // The view is chosen from the same flag, so the notice stays on screen through the countdown
    // and after the event is sent, until a caller stops showing this prompt.
    if (timerStarted) {
        GoodReadsImportTransitionView()
    } else {
        GoodReadsImportMainView(
            onClick = { timerStarted = true },
            onCloseButtonClick = { onEvent(GoodReadsPromptEvent.OnGoodReadsImportPromptCloseButtonClick) }
        )
    }
}

@Composable
fun GoodReadsImportMainView(
    onClick: () -> Unit,
    onCloseButtonClick: () -> Unit
) {
    // It is remembered so that the same source, and the ripple state it drives, survives
    // recompositions.
    val interactionSource = remember { MutableInteractionSource() }

    // Modifier order matters here. The bottom padding sits outside the grey background as a gap,
    // and the second padding sits inside it. Clickable comes after both paddings, so the tap area
    // and ripple cover only the padded-in content. height(IntrinsicSize.Max) makes the row as tall
    // as its tallest child.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .padding(bottom = FableDimens.Grid1)
            .background(FableColors.SilverGreyLight)
            .padding(
                horizontal = FableDimens.Grid2,
                vertical = FableDimens.Grid1,
            )
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(),
                onClick = { onClick() },
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // "download" icon
        Image(
            modifier = Modifier
                .padding(FableDimens.Grid1)
                .size(FableDimens.Grid4pt5)
                .background(FableColors.White, CircleShape)
                .padding(FableDimens.Grid1),
            painter = painterResource(
                id = co.lanvizo.ui.R.drawable.ic_download_cloud,
            ),
            contentDescription = null,
        )
        // This text has no weight, so the Row measures it first and it keeps its full width. Only
        // the second part of the title gives way.
        Text(
            text = stringResource(R.string.goodreads_import_prompt_title_pt1),
            style = FableTextStyles.SubHead.XS.copy(
                color = FableColors.Legacy.Black
            ),
        )
        // weight(1f) gives this part whatever width the icons and the first part leave. If the
        // title is too long, it is cut off with an ellipsis.
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.goodreads_import_prompt_title_pt2),
            style = FableTextStyles.SubHead.XS.copy(
                color = FableColors.Legacy.PrimaryBlue
            ),
            overflow = TextOverflow.Ellipsis,
        )
        // This icon's own clickable takes the tap, so closing does not also start the import
        // countdown through the row's click.
        Image(
            modifier = Modifier
                .padding(start = FableDimens.Grid1)
                .size(FableDimens.Grid2pt5)
                .clickable { onCloseButtonClick() },
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_close_green_24dp),
            colorFilter = ColorFilter.tint(FableColors.Legacy.FullDark),
            contentDescription = null
        )
    }
}

@Composable
fun GoodReadsImportTransitionView() {
    Flashing {
        // aspectRatio(5f) makes the height one fifth of the width; for example, 400dp wide gives
        // 80dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(5f)
        ) {
            // The weights 0.02 + 0.96 + 0.02 add up to 1. At 400dp wide, each side margin is 8dp
            // and the text column is 384dp.
            Spacer(modifier = Modifier.weight(0.02f))
            Column(modifier = Modifier.weight(0.96f)) {
                Text(
                    text = "We're importing your books from Goodreads.",
                    style = FableTextStyles.Body.Default
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "This can take up to 30 seconds...",
                        style = FableTextStyles.Body.Default
                    )
                }
            }
            Spacer(modifier = Modifier.weight(0.02f))
        }
    }
}

@Composable
@FablePreview
fun GoodReadsImportMainPreview() {
    GoodReadsImportMainView(
        onClick = {},
        onCloseButtonClick = {},
    )
}

@Composable
@FablePreview
fun GoodReadsImportPromptPreview() {
    // Tapping this preview still switches to the flashing notice, because the flag is local. The
    // no-op onEvent drops the event sent later.
    GoodReadsImportPrompt(
        onEvent = { },
    )
}

@Composable
@FablePreview
fun GoodReadsImportTransitionPreview() {
    GoodReadsImportTransitionView()
}
