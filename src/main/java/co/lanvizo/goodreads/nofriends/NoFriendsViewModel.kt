/*
 * Turns NoFriendsEvent values from the screen into analytics calls and app-level actions. The
 * constructor defaults take the referral link, the dispatcher and the tracker from FableGraph, and
 * each can be replaced by passing a value or lambda. The link is read once, at construction, and
 * referralLinkText returns it unchanged.
 */
package co.lanvizo.goodreads.nofriends

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.goodreads.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource

class NoFriendsViewModel(
    private val referralLink: String = FableGraph.data.appStateRepository.getUserReferralLink(),
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
) : ViewModel() {

    val referralLinkText: String
        get() = referralLink

    fun handleEvent(event: NoFriendsEvent) {
        when (event) {
            NoFriendsEvent.CopyInviteLink -> {
                // Tracking is sent before the dispatch, with the contact-import origin. The
                // clipboard label comes from a string resource, while the copied text is the
                // referral link itself.
                track(FableAnalytics.Sharing.TappedReferralAction(false, startedFrom = AnalyticsOrigin.ContactImport))
                dispatch(
                    FableAction.ShareAction.CopyTextToClipboard(
                        clipLabel = TextResource.fromStringId(R.string.content_description_referral_link),

                        text = TextResource.fromText(referralLink)
                    )
                )
            }
            NoFriendsEvent.Done -> dispatch(FableNavigation.GoBack)
        }
    }
}
