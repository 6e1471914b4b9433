/*
 * Draws a white, padded, centred column of compact review cards from a CompactReviewState, with a
 * divider between cards and, below them, an optional load-more button and loading indicator. When
 * the list is empty, only EmptyState is drawn. The composable holds no state of its own: card
 * events and OnLoadMoreClick go to the caller through onEvent, and the caller must supply a new
 * state for anything to change.
 */
package co.lanvizo.reviews.compact

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.testBookReview
import co.lanvizo.ui.views.LoadingView

@Composable
fun CompactReviewList(state: CompactReviewState, onEvent: (CompactReviewEvent) -> Unit) {
    Column(
        modifier = Modifier
            .background(color = FableColors.white)
            .padding(horizontal = FableDimens.grid3)
            .padding(top = FableDimens.grid1),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Both flags are read only inside this branch, so an empty list shows EmptyState even when
        // isLoadingVisible or isLoadMoreVisible is true.
        if (state.reviews.isNotEmpty()) {
            state.reviews.forEachIndexed { index, review ->
                CompactReviewCard(review = review, onEvent = onEvent)
                // Separate cards, but not after the last one
                if (index != state.reviews.lastIndex) {
                    // With three reviews, indices 0 and 1 get a spacer and a divider, and index 2
                    // does not, giving two dividers in all.
                    Spacer(modifier = Modifier.padding(top = FableDimens.grid3))
                    HorizontalDivider(color = FableColors.Legacy.mediumLight)
                }
            }
            if (state.isLoadMoreVisible) {
                // The interaction source is remembered so the same instance is kept across
                // recompositions.
                TextButton(
                    onClick = { onEvent(CompactReviewEvent.OnLoadMoreClick) },
                    shape = RoundedCornerShape(FableDimens.grid1),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = FableColors.Legacy.white
                    ),
                    interactionSource = remember { MutableInteractionSource() }
                ) {
                    Text(
                        text = stringResource(R.string.load_more),
                        style = FableTextStyles.ButtonsLinks.l
                    )
                }
            }
            // This is checked apart from the load-more flag, so both can show at once, with the
            // button above the spinner.
            if (state.isLoadingVisible) {
                LoadingView(size = FableDimens.grid5)
            }
        } else {
            EmptyState()
        }
    }
}

@Preview(showBackground = true)
@Composable
fun CompactReviewListPreview() {
    // Two sample reviews with the load-more button shown and loading hidden.
    CompactReviewList(
        CompactReviewState(
            listOf(testBookReview(), testBookReview()),
            isLoadingVisible = false,
            isLoadMoreVisible = true
        ),
        onEvent = {}
    )
}

@Preview(showBackground = true)
@Composable
fun CompactReviewListEmptyStatePreview() {
    CompactReviewList(
        CompactReviewState(
            listOf(testBookReview(), testBookReview()),
            isLoadingVisible = false,
            isLoadMoreVisible = true
        ),
        onEvent = {}
    )
}
