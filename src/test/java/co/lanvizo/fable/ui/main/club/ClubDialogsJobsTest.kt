/*
 * Runs the real app to reach the referral-credits explainer and the club-track upsell the way
 * their screens do, then checks view-model state, fragments, server records and toasts. A shared
 * helper signs in and waits for start-up. Another lists the fragments inside the nav host, where
 * destinations and dialog destinations live. A third walks from the clubs tab to the upsell for
 * one tracked club. Each step waits on the previous one through check, so a stalled setup fails
 * before the assertions.
 */
package co.lanvizo.fable.ui.main.club

import android.view.View
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.clubslist.ClubDirectoryViewModel
import co.lanvizo.fable.ui.main.clubslist.ClubsListFragment
import co.lanvizo.fable.ui.main.clubtrack.ClubTrackUpsellFragment
import co.lanvizo.fable.ui.main.clubtrack.ClubTrackUpsellViewModel
import co.lanvizo.fable.ui.main.referrals.InviteReferralDialog
import co.lanvizo.fable.ui.main.referrals.WhatAreReferralCreditsDialog
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.ui.dialogs.InviteReferralEvent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowToast

/** The referral-credits explainer and the club-track upsell, reached from the app's start as its screens reach them. */
class ClubDialogsJobsTest : FableAppTest() {

    /**
     * The tracked club's id, looked up in the directory's curated lists and in the server's SMS
     * records.
     */
    private val storyCraft = "22222222-2222-4222-8222-000000000004"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /**
     * The condition never holds, so after launch this only waits two seconds for start-up to
     * settle.
     */
    private fun signedIn(email: String = "ada@example.com"): MainActivity =
        launchSignedIn(email).also { waitUntil(2_000) { false } }

    private fun MainActivity.navFragments() =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments

    /** Ada opens the clubs tab's find page and taps the tracked club that the server recommends her, as its card does. */
    private fun MainActivity.openStoryCraftUpsell(): ClubTrackUpsellFragment {
        Common.dispatch(FableNavigation.GoToYourClubs)
        check(waitUntil { navController.currentDestination?.id == R.id.clubs_list_fragment })
        val clubsTab = navFragments().filterIsInstance<ClubsListFragment>().single()
        // Moves the tab's pager to the find-clubs page, as a swipe would.
        clubsTab.requireView().findViewById<ViewPager2>(R.id.content_pager)!!.currentItem = ClubsListFragment.TAB_FIND_CLUBS
        // The view model is taken from the activity's scope, not from the fragment's.
        val directory = ViewModelProvider(this)[ClubDirectoryViewModel::class.java]
        var club: Club? = null
        // Each poll reassigns club and passes only once the club appears in any curated list, so
        // club is non-null after the check.
        check(waitUntil { club = directory.curatedListsFlow.value.orEmpty().flatMap { it.clubs }.firstOrNull { it.id == storyCraft }; club != null })
        // Position 0 is passed with the club, standing for where its card sits.
        Common.dispatch(FableNavigation.ClubSelectedFromReadingClubs(club!!, 0))
        check(waitUntil { navController.currentDestination?.id == R.id.club_track_upsell_fragment })
        return navFragments().filterIsInstance<ClubTrackUpsellFragment>().single()
    }

    @Test
    fun theReferralCardExplainsCreditsForAReaderWithACode() {
        val activity = signedIn("cleo@example.com")
        Common.dispatch(FableAction.ShareAction.ShowFableReferralDialog(origin = AnalyticsOrigin.Settings))
        check(waitUntil { activity.navFragments().any { it is InviteReferralDialog } })
        val card = activity.navFragments().filterIsInstance<InviteReferralDialog>().single()
        // The card is only used once its link text ends in the account's referral id.
        assertTrue(waitUntil { card.model.state.value.linkText.endsWith("referralID=CLEO-READS") })

        // onEvent is run with runBlocking so the explainer request finishes before the wait below
        // begins.
        runBlocking { card.model.onEvent(card.model.club, card.model.origin, card.buildViewResources(), InviteReferralEvent.ExplainCredits) }

        // The explainer should open inside the card's own child fragments. The nav destination
        // stays on the referral dialog.
        assertTrue(waitUntil { card.childFragmentManager.fragments.any { it is WhatAreReferralCreditsDialog } })
        assertEquals(R.id.invite_referral_dialog, activity.navController.currentDestination?.id)
    }

    @Test
    fun aTrackedClubOpensItsTrackUpsell() {
        val upsell = ViewModelProvider(signedIn().openStoryCraftUpsell())[ClubTrackUpsellViewModel::class.java]

        // The header title and the track name both come from the server's track for this club.
        assertTrue(waitUntil { upsell.state.value.headerState?.title == "Story Craft Career Track" })
        assertEquals("Story Craft", upsell.state.value.track?.name)
    }

    @Test
    fun theUpsellTextsTheClubLinkAndSaysSo() {
        val activity = signedIn()
        val upsell = activity.openStoryCraftUpsell()
        // The send button is looked up only after the view has it, and clicked only once entering
        // a number has enabled it.
        check(waitUntil { upsell.view?.findViewById<View>(R.id.send_link_button) != null })
        upsell.requireView().findViewById<EditText>(R.id.phone_number_text)!!.setText("2015550123")
        check(waitUntil { upsell.requireView().findViewById<View>(R.id.send_link_button)!!.isEnabled })
        upsell.requireView().findViewById<View>(R.id.send_link_button)!!.performClick()

        // Record values print as JSON, so the notification type is compared with its quotes
        // included.
        assertTrue(waitUntil { api.records("sms_messages").any { it["notification_type"].toString() == "\"buy_club\"" && it["club_id"].toString().contains(storyCraft) } })
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.club_track_upsell_sent_sms) })
        // After sending, the app should show the sent-SMS toast and return to the clubs list.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.clubs_list_fragment })
    }
}
