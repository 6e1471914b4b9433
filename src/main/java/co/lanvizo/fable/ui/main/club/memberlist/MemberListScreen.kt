/*
 * Renders a club's member list as a lazy column of FollowableUser rows, and reports member clicks,
 * overflow taps, dialog dismissal, finished scroll-to-top and reaching the bottom through onEvent.
 * A modal from state is shown only while the local shouldShowDialog flag is true, and its dismiss
 * callback clears that flag. The bottom-of-list watcher is attached only while state reports
 * another page.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.ui.ScrolledToBottom
import co.lanvizo.uiutils.FollowableUser

@Composable
fun MemberListScreen(state: MemberListState, onEvent: (MemberListEvent) -> Unit) {
  val listState = rememberLazyListState()
  // Starts true so a modal already in state shows at once; being remembered, it keeps its value
  // across recompositions.
  var shouldShowDialog by remember { mutableStateOf(true) }
  val modalToShow = state.modalToShow
  if (shouldShowDialog) {
    modalToShow?.invoke {
      shouldShowDialog = false
      onEvent(MemberListEvent.OnDialogDismissed)
    }
  } else {
    // Allow the next modal to show once the dismissed one has been cleared from state
    shouldShowDialog = state.modalToShow == null
  }
  LazyColumn(state = listState) {
    // Worked out once over the whole list, so every row gets the same showSpacer value, which is
    // true as soon as one Member shows its overflow menu.
    val reserveOverflowSpace =
      state.members.any { it is MemberListItem.Member && it.showOverflowMenu }
    for (listItem in state.members) {
      // Items that are not Member produce no row.
      if (listItem is MemberListItem.Member) {
        item {
          FollowableUser(
            clubMember = listItem.clubMember,
            clubModType = listItem.clubModType,
            showFollowButton = listItem.showSocialBtn,
            origin = AnalyticsOrigin.ClubMemberList,
            onClick = { onEvent(MemberListEvent.OnMemberClick(listItem.clubMember)) },
            showMoreOptions = listItem.showOverflowMenu,
            showSpacer = reserveOverflowSpace,
            onMoreClick = { onEvent(MemberListEvent.OnOverflowClick(listItem.clubMember)) },
          )
        }
      }
    }
  }
  // A single scroll runs while shouldScrollToTop stays true, across recompositions; OnScrollToTop
  // is sent only after the animation completes.
  if (state.shouldScrollToTop) {
    // If shouldScrollToTop turns false before the scroll ends, this effect leaves composition and
    // is cancelled, so OnScrollToTop is not sent.
    LaunchedEffect(Unit) {
      listState.animateScrollToItem(0)
      onEvent(MemberListEvent.OnScrollToTop)
    }
  }

  if (state.hasNextPage) {
    ScrolledToBottom(listState) { onEvent(MemberListEvent.OnScrollToBottom) }
  }
}
