/*
 * Shows a review step where the user picks a spice level by swiping a horizontal pager of images,
 * with a slider and a title and description kept in step with it. The pager's current page drives
 * everything: a snapshot flow on it updates the local spice, the slider position and the text
 * state, reports the pick through onEvent and fires a haptic tick. Slider moves are reported on
 * their own, and the state's scrollToPage makes the pager scroll with animation. Next and skip
 * buttons send the complete or skip event.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedback
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.spiceLevelList
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.contentDescription
import co.lanvizo.ui.description
import co.lanvizo.ui.resource
import co.lanvizo.ui.title
import co.lanvizo.uiutils.reviews.ReviewEvent
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Opacity for the focused image; the others use DISABLED_ALPHA so the centred choice stands out.
 */
private const val ENABLED_ALPHA = 1F
private const val DISABLED_ALPHA = 0.6F

@OptIn(ExperimentalPagerApi::class)
@Composable
fun SpiceLevelScreen(pageIndicator: String, state: SpiceScreenState, onEvent: (ReviewEvent) -> Unit) {

    // With no saved selection the screen starts on SPICY; this value seeds the remembered states
    // and the pager's first page.
    var selectedSpice = state.spiceLevelSelected ?: SpiceLevel.SPICY

    val scope = rememberCoroutineScope()
    val hapticFeedback: HapticFeedback = LocalHapticFeedback.current

    val currentSpice = remember { mutableStateOf(selectedSpice) }
    // rememberSaveable keeps the slider value across configuration changes, while currentSpice
    // above is only remembered.
    val sliderPosition = rememberSaveable { mutableFloatStateOf(getSliderPosition(selectedSpice)) }
    // The enum ordinal is used as the page index, so spiceLevelList must be ordered by ordinal for
    // the first page to match the selection.
    val pagerState = rememberPagerState(initialPage = selectedSpice.ordinal)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FableColors.Legacy.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        ReviewHeaderButtons(pageIndicator, onEvent = onEvent)

        Title(R.string.spice_rating_title)

        HorizontalPager(
            count = spiceLevelList.size,
            state = pagerState,
            contentPadding = PaddingValues(horizontal = 100.dp),
            verticalAlignment = Alignment.Bottom,
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) { page ->
            selectedSpice = spiceLevelList[page]
            // currentPage comes from the pager scope; the focused page is drawn at 220dp and full
            // opacity, every other page at 100dp and 0.6.
            val isCurrent = currentPage == page
            val size = if (isCurrent) 220.dp else 100.dp
            val alpha = if (isCurrent) ENABLED_ALPHA else DISABLED_ALPHA
            val modifier = Modifier
                .width(size)
                .height(size)

            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(selectedSpice.resource())
                    .build(),
                contentDescription = stringResource(id = selectedSpice.contentDescription()),
                modifier = modifier,
                alpha = alpha,
            )
        }

        // Keyed on pagerState, so one collector runs for the screen's lifetime. snapshotFlow emits
        // the current page when collection starts and again on each change, so a SpiceUpdate event
        // and a haptic tick also happen when the screen first appears.
        LaunchedEffect(pagerState) {
            snapshotFlow { pagerState.currentPage }.collect {
                selectedSpice = spiceLevelList[it]
                currentSpice.value = spiceLevelList[it]
                // The slider snaps to the position of the page the pager settled on.
                sliderPosition.floatValue = getSliderPosition(it)
                onEvent(SpiceScreenEvent.SpiceUpdate(spiceLevelList[it]))
                hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
            }
        }

        // The callback stores the new value and reports it. It does not move the pager; the pager
        // only moves by swiping or through scrollToPage.
        ReviewSlider(sliderPosition.floatValue, 2) {
            sliderPosition.floatValue = it
            onEvent(SpiceScreenEvent.SpiceSliderUpdate(it))
        }

        // Re-runs only when scrollToPage changes; null does nothing, and setting the same page
        // again does not scroll a second time.
        LaunchedEffect(state.scrollToPage) {
            state.scrollToPage?.let { pagerPosition -> pagerState.animateScrollToPage(pagerPosition) }
        }

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = FableDimens.grid5,
                    end = FableDimens.grid5,
                    bottom = FableDimens.grid4
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Reads currentSpice, so the title and description recompose whenever the collector
            // switches the page.
            Text(
                text = stringResource(currentSpice.value.title()),
                modifier = Modifier.fillMaxWidth(),
                color = FableColors.black,
                textAlign = TextAlign.Center,
                style = FableTextStyles.SubHead.s
            )

            Text(
                text = stringResource(currentSpice.value.description()),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = FableDimens.grid2pt5),
                color = FableColors.black,
                textAlign = TextAlign.Center,
                minLines = 2,
                style = FableTextStyles.Body.m
            )
        }

        // remember(onEvent) keeps the same click lambda while onEvent is unchanged, so the button
        // is not given a new callback on every recomposition.
        NextButton(
            onClick = remember(onEvent) { { onEvent(SpiceScreenEvent.SpiceLevelComplete) } },
            modifier = Modifier.padding(horizontal = FableDimens.grid3)
        )

        SkipButton(onClick = remember(onEvent) { { onEvent(SpiceScreenEvent.SpiceLevelSkip) } }, true)
    }
}

private fun getSliderPosition(spiceLevel: SpiceLevel): Float {
    return getSliderPosition(spiceLevel.ordinal)
}

// Maps a pager page to its slider position in the range 0..1
private fun getSliderPosition(page: Int): Float {
    // For example, with five levels each page adds 0.25, so page 2 gives 0.5 and the last page
    // gives 1.
    return 1F / (spiceLevelList.size - 1) * page
}

@Composable
@Preview(widthDp = 360, heightDp = 640)
fun SpiceLevelScreenPreview() {
    // The default state has no selection, so the preview opens on SPICY, and all events go to an
    // empty handler.
    SpiceLevelScreen("Step 2 of 5", SpiceScreenState()) {}
}
