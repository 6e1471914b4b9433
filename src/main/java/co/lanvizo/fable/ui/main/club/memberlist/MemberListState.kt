/*
 * Holds the member list screen's data; modalToShow is a composable given a dismiss callback, and
 * null means no modal is waiting.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import androidx.compose.runtime.Composable

data class MemberListState(
  val members: List<MemberListItem>,
  val totalMembers: Int,
  val isLoading: Boolean,
  val hasNextPage: Boolean,
  val shouldScrollToTop: Boolean,
  val shouldShowLonelyModView: Boolean,
  val shouldShowInviteReaders: Boolean,
  val modalToShow: (@Composable (onDismiss: () -> Unit) -> Unit)? = null,
)
