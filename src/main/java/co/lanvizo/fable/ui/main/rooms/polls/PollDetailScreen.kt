/*
 * Renders a poll detail screen as a Compose scaffold, with a header holding a close button above a
 * body chosen from the view model's UI state. State is collected from the view model's flow and
 * handed to PollContent, which shows a spinner, the selectable choices or the results. Results are
 * drawn as a histogram of book covers, bars and percentages. Cover taps and other interactions are
 * reported upward through the onEvent callback, and the close action goes straight to the header
 * button.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as FableViewRes
import co.lanvizo.ui.views.graphing.GraphValue
import co.lanvizo.ui.views.graphing.HorizontalProgressBar
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
fun PollDetailScreen(
    viewModel: PollDetailViewModel,
    onClose: () -> Unit,
    onEvent: (PollDetailEvent) -> Unit
) {
    // Collection is tied to the lifecycle, so state updates are gathered only while the screen is
    // at least started, and each new value triggers recomposition.
    val state by viewModel.flow.collectAsStateWithLifecycle()

    // The scaffold's inner padding is forwarded to the content as a modifier so the body is laid
    // out below the header bar instead of under it.
    Scaffold(
        topBar = {
            DialogHeader(onClose)
        }
    ) { paddingValues: PaddingValues ->
        PollContent(
            state = state,
            modifier = Modifier.padding(paddingValues),
            onEvent = onEvent
        )
    }
}

@Composable
fun DialogHeader(onClose: () -> Unit) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With Arrangement.End and full width, the single close button sits at the right edge,
        // inset by one grid unit horizontally.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = FableDimens.grid1,
                    vertical = 0.dp
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.End
        ) {
            // The click goes straight to onClose, and no state is changed here; the icon's own
            // padding only insets the drawn circle inside the button.
            IconButton(
                onClick = onClose
            ) {
                Icon(
                    modifier = Modifier.padding(
                        all = FableDimens.grid1
                    ),
                    contentDescription = "Close poll?",
                    tint = FableColors.Legacy.mediumDark,
                    painter = painterResource(
                        id = FableViewRes.drawable.ic_close_circle
                    )
                )
            }
        }
    }
}

@Composable
private fun PollContent(
    state: PollDetailUIState,
    modifier: Modifier = Modifier,
    onEvent: (PollDetailEvent) -> Unit
) {
    // Branches are tested in order, so the spinner shows only while loading before a vote. If
    // isLoading and hasVoted are both true, the results show. If isLoading is false, hasVoted is
    // false and hasExpired is true, the first two branches fail and AnswersBody is shown.
    when {
        state.isLoading && !state.hasVoted -> {
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = FableDimens.grid2,
                        vertical = 0.dp
                    )
                    .background(color = FableColors.Legacy.white),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CircularProgressIndicator()
            }
        }
        // Choices are offered only while the user has not voted and the poll is still open; every
        // voted or expired state falls through to the results.
        !state.hasVoted && !state.hasExpired -> {
            ChoicesBody(
                state,
                modifier,
                onEvent = onEvent
            )
        }
        else -> {
            AnswersBody(
                state,
                modifier,
                onEvent = onEvent
            )
        }
    }
}

/**
 * Fields are passed by position, so this argument order must line up with GraphValue's constructor
 * parameters.
 */
fun BookGraphValue.toGraphValue(): GraphValue =
    GraphValue(label, labelRes, icon, isSelected, value)

/**
 * Lays out one row per value, each holding a cover image, a horizontal bar for the value and a
 * percentage label of fixed width.
 */
@Composable
fun HorizontalBookHistogram(
    values: List<BookGraphValue>,
    modifier: Modifier = Modifier,
    barColor: Color = FableColors.Legacy.pinkMoon,
    barThickness: Dp = FableDimens.grid3,
    itemPadding: Dp = 12.dp,
    onEvent: (PollDetailEvent) -> Unit
) {
    Column(
        modifier = modifier
            .wrapContentWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start
    ) {
        // Rows get itemPadding horizontally and half of it vertically, so with the default 12.dp
        // neighbouring rows end up 12.dp apart (6.dp from each).
        values.forEach { graphValue ->
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = itemPadding,
                        vertical = itemPadding / 2
                    )
                    .wrapContentWidth()
                    .wrapContentHeight(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The cover is loaded asynchronously from coverImage, and the placeholder drawable
                // is shown until it arrives.
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current)
                            .data(graphValue.coverImage)
                            .placeholder(FableViewRes.drawable.ic_gr_bird)
                            .build()
                    ),
                    contentDescription = null,
                    modifier = Modifier
                        .height(FableDimens.grid10)
                        .width(FableDimens.grid6)
                        .clickable {
                            // A null id is sent as an empty string, so tapping a cover always
                            // emits the event even when the value has no id.
                            onEvent(PollDetailEvent.OnBookCoverClicked(graphValue.id.orEmpty()))
                        }
                )
                HorizontalProgressBar(
                    color = barColor,
                    value = graphValue.toGraphValue(),
                    modifier = Modifier.padding(start = FableDimens.grid2),
                    thickness = barThickness
                )
                // The selected entry's percentage is set in the larger body style and bold, while
                // every other entry uses the small body style.
                val percentageStyle = when {
                    graphValue.isSelected -> FableTextStyles.Body.m.copy(
                        color = FableColors.Legacy.black,
                        fontWeight = FontWeight.Bold
                    )
                    else -> FableTextStyles.Body.s
                }
                Box(
                    modifier = Modifier
                        .width(FableDimens.grid6)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The value is read as a fraction and truncated, not rounded: 0.456 becomes
                    // 45.6 and then 45, shown as "45%".
                    Text(
                        text = "${(graphValue.value * 100).toInt()}%",
                        modifier = Modifier.padding(start = FableDimens.grid2),
                        color = if (graphValue.isSelected) FableColors.Legacy.black else FableColors.Legacy.mediumDark,
                        style = percentageStyle
                    )
                }
            }
        }
    }
}

/**
 * The preview feeds testPollData into PollContent and passes a no-op trailing lambda as onEvent,
 * so interactions in the preview do nothing.
 */
@Preview(showBackground = true)
@Composable
fun PollContentPreview() {
    PollContent(
        state = testPollData()
    ) {}
}
