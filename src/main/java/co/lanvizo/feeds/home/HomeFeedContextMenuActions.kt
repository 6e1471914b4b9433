/*
 * Assembles the context-menu item lists shown for home-feed book lists, reviews, posts and clubs.
 * Mute and report entries come from the shared ContextMenuActions, wired to the caller's
 * callbacks. The post delete and report entries are built here, and when tapped they dispatch
 * redux actions through Common.dispatch. The order of the add calls sets the order of the items in
 * the menu.
 */
package co.lanvizo.feeds.home

import co.lanvizo.common.Common
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.R
import co.lanvizo.uiutils.ContextMenuActions

object HomeFeedContextMenuActions {

  /**
   * Yields two items, mute user first and then report list.
   */
  fun homeFeedBookListActions(
    userDisplayName: String,
    onMuteUserClick: () -> Unit,
    onReportListClick: () -> Unit,
  ) = buildList {
    add(ContextMenuActions.actionMuteUser(userDisplayName, onMuteUserClick))
    add(ContextMenuActions.actionReportList(onReportListClick))
  }

  /**
   * The review report item takes the review and author ids instead of a callback. The mute items
   * invoke the callbacks passed in.
   */
  fun homeFeedBookReviewOptions(
    reviewId: String,
    reviewUserId: String,
    reviewDisplayName: String,
    onMuteUserClick: () -> Unit,
    onMuteBookClick: () -> Unit,
  ) = buildList {
    add(ContextMenuActions.actionMuteUser(reviewDisplayName, onMuteUserClick))
    add(ContextMenuActions.actionMuteBook(onMuteBookClick))
    add(ContextMenuActions.actionReportReview(reviewId, reviewUserId))
  }

  /**
   * The author's own post offers only delete. Anyone else's post offers mute user, mute book and
   * report, each switched by its flag. For own posts the mute and report flags are ignored. For
   * example, isCurrentUser=true with includeDelete=false returns an empty list.
   */
  fun homeFeedPostOptions(
    postId: String,
    postUserId: String,
    activityId: String?,
    isCurrentUser: Boolean,
    origin: AnalyticsOrigin,
    userDisplayName: String,
    onMuteUserClick: () -> Unit,
    onMuteBookClick: () -> Unit,
    includeMuteUser: Boolean = true,
    includeMuteBook: Boolean = true,
    includeDelete: Boolean = true,
    includeReport: Boolean = true,
  ) = buildList {
    if (isCurrentUser) {
      if (includeDelete) {
        add(actionDeleteUserPost(postId = postId, activityId = activityId, origin = origin))
      }
    } else {
      if (includeMuteUser) {
        add(ContextMenuActions.actionMuteUser(userDisplayName, onMuteUserClick))
      }
      if (includeMuteBook) {
        add(ContextMenuActions.actionMuteBook(onMuteBookClick))
      }

      if (includeReport) {
        add(actionReportUserPost(postId, postUserId))
      }
    }
  }

  /**
   * Clubs get a single mute-user entry, wrapped in a one-element list.
   */
  fun homeFeedClubOptions(
    userDisplayName: String,
    onMuteUserClick: () -> Unit,
  ) = listOf(
    ContextMenuActions.actionMuteUser(userDisplayName, onMuteUserClick),
  )

  /**
   * Fixed ids that let the menu tell these two custom items apart.
   */
  private const val OPTION_DELETE_POST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:DeletePost"
  private const val OPTION_REPORT_POST_ID = "co.lanvizo.common.ui.context_menu.ContextMenuSpec:ReportPost"

  /**
   * The tap dispatches a request to show a confirmation dialog rather than deleting anything
   * itself. A null activityId is forwarded unchanged.
   */
  private fun actionDeleteUserPost(
    postId: String,
    activityId: String?,
    origin: AnalyticsOrigin,
  ) = ContextMenuSpec.Item.ActionButton(
    id = OPTION_DELETE_POST_ID,
    iconResId = R.drawable.ic_context_trash,
    textResId = R.string.options_item_delete,
    tintResId = R.color.fable_primary_red,
    clickAction = {
      Common.dispatch(FableAction.UserPostAction.ShowDeleteConfirmationDialog(postId, activityId, origin))
    },
  )

  /**
   * The tap dispatches ReportPost carrying both the post id and its author's id. Unlike delete,
   * this item sets no tint.
   */
  private fun actionReportUserPost(
    postId: String,
    postUserId: String,
  ) = ContextMenuSpec.Item.ActionButton(
    id = OPTION_REPORT_POST_ID,
    iconResId = R.drawable.ic_shield,
    textResId = R.string.options_item_report,
    clickAction = {
      Common.dispatch(FableAction.UserPostAction.ReportPost(postId, postUserId))
    },
  )
}
