/*
 * Lays out one review tag category as a centred heading above a wrapping row with one
 * ReviewTagBubble per entry in category.attributes. The caller owns the selection in
 * selectedTagIds. A tap never changes that set here; it only sends an add or remove event through
 * onEvent. The caller must apply the event and recompose with the new set before the bubble
 * changes.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.data.ReviewTagCategory
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.testLotsOfCategorizedReviewTags
import co.lanvizo.ui.testSelectedReviewTagIds
import co.lanvizo.uiutils.reviews.ReviewEvent

import com.google.accompanist.flowlayout.FlowRow
import com.google.accompanist.flowlayout.MainAxisAlignment

@Composable
fun ReviewTagCategorySection(
    category: ReviewTagCategory,
    selectedTagIds: Set<String> = emptySet(),
    onEvent: (ReviewEvent) -> Unit
) {
    // Side padding comes from the review_tags_page_gutter dimension and top padding is a fixed 36
    // dp. There is no bottom padding, so the gap between stacked sections comes from the next
    // section's top padding.
    Column(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.review_tags_page_gutter),
                top = 36.dp,
                end = dimensionResource(R.dimen.review_tags_page_gutter)
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2)
                .wrapContentSize(),
            text = category.name,
            color = FableColors.Legacy.blackSwan,
            style = FableTextStyles.SubHead.m,
        )
        // Bubbles wrap onto a new line when the width runs out, each line is centred, and gridHalf
        // separates bubbles and lines alike.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            mainAxisAlignment = MainAxisAlignment.Center,
            mainAxisSpacing = FableDimens.gridHalf,
            crossAxisSpacing = FableDimens.gridHalf,
        ) {
            // A bubble shows as selected when its id is in selectedTagIds, and a tap toggles it
            // against the set captured in this composition. For example, with selectedTagIds =
            // {"a"}, tapping tag a emits RemoveTagUpdate("a"), while tapping tag b emits
            // AddTagUpdate("b").
            category.attributes.forEach { tag ->
                ReviewTagBubble(
                    tagName = tag.name,
                    selected = tag.id in selectedTagIds,
                    onClick = {
                        if (selectedTagIds.contains(tag.id)) {
                            onEvent(TagsScreenEvent.RemoveTagUpdate(tag.id))
                        } else {
                            onEvent(TagsScreenEvent.AddTagUpdate(tag.id))
                        }
                    }
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
fun ReviewTagCategoryPreview() {
    // Previews the first category from the test data with the test selection set and an event
    // handler that does nothing.
    ReviewTagCategorySection(
        testLotsOfCategorizedReviewTags().first(),
        testSelectedReviewTagIds(),
        onEvent = {}
    )
}
