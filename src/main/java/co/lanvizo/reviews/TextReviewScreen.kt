/*
 * Renders the text-review step of a rating flow as a Compose screen that reads everything it shows
 * from a TextReviewScreenState and reports every user action through the single onEvent callback.
 * The screen keeps no review data of its own: typed text, spoiler changes and completion each go
 * out as TextScreenEvent values, so the caller must feed an updated state back for the field and
 * toggle to change. A fixed header sits above a scrolling column that holds the title, the spoiler
 * toggle, the text field and the next button. Tapping the header, the title or the next button
 * hides the soft keyboard.
 */
package co.lanvizo.reviews

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.NewSpoilerToggle
import co.lanvizo.uiutils.reviews.ReviewEvent

/**
 * @param pageIndicator the text indicating progression through rate book flow
 */
@Composable
fun TextReviewScreen(
    pageIndicator: String,
    state: TextReviewScreenState,
    onEvent: (review: ReviewEvent) -> Unit
) {
    /**
     * When writing a text pad on a device with multiple lines, if we allow the screen to be scrolled
     * all the way to the bottom, the text the user is writing might be hidden behind their keyboard.
     * Scrolling stops short of the bottom by this offset so the last lines stay visible.
     */
    val aesLineBreakHeight = FableDimens.grid10
    // The offset is converted from dp to pixels because scroll positions are in pixels; for
    // example, if grid10 were 40 dp at density 2.5, the offset would be 100 px.
    val pixelOffset = with(LocalDensity.current) { aesLineBreakHeight.toPx() }
    val pageScrollState = rememberScrollState()

    // Keyed on maxValue, so the effect restarts whenever the scrollable content grows or shrinks,
    // such as when a new line is typed. If maxValue becomes 1200 px, the page scrolls to 1100 px
    // with the 100 px offset.
    LaunchedEffect(pageScrollState.maxValue) {
        pageScrollState.animateScrollTo((pageScrollState.maxValue - pixelOffset).toInt())
    }

    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Legacy.white),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The header is placed outside the scrolling column, so it stays in view while the body
        // scrolls.
        ReviewHeaderButtons(
            pageIndicator = pageIndicator,
            modifier = Modifier
                .clickable(
                    onClick = { keyboardController?.hide() }
                ),
            onEvent = onEvent
        )

        // This column owns pageScrollState, which is the scroll whose maxValue drives the effect
        // above.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(FableColors.Legacy.white)
                .verticalScroll(pageScrollState),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {

            //Hide keyboard when tapping the title
            Column(
                modifier = Modifier
                    .clickable(
                        onClick = { keyboardController?.hide() }
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Title(R.string.text_review_title)
            }

            Spacer(modifier = Modifier.height(FableDimens.grid1))

            // The spoiler toggle exists only once some text has been typed, and it animates in or
            // out as the text goes from empty to non-empty.
            AnimatedVisibility(visible = state.textReview.isNotEmpty()) {
                NewSpoilerToggle(
                    enabled = state.spoilers,
                    onChange = { onEvent(TextScreenEvent.TextReviewSpoilerUpdate(it)) },
                    modifier = Modifier.padding(top = FableDimens.grid1, bottom = FableDimens.grid1)
                )
            }

            Spacer(modifier = Modifier.height(FableDimens.grid1))

            // The field is controlled: it shows state.textReview, and keystrokes are only sent as
            // TextReviewUpdate events. The visible text changes only after the caller updates the
            // state.
            TextField(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.review_tags_page_gutter),
                        end = dimensionResource(id = R.dimen.review_tags_page_gutter)
                    )
                    .fillMaxWidth()
                    .navigationBarsPadding(),
                value = state.textReview,
                onValueChange = { onEvent(TextScreenEvent.TextReviewUpdate(it)) },
                placeholder = { Placeholder() },
                textStyle = FableTextStyles.Body.m,
                colors = TextFieldDefaults.colors(
                    focusedTextColor = FableColors.graphite,
                    unfocusedTextColor = FableColors.graphite,
                    focusedContainerColor = FableColors.Legacy.white,
                    unfocusedContainerColor = FableColors.Legacy.white,
                    focusedIndicatorColor = FableColors.Legacy.white,
                    unfocusedIndicatorColor = FableColors.Legacy.white
                ),
            )

            Spacer(modifier = Modifier.weight(1f))

            // The label is resolved from resources at composition time, and enabled comes straight
            // from state.actionButtonEnabled.
            NextButton(
                text = state.actionButtonText.asString(context.resources),
                enabled = state.actionButtonEnabled,
                modifier = Modifier.padding(
                    start = FableDimens.grid3,
                    top = FableDimens.grid1,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid3
                ),
                onClick = {
                    keyboardController?.hide()
                    onEvent(TextScreenEvent.TextReviewComplete)
                }
            )

        }
    }
}

/**
 * This placeholder is shown by the TextField while its value is empty, and it uses the same body
 * style as the typed text.
 */
@Composable
internal fun Placeholder() {
    Text(
        text = stringResource(id = R.string.text_review_placeholder),
        color = FableColors.Legacy.mediumDark,
        style = FableTextStyles.Body.m
    )
}

/**
 * Previews the screen with text supplied by the LoremIpsum preview parameter provider, so the
 * spoiler toggle is visible.
 */
@Composable
fun TextReviewScreenPreview(
    @PreviewParameter(LoremIpsum::class) text: String
) {
    TextReviewScreen(
        pageIndicator = "Step 4 of 4",
        state = TextReviewScreenState(text, 400),
        onEvent = {}
    )
}

/**
 * Previews the empty state, where the toggle is hidden and the placeholder shows.
 */
@Composable
fun TextReviewScreenEmptyPreview() {
    TextReviewScreen(
        pageIndicator = "Step 4 of 4",
        state = TextReviewScreenState("", 400),
        onEvent = {}
    )
}
