/*
 * Renders the home-screen reading-streak card from a ReadingStreaksState and reports every user
 * action as a ReadingStreakEvent through onEvent, without changing any state itself. The entry
 * composable picks one of two layouts. One is a prompt with a clickable link and a close button,
 * shown when there are no books. The other is a timeline beside a horizontally snapping list of
 * books, with a progress panel that slides open below it. Dismissing, tapping and scrolling only
 * emit events, so what is shown changes only when the caller passes a new state.
 */
package co.lanvizo.feeds.home.streaks.widget

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.LinkInteractionListener
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withLink
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.streaks.CurrentlyReadingBookItem
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.feeds.home.streaks.ReadingStreaksState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * A null book list counts the same as an empty one. With no books and isWidgetDismissed true,
 * nothing is emitted at all. When books are present, the dismissed flag is never consulted.
 */
@Composable
fun ReadingStreaksWidget(state: ReadingStreaksState, onEvent: (ReadingStreakEvent) -> Unit) {
    if (!state.currentlyReadingBookItems.isNullOrEmpty()) {
        CurrentlyReadingStreak(state, onEvent)
    } else if (!state.isWidgetDismissed) {
        EmptyReadingStreak(onEvent)
    }
}

/**
 * Prompt card for a user with no current books. It holds an icon tile, a sentence with one
 * tappable phrase, and a close button.
 */
@Composable
private fun EmptyReadingStreak(onEvent: (ReadingStreakEvent) -> Unit) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // White rounded tile padded by grid2 on every side, with the flashlight image centred
            // inside it.
            Box(
                modifier = Modifier
                    .padding(FableDimens.grid2)
                    .size(FableDimens.grid5)
                    .background(
                        color = FableColors.white,
                        shape = RoundedCornerShape(FableDimens.grid1)
                    )
            ) {
                Image(
                    painter = painterResource(id = R.drawable.flashlight),
                    contentDescription = null,
                    modifier = Modifier
                        .size(FableDimens.grid2pt5)
                        .align(Alignment.Center)
                )
            }
            val emptyReadingStreakPrefix =
                stringResource(R.string.empty_reading_streak_prefix)
            val emptyReadingStreak =
                stringResource(R.string.empty_reading_streak)
            val navigationTag =
                stringResource(R.string.reading_streak_navigation_tag)
            val linkStyles = TextLinkStyles(style = SpanStyle(color = FableColors.blue))
            // Keyed on onEvent, so the listener is rebuilt only when a different callback instance
            // arrives and otherwise survives recomposition.
            val linkInteractionListener = remember(onEvent) {
                LinkInteractionListener {
                    onEvent(ReadingStreakEvent.OnEmptyReadingStreakTapped)
                }
            }
            // The sentence is built as prefix plus space, link text plus space, then suffix. Only
            // the middle segment carries the clickable annotation and the blue link style; both
            // sides are graphite.
            val emptyReadingStreakDescription = buildAnnotatedString {
                withStyle(style = SpanStyle(color = FableColors.graphite)) {
                    append("$emptyReadingStreakPrefix ")
                }
                withLink(
                    LinkAnnotation.Clickable(
                        tag = navigationTag,
                        styles = linkStyles,
                        linkInteractionListener = linkInteractionListener
                    )
                ) {
                    append("$emptyReadingStreak ")
                }
                withStyle(style = SpanStyle(color = FableColors.graphite)) {
                    append(stringResource(R.string.empty_reading_streak_suffix))
                }
            }
            // weight(1f) gives the text all width left after the tile and button, so long text
            // wraps instead of pushing the close button off the row.
            Text(
                text = emptyReadingStreakDescription,
                modifier = Modifier
                    .padding(end = FableDimens.grid2)
                    .weight(1f),
                style = FableTextStyles.ButtonsLinks.m
            )
            // Only emits the dismissed event. The card stays visible until the caller supplies a
            // state with isWidgetDismissed set.
            IconButton(
                modifier = Modifier
                    .padding(end = FableDimens.grid2)
                    .size(FableDimens.grid4),
                onClick = { onEvent(ReadingStreakEvent.OnEmptyReadingStreakDismissed) },
                content = {
                    Icon(
                        painter = painterResource(co.lanvizo.ui.R.drawable.exit),
                        modifier = Modifier
                            .size(FableDimens.grid1pt5),
                        contentDescription = null
                    )
                }
            )
        }
    }
}

/**
 * Book layout: StreaksTimeline on the left and a snapping LazyRow of books on the right, followed
 * by an animated progress panel. It also reports which book sits in the middle of the visible
 * range.
 */
