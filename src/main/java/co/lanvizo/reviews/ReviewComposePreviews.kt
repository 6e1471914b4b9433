/*
 * Renders BookReviewCard in the IDE preview pane under several configurations and review variants,
 * all built from the shared test review and test tags. Each preview wraps the card in the same
 * full-width, content-height Box with a medium gray background and grid3 padding, so previews
 * differ only in the config they pass and the review data they feed in. Card state always comes
 * from BookReviewCardState.from, given either the unchanged test review or a copy with its text,
 * image or labels cleared. The functions take no parameters, which lets the Preview annotation
 * render them without any input.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.testBookReview
import co.lanvizo.ui.testReviewTags
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardState
import kotlin.collections.emptySet

/**
 * Chat config with the unmodified test review and tags, the baseline the other previews vary from.
 */
@Preview
@Composable
fun ChatPreview() {
    // The gray fill shows behind the grid3 padding to frame the card, and wrapContentHeight lets
    // the preview's height follow the card instead of filling the canvas.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        // Events are ignored, so tapping the book in a preview goes nowhere. The card's own
        // modifier fills the width again inside the padded Box.
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview()),
            tags = testReviewTags(),
            config = BookReviewCardConfig.Chat,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Profile config with the same default data as the Chat preview, so the two configs can be
 * compared on identical input.
 */
@Preview
@Composable
fun ProfilePreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        // Only the config argument differs from the Chat preview's card call.
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview()),
            tags = testReviewTags(),
            config = BookReviewCardConfig.Profile,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Same Profile setup, but the test review is built with importSource set to "good_reads", so the
 * card's handling of an imported review can be checked against the plain Profile preview.
 */
@Preview
@Composable
fun ProfileFromGoodReadsPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        // importSource goes to testBookReview itself rather than through copy, so the review is
        // built with that value from the start.
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview(importSource = "good_reads")),
            tags = testReviewTags(),
            config = BookReviewCardConfig.Profile,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * FullView config with the default test review and tags.
 */
@Preview
@Composable
fun FullViewPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview()),
            tags = testReviewTags(),
            config = BookReviewCardConfig.FullView,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * EndOfFlow config with default data; the previews after this one keep this config and change only
 * the review passed to the state.
 */
@Preview
@Composable
fun EndOfFlowPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview()),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * EndOfFlow card whose review text is emptied, to show how the layout copes with no text.
 */
@Preview
@Composable
fun EndOfFlowNoTextPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        // copy keeps every other field of the test review, so only the text changes from the
        // default EndOfFlow preview.
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview().copy(review = "")),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * EndOfFlow card with a single short sentence as the review text, to check the layout with little
 * text.
 */
@Preview
@Composable
fun EndOfFlowShortTextPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview().copy(review = "This is a short review")),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Clears both the review image, set to null, and the review text, then renders with the EndOfFlow
 * config.
 */
@Preview
@Composable
fun FullNoTextPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview().copy(review_image = null, review = "")),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Clears the review image and replaces labels with an empty set while keeping the default review
 * text; the tags list passed alongside is still the full test set.
 */
@Preview
@Composable
fun FullNoTagsPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        // Only labels and image change here, so any change from the default EndOfFlow card comes
        // from those two fields.
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview().copy(review_image = null, labels = emptySet())),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}

/**
 * Clears image, labels and text together, giving the sparsest review data of all these previews,
 * still under the EndOfFlow config.
 */
@Preview
@Composable
fun FullMinimalPreview() {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.mediumGray)
            .padding(FableDimens.grid3),
        contentAlignment = Alignment.TopStart
    ) {
        BookReviewCard(
            state = BookReviewCardState.from(review = testBookReview().copy(review_image = null, labels = emptySet(), review = "")),
            tags = testReviewTags(),
            config = BookReviewCardConfig.EndOfFlow,
            onEvent = {  },
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
        )
    }
}
