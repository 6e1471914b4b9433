/*
 * Handles UI actions. middle runs side effects such as dialogs, keyboard, toasts, analytics and
 * navigation by calling FableMiddleware, often through its nullable navigationMiddleware, so those
 * navigation calls are skipped when it is null. reduce stores pager positions and the profile
 * spinner flag in AppState. middle reads state only to check entitlement for featured club joins;
 * its other decisions use flags carried on the action. On the paywall branches,
 * setPostSubscribeAction runs before showSubscribe, so the follow-up step is already recorded when
 * the subscribe flow opens.
 */
package co.lanvizo.redux

import co.lanvizo.analytics.BookAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppState
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.isUserEntitled
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.hasTrack
import co.lanvizo.data.isFree
import co.lanvizo.data.isPremium
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.redux.FableAction.UI

object FableUIRedux {

    fun middle(middle: FableMiddleware, state: AppState, action: UI) {
        when (action) {
            is UI.ReadingClubPageAction.ClubHighlightClicked -> {
                // This is a null-safe call, so the click does nothing when navigationMiddleware is
                // null.
                middle.navigationMiddleware?.goToClubHighlightDetail(action.clubId, action.highlight, action.isMiniReader)
            }
            is UI.ReadingClubPageAction.DiscussionPromptClicked -> {
                middle.navigationMiddleware?.goToDiscussionPromptDetail(action.clubId, action.clubBookId, action.promptIdList)
            }
            is UI.HideKeyboard -> middle.hideKeyboard(action.windowToken)
            is UI.ShowKeyboard -> middle.showKeyboard(action.target)
            is UI.ShowNotificationPermissionNudgeModal -> middle.showNotificationPermissionsDialog()
            is UI.ShowAlertDialog -> middle.showAlertDialog(action.message, action.showSupportLink)
            is UI.ShowAlertMessageDialog -> middle.showAlertMessageDialog(action.message, action.showSupportLink)
            is UI.ShowFableAlertDialog -> middle.showFableAlertDialog(action.spec)
            is UI.ShowConfirmExitDialog -> middle.showConfirmExitDialog()
            is UI.ChatAction.SpectatorChatAttempt -> {
                // When actionCheckPassed is false, the chat attempt goes through
                // checkClubJoinAction instead of the paywall or join logic below.
                if (action.actionCheckPassed) {
                    // Check if user is subscribed when trying to access a PAID club
                    if (!action.isFableSubscriptionActive && !action.club.isFree) {
                        middle.apply {
                            // This is set before showSubscribe, so CHAT_PUBLIC_CLUB is already the
                            // pending post-subscribe step when the subscribe flow starts.
                            setPostSubscribeAction(PostSubscribeAction.CHAT_PUBLIC_CLUB)
                            showSubscribe(action.club, null, AnalyticsOrigin.Chat)
                        }
                    } else {
                        // This branch runs when the subscription is active or the club is free.
                        // For example, a free club with no subscription goes straight to the join
                        // dialog.
                        middle.navigationMiddleware?.goToJoinClubDialog(action.club, null, AnalyticsOrigin.Chat)
                    }
                } else {
                    // The join check is called with origin Chat, the booleans false then true, and
                    // no ClubOpenedAction.
                    middle.checkClubJoinAction(action.club, AnalyticsOrigin.Chat, false, true, null)
                }
            }
            is UI.ReportUserProfile -> middle.reportUserProfile(action.user)
            is UI.SendUserComplaintReport -> middle.sendUserComplaintReport(action.body)
            is UI.HomePageAction.FeaturedClubJoinButtonClicked -> {
                // Branch order matters. A club with a track always goes to the track upsell, even
                // if it is premium and the user is not entitled. Only track-less premium clubs for
                // unentitled users reach the paywall, and everything else opens the club with the
                // final flag true.
                when {
                    action.club.hasTrack() -> {
                        // This branch is reached only after hasTrack() returned true, and the
                        // track id is forced non-null here.
                        middle.navigationMiddleware?.goToClubTrackUpsell(action.club, action.club.track?.id!!)
                    }
                    action.club.isPremium && !state.isUserEntitled() -> {
                        middle.apply {
                            setPostSubscribeAction(PostSubscribeAction.JOIN_PUBLIC_CLUB)
                            showSubscribe(action.club, null, AnalyticsOrigin.FeaturedCarousel)
                        }
                    }
                    else -> middle.navigationMiddleware?.goToClub(action.club.id, null, AnalyticsOrigin.FeaturedCarousel, true)
                }
            }
            is UI.ShowClubFullLimitDialog -> middle.showFreeTierClubFullLimitDialog()
            is UI.ShowInviteLimitDialog -> middle.showFreeTierInviteLimitDialog(action.limit)
            is UI.ShowFreeTierClubLimitDialog -> middle.showFreeTierClubLimitDialog(action.limit)
            is UI.ShowActiveClubLimitDialog -> middle.showActiveClubLimitDialog()
            is UI.ShowDeleteClubDialog -> middle.showDeleteClubDialog(action.clubId)
            is UI.ShowDeleteAccountDialog -> middle.showDeleteAccountDialog()
            is UI.ShowRemoveGoodReadsImportDialog -> middle.showRemoveGoodReadsImportDialog()
            is UI.ShowMarketingEmailsDialog -> middle.showMarketingEmailsDialog()
            is UI.ShowRemoveOwnedBookDialog -> middle.showRemoveOwnedBookDialog(action.book)
            is UI.ShowProgressDialog -> middle.showProgressDialog()
            is UI.DismissProgressDialog -> middle.dismissProgressDialog()
            is UI.ShowToast -> middle.showToast(action.messageText, action.messageRes, action.formatArgs, action.duration)
            is UI.ShowSnackbar -> middle.showSnackbar(action.anchorView, action.icon, action.message, action.action, action.actionFunc, action.duration)
            // Debug snackbars are not shown here
            is UI.ShowDebugSnackbar -> Unit
            is UI.HideBottomNavigation -> middle.hideBottomNavigation()
            is UI.ShowContextMenu -> middle.showContextMenu(action.menuSpec)
            is UI.ShowMultiSelectDialog -> middle.showMultiSelectDialog(action.spec)
            is UI.ShowGenresDialog -> middle.showGenresDialog(action.club, action.selectedGenres, action.allGenres, action.maxLimit)
            is UI.ShowLanguagesDialog -> middle.showLanguagesDialog(action.club, action.selectedLanguages, action.allLanguages, action.maxLimit)
            is UI.UpdateMultiSelectDialogItems -> middle.updateMultiSelectDialogItems(action.items)
            is UI.ShowEnableClubNotifsDialog -> middle.showEnableClubNotifsDialog(action.clubId, action.dispatch)
            is UI.ShowJoinClubNuxModals -> middle.showJoinClubNuxModals(action.clubId, action.dispatch)
            is UI.ShowReferralsModal -> middle.showClubReferralsNuxModal(action.clubId, action.dispatch)
            is UI.ShowNotificationsModal -> middle.showNotificationsModal(action.clubId, action.dispatch)
            is UI.ReadingClubPageAction.ReadingClubCurrentBookClicked -> {
                // The first matching branch wins. A premium club with an active subscription and
                // no membership reaches the third branch, the join dialog. A free club the user
                // belongs to, with an unowned paid book that has no preview, reaches the SMS link
                // dialog.
                when {
                    action.club.isPremium && !action.isFableSubscriptionActive -> {
                        middle.showSubscribeFromReadingClub(action.club)
                    }
                    action.club.isFree && !action.isMemberOfClub -> {
                        middle.navigationMiddleware?.goToJoinClubDialog(action.club, ClubOpenedAction.GoToBookDownload, AnalyticsOrigin.ClubDetails)
                    }
                    action.club.isPremium && !action.isMemberOfClub -> {
                        middle.navigationMiddleware?.goToJoinClubDialog(action.club, ClubOpenedAction.GoToBookDownload, AnalyticsOrigin.ClubDetails)
                    }
                    !action.bookOwnedByCurrentUser && !action.isFree && !action.hasPreview -> {
                        middle.showSmsBookLinkDialog(action.book, AnalyticsOrigin.ClubDetails)
                    }
                    else -> {
                        // Purchase analytics are sent only for unowned books. Reaching this point
                        // unowned means the book is free or has a preview, hence FREE when isFree
                        // and SAMPLE otherwise.
                        if (!action.bookOwnedByCurrentUser) {
                            middle.sendAnalytics(BookAnalytics.Purchase(if (action.isFree) BookAnalytics.PurchaseType.FREE else BookAnalytics.PurchaseType.SAMPLE, action.book.id, AnalyticsOrigin.ClubDetails))
                        }
                        // Navigation goes through Common.dispatch rather than
                        // navigationMiddleware. The club id and clubBookId are passed so the
                        // download stays tied to this club.
                        Common.dispatch(
                            FableNavigation.GoToBookDownload(
                                bookId = action.book.id,
                                clubData = ClubData(action.club.id, action.clubBookId),
                                origin = AnalyticsOrigin.ClubDetails
                            )
                        )
                    }
                }
            }
            is UI.ShowShareQuoteDialog -> {
                middle.showShareQuoteDialog(
                    bookId = action.bookId,
                    quoteText = action.quoteText,
                    quoteHeading = action.quoteHeading,
                    quoteKey = action.quoteKey,
                    quoteParent = action.quoteParent)
            }
            is UI.CloseDialog -> middle.closeDialog()
            is UI.ExecuteWithMainScope -> middle.executeWithMainScope(action.dispatcher, action.block)
            else -> {}
        }
    }

    /**
     * Only three UI actions change state, each by copying one nested slice with a single field
     * replaced. All other actions return an unchanged copy, so side-effect-only actions leave
     * every state value as it was.
     */
    fun reduce(state: AppState, action: UI): AppState {
        return when (action) {
            is UI.HomePageAction.FolioPagerPageChanged -> {
                // The pager position is kept in the folios slice, separately from the clubs pager
                // position below.
                state.copy(folios = state.folios.copy(folioPagerPosition = action.position))
            }
            is UI.HomePageAction.ClubPagerPageChanged -> {
                state.copy(clubs = state.clubs.copy(featuredClubsPagerPosition = action.position))
            }
            is UI.ShowProfileSpinner -> {
                // The spinner flag is stored as isUpdatingCurrentUserInfo, so showing the spinner
                // and marking the current user as updating are the same value.
                state.copy(users = state.users.copy(isUpdatingCurrentUserInfo = action.shouldShow))
            }
            else -> state.copy()
        }
    }
}