@Composable
private fun CurrentlyReadingStreak(state: ReadingStreaksState, onEvent: (ReadingStreakEvent) -> Unit) {
    val scrollState = rememberLazyListState()
    // The snap fling behavior makes a fling settle with an item aligned instead of stopping at an
    // arbitrary offset.
    val snapLayoutInfoProvider = rememberSnapFlingBehavior(lazyListState = scrollState)
    // derivedStateOf lets readers recompose only when the count of visible items changes, not on
    // every scroll pixel.
    val visibleBooksCount = remember {
        derivedStateOf { scrollState.layoutInfo.visibleItemsInfo.size }
    }
    val density = LocalDensity.current
    // Starts at 0.dp, so isTabletWidget is false until the LazyRow has been measured once.
    var widgetWidth by remember { mutableStateOf(0.dp) }
    // Example: a measured row width of 600dp makes this true, so OnBookScrolled is sent with
    // autoselectMiddle false. At 360dp it is sent with true.
    val isTabletWidget = widgetWidth > 500.dp

    // Reports the book in the middle of the visible range whenever the number of visible items changes
    LaunchedEffect(visibleBooksCount.value) {
        // The effect restarts only when the visible count changes, so a scroll that keeps the same
        // count sends no new event. isTabletWidget is read as it stood when the effect launched.
        val firstCurrentlyReadingBook = scrollState.layoutInfo.visibleItemsInfo.firstOrNull()
        val lastCurrentlyReadingBook = scrollState.layoutInfo.visibleItemsInfo.lastOrNull()
        if (firstCurrentlyReadingBook != null && lastCurrentlyReadingBook != null) {
            // Integer midpoint of the visible index range. For example, first 2 and last 5 give 2
            // + 3 / 2 = 3.
            val middleIndex =
                firstCurrentlyReadingBook.index +
                    (lastCurrentlyReadingBook.index - firstCurrentlyReadingBook.index) / 2
            // A null book list yields a null bookId, and the event is still sent.
            val currentlyReadingBookId = state.currentlyReadingBookItems
                ?.get(middleIndex)
                ?.id
            onEvent(
                ReadingStreakEvent.OnBookScrolled(
                    bookId = currentlyReadingBookId,
                    autoselectMiddle = !isTabletWidget
                )
            )
        }
    }
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(
                color = FableColors.pearlExtraLight,
                shape = RoundedCornerShape(FableDimens.grid2)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Row without fillMaxWidth; it wraps the timeline and the list side by side.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box {
                StreaksTimeline(state, onEvent)
            }
            Box {
                LazyRow(
                    modifier = Modifier
                        .onSizeChanged {
                            // Converts the measured pixel width to dp with the current density.
                            // This measures the LazyRow only, not the whole card.
                            widgetWidth = with(density) { it.width.toDp() }
                        }
                        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                        // Fades out the leading edge of the row
                        .drawWithContent {
                            drawContent()
                            // DstIn keeps the content scaled by the brush alpha. Content at the
                            // left edge is fully transparent and fades in to full opacity at
                            // grid6, and the clamped black beyond endX leaves the rest untouched.
                            drawRect(
                                brush = Brush.horizontalGradient(
                                    colors = listOf(Color.Transparent, Color.Black),
                                    endX = FableDimens.grid6.toPx()
                                ),
                                blendMode = BlendMode.DstIn
                            )
                        },
                    state = scrollState,
                    contentPadding = PaddingValues(
                        start = FableDimens.grid5pt5,
                        end = FableDimens.grid5pt5
                    ),
                    reverseLayout = false,
                    horizontalArrangement = Arrangement.spacedBy(FableDimens.grid2),
                    verticalAlignment = Alignment.CenterVertically,
                    flingBehavior = snapLayoutInfoProvider
                ) {
                    // Items are addressed by position with no keys. Each StreaksBookItem gets its
                    // index, its book, the shared list state and the callback.
                    state.currentlyReadingBookItems?.let { books ->
                        items(books.size) { i ->
                            StreaksBookItem(
                                i,
                                books[i],
                                scrollState,
                                onEvent
                            )
                        }
                    }
                    // A trailing arrow tile is always appended after the books, even when the list
                    // is null. It has no click handler.
                    item {
                        Box(
                            modifier = Modifier
                                .padding(start = FableDimens.grid0pt5)
                                .size(FableDimens.grid5)
                                .background(
                                    color = FableColors.pearlDark,
                                    shape = RoundedCornerShape(FableDimens.grid1pt5)
                                )
                        ) {
                            Icon(
                                painter = painterResource(co.lanvizo.ui.R.drawable.arrow_right),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(FableDimens.grid1pt5)
                                    .align(Alignment.Center)
                            )
                        }
                    }
                }
            }
        }
        // Expands and shrinks vertically under the row whenever isReadingProgressPanelOpened
        // flips, and passes the panel's own state to ReadingStreaksProgress.
        AnimatedVisibility(
            visible = state.readingProgressPanel.isReadingProgressPanelOpened,
            enter = expandVertically(),
            exit = shrinkVertically()
        ) {
            ReadingStreaksProgress(state.readingProgressPanel, onEvent)
        }
    }
}

/**
 * Preview of the book layout with a single book.
 */
@Preview
@Composable
fun ReadingStreaksWidgetPreview() {
    ReadingStreaksWidget(
        state = ReadingStreaksState(
            currentlyReadingBookItems = listOf(
                CurrentlyReadingBookItem (
                    id = "id"
                )
            )
        ),
        onEvent = {}
    )
}

/**
 * Preview of the prompt card: an empty list with the dismissed flag at its default.
 */
@Preview
@Composable
fun EmptyReadingStreaksWidgetPreview() {
    ReadingStreaksWidget(
        state = ReadingStreaksState(
            currentlyReadingBookItems = emptyList()
        ),
        onEvent = {}
    )
}

/**
 * Preview of the book layout with two books, so the list holds two book items plus the arrow tile.
 */
@Preview
@Composable
fun ReadingStreaksExampleWidgetPreview() {
    ReadingStreaksWidget(
        state = ReadingStreaksState(
            currentlyReadingBookItems = listOf(
                CurrentlyReadingBookItem (
                    id = "id1"
                ),
                CurrentlyReadingBookItem (
                    id = "id2"
                )
            )
        ),
        onEvent = {}
    )
}
