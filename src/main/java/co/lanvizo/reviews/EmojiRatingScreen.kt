/*
 * A composable screen where the user rates by swiping a horizontal pager of emojis, with a slider
 * kept in step with the current page. Each page change moves the slider, sends an EmojiUpdate
 * upward and plays haptic feedback. Slider drags send EmojiSliderUpdate events, and a non-null
 * state.scrollToPage animates the pager to that page. The Next and Skip buttons emit completion
 * and skip events.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.Emoji
import co.lanvizo.data.emojiList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.reviews.ReviewEvent

import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState

import kotlinx.coroutines.launch

@OptIn(ExperimentalPagerApi::class)
@Composable
fun EmojiRatingScreen(
    pageIndicator: String,
    state: EmojiScreenState,
    onEvent: (ReviewEvent) -> Unit,
) {
    // With no selection, HAPPY is used, and its ordinal sets both the starting slider value and
    // the starting pager page.
    val activeEmoji = state.emojiSelected ?: Emoji.HAPPY
    val coroutineScope = rememberCoroutineScope()
    val haptic = LocalHapticFeedback.current

    // Because the value is saveable, the slider keeps its position across configuration changes,
    // and the initializer runs only on the first composition.
    var sliderPosition by rememberSaveable { mutableFloatStateOf(activeEmoji.getSliderPosition()) }

    val pagerState = rememberPagerState(
        initialPage = activeEmoji.ordinal
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        ReviewHeaderButtons(pageIndicator, onEvent = onEvent)

        Title(R.string.emoji_rating_title)

        val pageCount = emojiList.size
        val contentPadding = PaddingValues(
            horizontal = 100.dp,
        )
        HorizontalPager(
            count = pageCount,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            state = pagerState,
            contentPadding = contentPadding
        ) { pageNum ->
            val emoji = emojiList[pageNum]
            emojiRatingLambda1(this, pageNum)
        }

        LaunchedEffect(pagerState) {
            // snapshotFlow emits the current page when collection starts and again on each change.
            // This means the initial page also sends an EmojiUpdate and plays haptics. The effect
            // restarts only if the pagerState instance changes.
            snapshotFlow { pagerState.currentPage }.collect { page ->
                sliderPosition = page.getSliderPosition()
                onEvent(EmojiScreenEvent.EmojiUpdate(emojiList[page]))
                haptic.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }

        ReviewSlider(
            value = sliderPosition,
            onValueChange = {
                sliderPosition = it
                onEvent(EmojiScreenEvent.EmojiSliderUpdate(it))
            }
        )

        // This effect reruns only when scrollToPage changes value, so asking for the same page
        // twice in a row does not scroll again. A null value does nothing.
        LaunchedEffect(state.scrollToPage) {
            state.scrollToPage?.also {
                pagerState.animateScrollToPage(it)
            }
        }

        NextButton(
            onClick = { onEvent(EmojiScreenEvent.EmojiRatingComplete) },
            modifier = Modifier.padding(horizontal = FableDimens.grid3)
        )
        SkipButton(
            onClick = { onEvent(EmojiScreenEvent.EmojiRatingSkip) },
            true
        )
    }
}

private fun Emoji.getSliderPosition() = ordinal.getSliderPosition()

/**
 * Maps a page index to a slider fraction. For example, with 5 emojis, page 2 gives 1/5 * 2 = 0.4.
 * The last page gives (n-1)/n, so the value never reaches 1.
 */
private fun Int.getSliderPosition() = 1f / emojiList.size * this


@Preview
@Composable
fun EmojiRatingScreenPreview() {
    // The preview uses a default state and ignores all events.
    EmojiRatingScreen(
        pageIndicator = "Step 2 of 4",
        state = EmojiScreenState(),
        onEvent = {}
    )
}
