/*
 * Renders the club detail screen as one scrolling list built from a ClubDetailState, and passes
 * every user action up through the supplied callbacks. Before the list is built, it may show a
 * launch modal supplied by the state and a content-type picker. The scroll position feeds header
 * show and hide events back to the caller. TabsBody then fills the last list item with the body of
 * whichever tab is selected.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.booleanResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.data.ContentType
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.ui.main.club.detail.discussion.DiscussionEmptyState
import co.lanvizo.fable.ui.main.club.detail.discussion.DiscussionItemCard
import co.lanvizo.fable.ui.main.club.detail.main.views.ScheduleSection
import co.lanvizo.fable.ui.main.club.detail.pastclubbook.AllDiscussions
import co.lanvizo.fable.ui.main.club.detail.viewholders.AboutClubSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubBookResourcesSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSectionEvent
import co.lanvizo.fable.ui.main.club.detail.viewholders.ModeratorItemComposable
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.dialogs.MediaTypePickerDialog
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.utils.isNotNullOrEmpty

@Composable
fun ClubDetailScreen(
  state: ClubDetailState,
  onEvent: (ClubDetailEvent) -> Unit,
  onContentEvent: (ClubDetailContentSectionEvent) -> Unit,
  onDiscussionItemEvent: (DiscussionItemEvent) -> Unit,
  onMilestoneItemEvent: (ReadingClubPageItem, MilestoneItemEvent) -> Unit,
  onTabClick: (ClubTabItem) -> Unit,
) {
  // Nothing is drawn at all, dialogs included, until the state carries a club.
  val club = state.club ?: return

  // Remembered locally, so once the user dismisses the launch modal it stops being invoked even if
  // state.modalToShow is still set.
  val showLaunchModal = remember { mutableStateOf(true) }
  if (showLaunchModal.value) {
    // The modal is given the tablet flag from resources and a dismiss callback that both hides it
    // locally and notifies the caller.
    state.modalToShow?.invoke(
      booleanResource(id = R.bool.is_tablet),
      {
        showLaunchModal.value = false
        onEvent(ClubDetailMainEvent.OnDialogDismiss)
      }
    )
  }

  state.contentState?.also { contentState ->
    if (contentState.showContentTypeModal && state.modalToShow == null) {
      MediaTypePickerDialog(
        title = stringResource(id = co.lanvizo.fable.R.string.club_settings_content_type_picker_dialog_title),
        onSelectBook = {
          onContentEvent(ClubDetailContentSectionEvent.AddContentClick(ContentType.BOOK))
        },
        onSelectTvShows = {
          onContentEvent(ClubDetailContentSectionEvent.AddContentClick(ContentType.TV_COMBINED))
        },
        onDismiss = { onContentEvent(ClubDetailContentSectionEvent.ContentTypeModalDismissed) },
      )
    }
  }

  val listState = rememberLazyListState()
  // The header is shown only while the first list item is visible
  val isAtTop = remember { derivedStateOf { listState.firstVisibleItemIndex == 0 } }
  // This runs when isAtTop changes, not on every recomposition of the screen.
  LaunchedEffect(isAtTop.value) {
    if (isAtTop.value) onEvent(ClubDetailHeaderEvent.OnHeaderShow) else onEvent(ClubDetailHeaderEvent.OnHeaderHide)
  }

  val columnBodyModifier = Modifier
    .padding(horizontal = FableDimens.grid2)

  Box(modifier = Modifier.fillMaxSize()) {
    LazyColumn(
      modifier = Modifier
        .fillMaxSize()
        .background(FableColors.Legacy.greyLight),
      state = listState,
    ) {
      // When there is no header state or its title is empty, AboutClubSection becomes item 0, so
      // isAtTop follows that section instead.
      if (state.headerState != null && state.headerState.title.isNotNullOrEmpty()) {
        item { ClubDetailHeader(state.headerState) }
      }

      item {
        // A missing description is shown as an empty section rather than being skipped.
        AboutClubSection(club.about_us ?: "", columnBodyModifier)
      }
      state.moderatorItem?.let {
        item {
          ModeratorItemComposable(it, columnBodyModifier, onEvent::invoke)
          HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = FableDimens.grid2, color = FableColors.transparent)
        }
      }
      state.contentState?.let {
        item {
          ClubDetailContentSection(it, columnBodyModifier, onContentEvent::invoke)
          HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = FableDimens.grid2, color = FableColors.transparent)
        }
      }
      item {
        // The tabs stay visible while loading, so a tab can be switched before the body arrives.
        ClubDetailTabs(state.tabState, columnBodyModifier, onTabClick::invoke)
        HorizontalDivider(modifier = Modifier.fillMaxWidth(), thickness = FableDimens.grid2, color = FableColors.transparent)
      }

      // While the club and book are loading, this one placeholder replaces the whole tab body.
      if (state.isLoadingClubAndBook) {
        item { ClubDetailLoadingSectionComposable() }
      } else {
        item { TabsBody(columnBodyModifier, state, onEvent, onDiscussionItemEvent, onMilestoneItemEvent) }
      }
    }
    // Composed after the LazyColumn inside the Box, so the toolbar is drawn over the list.
    state.toolbarState?.also {
      ClubDetailToolbar(it, onEvent)
    }
  }
}

/**
 * Builds the selected tab's body, which sits inside a single LazyColumn item, so all of its
 * discussion cards are composed together rather than lazily. The discussions tab combines a
 * loading or empty indicator, the cards, and an optional link to all discussions.
 */
@Composable
fun TabsBody(
  modifier: Modifier,
  state: ClubDetailState,
  onEvent: (ClubDetailEvent) -> Unit,
  onDiscussionItemEvent: (DiscussionItemEvent) -> Unit,
  onMilestoneItemEvent: (ReadingClubPageItem, MilestoneItemEvent) -> Unit,
) {
  when (state.tabState.selectedTab) {
    ClubTabItem.DISCUSSIONS -> {
      when {
        // This when has no else branch: with discussions present and no loading, it draws nothing
        // and only the cards below appear.
        state.isLoadingDiscussionsAndMilestones -> LoadingView(
          modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = FableDimens.grid2),
          size = FableDimens.grid6,
        )
        state.discussionsState.discussions.isEmpty() ->
          DiscussionEmptyState(
            color = state.clubColor,
            isModerator = state.isModerator,
            modifier = modifier
          )
      }
      // The cards are drawn regardless of the branch above, so a non-empty list still shows under
      // the spinner while loading.
      state.discussionsState.discussions.forEach { item ->
        DiscussionItemCard(
          state = item,
          modifier = modifier,
          onEvent = onDiscussionItemEvent,
        )
      }
      // The all-discussions link appears only when the discussions state flags isAllMilestones.
      if (state.discussionsState.isAllMilestones)
        AllDiscussions(
          colorRes = state.clubColor,
          modifier = modifier.padding(bottom = FableDimens.grid2),
          onClick = { onDiscussionItemEvent(DiscussionItemEvent.OnAllDiscussionsClick("")) },
        )
    }
    ClubTabItem.SCHEDULE -> ScheduleSection(modifier, state, onMilestoneItemEvent)
    ClubTabItem.RESOURCES -> {
      // The Resources tab stays empty when there is no book resources item; otherwise its URL is
      // sent with the click event.
      state.bookResourcesItem?.let {
        ClubBookResourcesSection(modifier) {
          onEvent(ClubDetailMainEvent.OnBookResourcesUrlClick(it.url))
        }
      }
    }
  }
}
