/*
 * Renders one ReviewTagCategory as a centered title above a wrapping row of tag bubbles, with one
 * bubble for each attribute. Selection is not held here: the caller passes the selected ids and
 * receives the id of any tapped bubble through onEvent, so the caller must update selectedTagIds
 * for the highlight to change. A Showkase-annotated preview shows the first test category with
 * test selections.
 */
package co.lanvizo.fable.ui.main.nux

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
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.ReviewTagCategory
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.testLotsOfCategorizedReviewTags
import co.lanvizo.ui.testSelectedReviewTagIds

import com.airbnb.android.showkase.annotation.ShowkaseComposable
import com.google.accompanist.flowlayout.FlowRow

/**
 * With the default empty set, no bubble is shown as selected.
 */
@Composable
fun NuxReviewTagCategorySection(
    category: ReviewTagCategory,
    selectedTagIds: Set<String> = setOf(),
    onEvent: (String) -> Unit,
) {
    // Padding comes before fillMaxWidth, so the content spans the full width minus grid5 on each
    // side.
    Column(
        modifier = Modifier
            .padding(
                start = FableDimens.grid5,
                top = FableDimens.grid4,
                end = FableDimens.grid5,
            )
            .fillMaxWidth()
            .wrapContentHeight(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = category.name,
            modifier = Modifier
                .padding(bottom = FableDimens.grid3)
                .wrapContentSize(),
            color = FableColors.Legacy.graphiteDark,
            style = FableTextStyles.Headers.s
        )

        // Bubbles wrap to a new line when a line is full, grid1 apart within a line and grid1pt5
        // between lines.
        FlowRow(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            mainAxisSpacing = FableDimens.grid1,
            crossAxisSpacing = FableDimens.grid1pt5,
        ) {
            // Bubbles follow the order of category.attributes; an empty list leaves only the
            // title.
            category.attributes.forEach {
                // Selection is matched by id rather than by name, so attributes that share a name
                // still toggle separately; a click forwards only the id.
                NuxGenreBubble(
                    it.name,
                    selected = selectedTagIds.contains(it.id),
                    onClick = { onEvent(it.id) }
                )
            }
        }
    }
}

/**
 * Calls first() on the test categories, so the preview throws if that list is empty.
 */
@Preview
@Composable
@ShowkaseComposable
fun ReviewTagCategoryPreview() =
    NuxReviewTagCategorySection(
        category = testLotsOfCategorizedReviewTags().first(),
        selectedTagIds = testSelectedReviewTagIds(),
        onEvent = { },
    )
