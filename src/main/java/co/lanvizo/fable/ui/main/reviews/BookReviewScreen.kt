/*
 * Shows a multi-step book review as a vertical pager whose pages come from the review state, with
 * a centered spinner in place of the pager while loading. The caller owns navigation: back presses
 * become close or back events, each settled page is reported upward as two events, and a scroll
 * target in the page state drives animated scrolling. Each page renders its sub-screen by page
 * type, and the tags page is first narrowed to tags matching the book's genre.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.VerticalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.foundation.layout.Arrangement
import co.lanvizo.data.Book
import co.lanvizo.data.Emoji
import co.lanvizo.reviews.EmojiRatingScreen
import co.lanvizo.reviews.EmojiScreenState
import co.lanvizo.reviews.R
import co.lanvizo.reviews.ReviewPageState
import co.lanvizo.reviews.ReviewScreenPages
import co.lanvizo.reviews.ReviewState
import co.lanvizo.reviews.SpiceLevelScreen
import co.lanvizo.reviews.StarRatingsScreen
import co.lanvizo.reviews.StarScreenState
import co.lanvizo.reviews.TagsReviewScreen
import co.lanvizo.reviews.TextReviewScreen
import co.lanvizo.reviews.OnNavigationEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.uiutils.reviews.ReviewEvent
import kotlinx.coroutines.launch

@Composable
fun BookReviewScreen(
  state: ReviewState,
  onEvent: (ReviewEvent) -> Unit,
) {
  // The page count is read through a lambda, so the pager follows the current size of the page
  // list.
  val pagerState = rememberPagerState(pageCount = { state.reviewScreenPages.size })
  val scope = rememberCoroutineScope()
  // Disabled while loading, so back presses then go to whatever handler sits below this one.
  BackHandler(enabled = !state.isLoading) {
    if (pagerState.currentPage == 0) {
      onEvent(ReviewEvent.Close)
    } else {
      onEvent(ReviewEvent.Back)
    }
  }
  if (state.isLoading) {
    Column(modifier = Modifier.fillMaxSize().background(FableColors.Legacy.white), verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {
      CircularProgressIndicator()
    }
  } else {
    // These holders let the long-running collector below always see the latest page list and
    // callback without being restarted.
    val currentPages = rememberUpdatedState(state.reviewScreenPages)
    val currentOnEvent = rememberUpdatedState(onEvent)
    // Keyed only on pagerState, so collection starts once per pager; snapshotFlow emits the first
    // page, then each change, e.g. moving from page 0 to 1 sends OnPageChange with the second page
    // type, then PageChange(1).
    LaunchedEffect(pagerState) {
      snapshotFlow { pagerState.currentPage }.collect { page ->
        currentOnEvent.value(OnNavigationEvent.OnPageChange(currentPages.value[page]))
        currentOnEvent.value(ReviewEvent.PageChange(page))
      }
    }
    // Any new non-null target index starts an animated scroll to that page.
    LaunchedEffect(state.pageState.scrollToPage) {
      // A null target means no scroll is pending; because the effect is keyed on this value,
      // repeating the same index does not scroll again.
      state.pageState.scrollToPage?.let {
        pagerState.animateScrollToPage(it)
      }
    }
    // Pages are zero-based, so the step label adds one: page 2 of five pages reads "step 3 of 5".
    VerticalPager(state = pagerState) { page ->
      val stepText = stringResource(id = R.string.step_out_of_total, page + 1, state.reviewScreenPages.size)
      when (state.reviewScreenPages[page]) {
        ReviewScreenPages.STARS -> StarRatingsScreen(stepText, state.starScreenState, onEvent)
        ReviewScreenPages.EMOJI -> EmojiRatingScreen(stepText, state.emojiScreenState, onEvent)
        ReviewScreenPages.SPICE -> SpiceLevelScreen(stepText, state.spiceScreenState, onEvent)
        ReviewScreenPages.TAGS -> {
          val tagsScreenState = state.tagsScreenState
          // A missing book, or one whose non_fiction is not true, is treated as fiction.
          val nonFictionScreenState = if (state.book?.non_fiction == true) "non_fiction" else "fiction"
          // Keep only tags that fit the book's genre (or both), then drop categories left without tags
          val categorized = tagsScreenState.categorizedTags.map { category ->
            category.copy(
              attributes = category.attributes.filter { it.non_fiction == nonFictionScreenState || it.non_fiction == "both" }
            )
          }.filter { category ->
            category.attributes.any { it.non_fiction == nonFictionScreenState || it.non_fiction == "both" }
          }
          // Only the copy handed to the tags screen is filtered; the state itself keeps all tags.
          TagsReviewScreen(stepText, tagsScreenState.copy(categorizedTags = categorized), onEvent)
        }
        ReviewScreenPages.TEXT -> TextReviewScreen(stepText, state.textReviewScreenState, onEvent)
      }
    }
  }
}


@Composable
fun BookReviewScreenPreview() {
  BookReviewScreen(
    state = ReviewState(
      book = Book(id = "", title = ""),
      pageState = ReviewPageState(),
      starScreenState = StarScreenState(stars = 7),
      emojiScreenState = EmojiScreenState(Emoji.LOL),
    ),
    onEvent = { }
  )
}
