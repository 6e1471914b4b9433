/*
 * Renders the tag-review step of a review flow as a white full-screen column. The top holds header
 * buttons with the page indicator, and the middle holds a scrolling list of the tag categories. A
 * Next button and a Skip button sit below that list. The screen keeps no state of its own: it
 * draws from TagsScreenState, and every tap is passed up through onEvent as a ReviewEvent.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Devices.NEXUS_7
import androidx.compose.ui.tooling.preview.Devices.PIXEL_4
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.testLotsOfCategorizedReviewTags
import co.lanvizo.ui.testSelectedReviewTagIds
import co.lanvizo.ui.views.VerticalGradient
import co.lanvizo.uiutils.reviews.ReviewEvent

@Composable
fun TagsReviewScreen(
  pageIndicator: String,
  state: TagsScreenState,
  onEvent: (ReviewEvent) -> Unit
) {
  Column(
    Modifier.fillMaxSize().background(FableColors.Legacy.white),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    ReviewHeaderButtons(pageIndicator, onEvent = onEvent)
    // weight(1f) gives this box all height left between the header and the buttons, so long tag
    // lists scroll here while Next and Skip stay pinned at the bottom.
    Box(
      Modifier.fillMaxWidth().weight(1f),
      contentAlignment = Alignment.BottomCenter
    ) {
      Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
      ) {
        Title(R.string.tags_review_title)
        // Every category section gets the same full set of selected IDs.
        state.categorizedTags.forEach { category ->
          ReviewTagCategorySection(category, state.selectedTagIds, onEvent)
        }
        Text(
          stringResource(R.string.tags_suggest_new),
          Modifier.fillMaxWidth()
            .padding(top = FableDimens.grid3, bottom = FableDimens.grid6)
            .clickable { onEvent(TagsScreenEvent.SuggestNewTag) },
          color = FableColors.Legacy.denim,
          textAlign = TextAlign.Center,
          style = FableTextStyles.ButtonsLinks.s
        )
      }
      // Declared after the scrolling column, so the Box draws it on top, aligned to the bottom
      // edge, where it fades the list into the white background.
      VerticalGradient(
        Modifier.fillMaxWidth().height(FableDimens.grid6),
        FableColors.Legacy.greyLightFullyTransparent,
        FableColors.Legacy.white
      )
    }
    // The third argument is false while no tag is selected, for example when selectedTagIds is
    // empty.
    NextButton(
      { onEvent(TagsScreenEvent.TagsReviewComplete) },
      Modifier.padding(horizontal = FableDimens.grid3),
      state.selectedTagIds.isNotEmpty()
    )
    SkipButton({ onEvent(TagsScreenEvent.TagsReviewSkip) }, true)
  }
}

@Preview(device = PIXEL_4)
@Composable
fun TagsReviewScreenPhonePreview() {
  // Phone and tablet previews share the same test data, and the empty handler ignores all events.
  TagsReviewScreen("Step 3 of 4", TagsScreenState(testLotsOfCategorizedReviewTags(), testSelectedReviewTagIds()), {})
}

@Preview(device = NEXUS_7)
@Composable
fun TagsReviewScreenTabletPreview() {
  TagsReviewScreen("Step 3 of 4", TagsScreenState(testLotsOfCategorizedReviewTags(), testSelectedReviewTagIds()), {})
}
