/*
 * Runs a paged onboarding modal for one club, turning NuxEvent inputs into NuxState emissions and
 * firing an analytics event for each modal type. OnStart must be handled first, because it fills
 * the lateinit nuxData and clubId that every other event reads. For referral modals it also loads
 * the user's referral code and fetches the club invite URL in the background. The shared fields
 * linkText, inviteUrl and attemptedLinkFetch then decide what a later share or copy sends.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ModalType
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.NuxData
import co.lanvizo.data.isOpen
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.appendUrlParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * dispatch and track default to the Common singletons, so passing other lambdas redirects every
 * action and analytics event this class sends.
 */
class NuxModalViewModel(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val clubModule: ClubModule = ClubModule(),
    private val track: (FableAnalytics) -> Unit = { Common.track(it) },
) : ViewModel() {

    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository

    private val _state = MutableStateFlow(NuxState())
    val state: StateFlow<NuxState> get() = _state

    // Read by every event branch, so an event handled before OnStart throws
    // UninitializedPropertyAccessException.
    lateinit var nuxData: NuxData
    lateinit var clubId: String
    var currentPage = 0
    // Highest page index reached so far, so a page-change analytics event fires only the first
    // time a page is reached.
    var maxPageVisited = 0

    private var club: Club? = null
    // Stays at the loading indicator until buildReferralLink runs, and it is what onShareClubClick
    // sends once a URL is known.
    private var linkText = LOADING_INDICATOR
    private var referralCode: String? = null
    private var attemptedLinkFetch = false

    private var inviteUrl: String? = null

    suspend fun handleEvent(event: NuxEvent) =
        when (event) {
            is NuxEvent.OnButtonClick -> {
                // Only the last page runs the final action and closes the modal; with 3 items,
                // page 2 closes it and pages 0 and 1 advance.
                if (currentPage == nuxData.items.size - 1) {
                    performFinalButtonAction(event)
                    emitState(shouldCloseModal = true)
                } else {
                    currentPage++
                    emitState()
                }
            }
            is NuxEvent.OnButtonTwoClick -> {
                // The second button copies the referral link to the clipboard for referral modals,
                // and patches club prefs for notification modals. Every type closes the modal
                // afterwards.
                when (event.modalType) {
                    ModalType.REFERRAL -> {
                        club?.let {
                            onShareClubClick(it, true)
                        }
                    }
                    ModalType.NOTIFICATIONS -> {
                        dispatch(FableAction.ClubAction.PatchClubPrefs(clubId, ClubPrefs(true)))
                        dispatch(FableAction.UI.ShowNotificationPermissionNudgeModal)
                    }
                    else -> Unit
                }
                emitState(shouldCloseModal = true)
            }
            is NuxEvent.OnCloseButtonClick -> {
                userDismissedAction(event)
                emitState(shouldCloseModal = true)
            }
            is NuxEvent.OnPageChange -> {
                currentPage = event.page
                // Example: paging 0→1→0→1 fires analytics once, for page 1; going back and forward
                // again only emits state.
                if (currentPage > maxPageVisited) {
                    maxPageVisited = currentPage
                    firePageChangedAnalytics(event)
                }
                emitState()
            }
            is NuxEvent.OnStart -> {
                nuxData = event.nuxData
                clubId = event.clubId
                club = appStateRepository.getClubByClubId(clubId)

                // Only referral modals need the referral code. initializeInviteUrl returns before
                // the URL arrives, so the first state is emitted with the loading indicator still
                // in linkText.
                if (event.nuxData.modalType == ModalType.REFERRAL) {
                    referralCode = appStateRepository.currentUser.referral_id
                    initializeInviteUrl()
                }
                firePageShownAnalytics(nuxData)
                emitState()
            }
        }

    private fun initializeInviteUrl() {
        val club = appStateRepository.getClubByClubId(clubId)

        viewModelScope.launch {
            // Leaves the coroutine without changing linkText if no club is found for clubId.
            val clubId = club?.id ?: return@launch

            clubModule.getClubInviteUrl(clubId)?.let {
                // The link is built before inviteUrl is stored, and a null fetch result leaves
                // both untouched.
                buildReferralLink(club, it)
                inviteUrl = it
            }
        }
    }

    private fun firePageShownAnalytics(nuxData: NuxData) {
        // The when is exhaustive over the four modal types, so adding a type forces a new branch
        // here.
        return when (nuxData.modalType) {
            ModalType.REFERRAL -> track(FableAnalytics.NuxAnalytics.ReferralNuxShown())
            ModalType.NOTIFICATIONS -> track(FableAnalytics.NuxAnalytics.NotificationsNuxShown())
            ModalType.CHAT -> track(FableAnalytics.NuxAnalytics.ChatNuxShown())
            ModalType.CLUB_JOIN -> track(FableAnalytics.NuxAnalytics.ClubJoinNuxShown())
        }
    }

    private fun firePageChangedAnalytics(event: NuxEvent.OnPageChange) {
        // Reads currentPage after handleEvent has already moved it, so the event carries the newly
        // reached page.
        return when (event.modalType) {
            ModalType.CHAT -> {
                track(FableAnalytics.NuxAnalytics.ChatNuxPaged(currentPage))
            }
            ModalType.CLUB_JOIN -> {
                track(FableAnalytics.NuxAnalytics.ClubJoinNuxPaged(currentPage))
            }
            else -> Unit
        }
    }

    private fun userDismissedAction(event: NuxEvent.OnCloseButtonClick) {
        when (event.modalType) {
            ModalType.REFERRAL -> track(FableAnalytics.NuxAnalytics.ReferralNuxDismissed())
            ModalType.NOTIFICATIONS -> track(FableAnalytics.NuxAnalytics.NotificationsNuxDismissed())
            ModalType.CHAT -> track(FableAnalytics.NuxAnalytics.ChatNuxDismissed())
            ModalType.CLUB_JOIN -> track(FableAnalytics.NuxAnalytics.ClubJoinNuxDismissed())
        }
    }

    private fun performFinalButtonAction(event: NuxEvent.OnButtonClick) {
        when (event.modalType) {
            ModalType.CLUB_JOIN -> {
                val club = appStateRepository.getClubByClubId(clubId)

                // The default club gets no room navigation. A missing club or book falls back to
                // empty ids.
                if (clubId != Club.DEFAULT_CLUB.id) {
                    dispatch(
                        FableAction.ClubAction.OnRoomClick(
                            clubId,
                            club?.currentClubBook?.id ?: "",
                            ModeratorType.MODERATOR,
                            null,
                            0,
                            club?.lobby_room_id ?: "",
                            null,
                            true
                        )
                    )
                }
            }
            ModalType.REFERRAL -> {
                // Launched rather than awaited, so handleEvent emits the close state before the
                // share runs.
                viewModelScope.launch(Dispatchers.Main) {
                    club?.let {
                        onShareClubClick(it, false)
                    }
                }
            }
            ModalType.CHAT -> {}
            ModalType.NOTIFICATIONS -> {}
        }
    }

    // copyText picks between the clipboard and the share sheet. Either way the same referral
    // analytics event is tracked, with ClubDetails as its origin.
    private fun handleUpdatedInviteUrl(inviteUrl: String, copyText: Boolean = false) {
        if (copyText) {
            dispatch(
                FableAction.ShareAction.CopyTextToClipboard(
                    null,
                    TextResource.fromStringId(R.string.fable_referral_link),
                    TextResource.fromText(inviteUrl)
                )
            )
        } else {
            dispatch(
                FableAction.ShareAction.ShareText(
                    text = TextResource.fromText(inviteUrl)
                )
            )
        }

        track(
            FableAnalytics.Sharing.TappedReferralAction(
                clubPresent = true,
                startedFrom = AnalyticsOrigin.ClubDetails
            )
        )
    }

    private suspend fun onShareClubClick(club: Club, copyText: Boolean) {
        // The first two branches send linkText. Only the third fetches a URL, stores it in
        // inviteUrl and shares that URL directly. If the fetch returns null, nothing is dispatched
        // or tracked.
        if (club.isOpen) {
            handleUpdatedInviteUrl(linkText, copyText)
        } else if (inviteUrl != null) {
            handleUpdatedInviteUrl(linkText, copyText)
        } else {
            clubModule.getClubInviteUrl(club.id)?.let {
                inviteUrl = it
                handleUpdatedInviteUrl(it, copyText)
            }
        }
    }

    // Chooses the link text: with a referral code, the code is appended to url, e.g. url plus a
    // referralID=abc parameter. Without a code but with a club, the invite check is dispatched and
    // url is used as it is.
    suspend fun buildReferralLink(club: Club?, url: String) {
        val code = referralCode
        val linkBuilder = when {
            code != null -> {
                url.appendUrlParameter(REFERRER_ID_PARAM, code)
            }
            club == null -> {
                USER_REFERRAL_LINK.format(code)
            }
            else -> {
                // Request the invite only once and use the fetched invite URL as the link
                if (!attemptedLinkFetch) {
                    dispatch(
                        FableAction.ClubInviteAction.CheckCreateInviteAction(club)
                    )
                    // Setting the flag after the dispatch limits CheckCreateInviteAction to one
                    // dispatch for the life of this ViewModel.
                    attemptedLinkFetch = true
                }

                url
            }
        }

        linkText = linkBuilder
        emitState()
    }

    private suspend fun emitState(shouldCloseModal: Boolean = false) {
        // Each emission rebuilds the state from the current fields. shouldCloseModal is true only
        // for the emission that asks the modal to close.
        _state.emit(NuxState(nuxData, currentPage, shouldCloseModal))
    }

    companion object {
        private const val USER_REFERRAL_LINK = "https://referrals.example/invite/?referralID=%s"
        private const val REFERRER_ID_PARAM = "referralID"
        /**
         * Public, so other code can recognise the placeholder before a real link is built.
         */
        const val LOADING_INDICATOR = "⏳"
    }
}
