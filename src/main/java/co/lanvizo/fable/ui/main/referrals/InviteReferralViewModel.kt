/*
 * Drives a referral invite dialog. A Start event loads the user's credit balance and referral
 * code, builds a shareable link and publishes both through a StateFlow. Copy and Share read the
 * link back from that published state, so they show the placeholder until Start has emitted. Both
 * dispatch a share action and track the same analytics event. For a club with no invite URL, it
 * dispatches one request to create an invite and keeps the placeholder until updateLink rebuilds
 * the link.
 */
package co.lanvizo.fable.ui.main.referrals

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.exception
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.getTvSeriesAndSeasonTitle
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.dialogs.InviteReferralEvent
import co.lanvizo.ui.dialogs.InviteReferralState
import co.lanvizo.utils.appendUrlParameter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

class InviteReferralViewModel(
    val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    private val repository = FableGraph.repository.fableRepository
    private val appStateRepository = FableGraph.data.appStateRepository
    private val mutableState = MutableStateFlow(
        InviteReferralState()
    )

    var club: Club? = null
    private var availableCredits: Float? = null
    private var referralCode: String? = null
    // Placeholder shown until the club invite link is available
    private var linkText: String = "⏳"
    // Keeps CheckCreateInviteAction to a single dispatch per view model, even if updateLink runs
    // again before the club has an invite URL.
    private var attemptedLinkFetch = false

    val state: StateFlow<InviteReferralState> get() = mutableState
    // Set only by initialize; reading it before a Start event throws
    // UninitializedPropertyAccessException.
    lateinit var origin: AnalyticsOrigin

    suspend fun onEvent(
        club: Club?,
        origin: AnalyticsOrigin,
        viewResources: ViewResources,
        event: InviteReferralEvent
    ) {
        when (event) {
            is InviteReferralEvent.Start -> initialize(club, origin, viewResources)
            is InviteReferralEvent.Close -> viewResources.dialogDismiss()
            is InviteReferralEvent.Copy -> copyReferralLink(club, origin, viewResources)
            is InviteReferralEvent.Share -> shareReferralLink(club, origin, viewResources)
            is InviteReferralEvent.ExplainCredits -> {
                WhatAreReferralCreditsDialog(dispatch).show(
                    viewResources.fragmentManager, "what-are-referral-credits-dialog"
                )
            }
            is InviteReferralEvent.HelpAndSupport -> dispatch(FableNavigation.GoToSupportPage())
        }
    }

    private suspend fun initialize(
        club: Club?,
        origin: AnalyticsOrigin,
        viewResources: ViewResources
    ) {
        this.club = club
        this.origin = origin
        // The balance is fetched before the link is built, so the first emitted state already
        // carries it; it is null if the request failed.
        availableCredits = getCreditBalance()

        referralCode = appStateRepository.getCurrentUser().referral_id
        // The link is built and emitted even when the code is null; the dialog is then dismissed
        // with a snackbar.
        buildReferralLink(club)
        if (referralCode == null) {
            dispatch(FableAction.UI.ShowSnackbar(message = TextResource.fromStringId(R.string.referral_error_no_code)))
            viewResources.dialogDismiss()
        }
    }

    private suspend fun buildReferralLink(club: Club?) {
        linkText = when {
            // A club invite URL gets the referral code appended as the referralID parameter; a
            // null code is sent as an empty string.
            club?.inviteUrl != null -> {
                club.inviteUrl!!.appendUrlParameter(REFERRER_ID_PARAM, referralCode ?: "")
            }
            // A club without an invite URL gets the placeholder text.
            club != null -> {
                if (!attemptedLinkFetch) {
                    dispatch(FableAction.ClubInviteAction.CheckCreateInviteAction(club))
                    attemptedLinkFetch = true
                }
                "⏳"
            }
            else -> USER_REFERRAL_LINK.format(referralCode)
        }
        emitState()
    }

    // Rebuilds from the club saved by Start, so it only yields a real link once that stored club
    // has an inviteUrl.
    suspend fun updateLink() = buildReferralLink(club)

    private suspend fun getCreditBalance(): Float? {
        // The request runs on the IO dispatcher. Any response other than Success is logged, with
        // its exception when one exists, and gives null.
        return when (val creditBalance = withContext(Dispatchers.IO) { repository.getCreditBalance() }) {
            is NetworkResponse.Success -> {
                creditBalance.body.amount
            }
            else -> {
                creditBalance.exception?.let { Timber.w(it, "Failed to get credit balance!") }
                    ?: Timber.w("Failed to get credit balance!")
                null
            }
        }
    }

    private fun copyReferralLink(
        club: Club?,
        origin: AnalyticsOrigin,
        viewResources: ViewResources
    ) {
        // Copies the link text from the last emitted state, not the private linkText field.
        dispatch(
            FableAction.ShareAction.CopyTextToClipboard(
                viewResources.snackbarAnchor,
                TextResource.fromStringId(R.string.fable_referral_link),
                TextResource.fromText(mutableState.value.linkText)
            )
        )
        track(
            FableAnalytics.Sharing.TappedReferralAction(club != null, origin)
        )
    }

    private fun shareReferralLink(
        club: Club?,
        origin: AnalyticsOrigin,
        viewResources: ViewResources
    ) {
        var show = false
        var book: String? = null
        // For a TV show, the title becomes the series and season text and the share string
        // changes. A club with no current book falls back to the short "to be determined" text.
        if (club?.current_book?.let { it.isTvShow() } == true) {
            show = true
            book = club.current_book?.getTvSeriesAndSeasonTitle(viewResources.res)
        } else if (club != null) {
            book = club.current_book?.title
        }
        val stringId = if (show) R.string.share_club_referral_show else R.string.share_club_referral
        val share = when {
            // A club share fills title, book and link into the chosen string. Without a club, only
            // the link is shared.
            club != null -> (
                TextResource.fromStringId(
                    stringId,
                    club.title ?: "",
                    book ?: viewResources.res.getString(R.string.to_be_determined_short),
                    mutableState.value.linkText
                ) ?: TextResource.fromStringId(R.string.share_fable_referral, mutableState.value.linkText)
            )
            else ->
                TextResource.fromStringId(R.string.share_fable_referral, mutableState.value.linkText)
        }
        dispatch(FableAction.ShareAction.ShareText(share))

        track(
            FableAnalytics.Sharing.TappedReferralAction(club != null, origin)
        )
    }

    // Publishes a fresh snapshot of the current link text and credits; every change to either must
    // call this to reach the UI.
    private suspend fun emitState() {
        mutableState.emit(
            InviteReferralState(linkText, availableCredits)
        )
    }

    companion object {
        private const val REFERRER_ID_PARAM = "referralID"
        private const val USER_REFERRAL_LINK = "https://referrals.example/invite/?referralID=%s"
    }
}
