package co.lanvizo.fable.ui.main.club

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The server's checks before creating, joining and inviting: a free reader (Ada) is held to the free-tier limits. */
class ClubLimitsJobsTest : FableAppTest() {

    private val orchard = Club(id = "22222222-2222-4222-8222-000000000001", title = "Orchard Readers")
    private val lowTide = Club(id = "22222222-2222-4222-8222-000000000003", title = "Low Tide Mysteries")

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /**
     * The condition never holds, so waitUntil runs to its limit; this lets the start's own
     * navigation and late answers settle before the test dispatches anything.
     */
    private fun signedIn(email: String = "ada@example.com"): MainActivity =
        launchSignedIn(email).also { waitUntil(2_000) { false } }

    /**
     * Searches only the activity's own fragment manager, not the nav host's children.
     */
    private fun MainActivity.showsLimitDialog() = waitUntil { supportFragmentManager.fragments.any { it is DynamicDialog } }

    /** What the API stand-in answered to the app's checks of [uri]: allowed or not. */
    private fun checksOf(uri: String) =
        api.records("action_checks").filter { it["uri"].toString().trim('"') == uri }.map { it["allowed"].toString() == "true" }

    @Test
    fun creatingASecondClubAsAFreeReaderShowsTheLimitDialog() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToYourClubs)
        check(waitUntil { activity.navController.currentDestination?.id == R.id.clubs_list_fragment })
        // The create button lives two fragment managers down, in the nav host's primary child;
        // each !! fails the test at once if a level or the view is missing.
        activity.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment!!
            .requireView().findViewById<View>(R.id.create_club_button)!!.performClick()

        assertTrue(activity.showsLimitDialog())
        // listOf(false) holds only when exactly one check of this uri was recorded and the server
        // refused it; a repeated check or an allowed answer fails.
        assertEquals(listOf(false), checksOf("/api/clubs"))
        // Staying on the clubs list shows that the refusal opened no creation screen.
        assertEquals(R.id.clubs_list_fragment, activity.navController.currentDestination?.id)
    }

    @Test
    fun joiningAThirdClubAsAFreeReaderIsRefused() {
        val activity = signedIn()
        // The join is dispatched directly, as a join button would, so the test covers only the
        // check and the dialog, not the button's wiring.
        Common.dispatch(FableAction.ClubAction.AttemptedToJoin(lowTide, null, false, AnalyticsOrigin.Unknown))

        assertTrue(activity.showsLimitDialog())
        // A row counts only if both the club id and the member id suffix match, so other readers'
        // memberships of the same club don't matter; this runs once, with no wait, after the
        // dialog has appeared.
        assertFalse(api.records("club_members").any { it["club_id"].toString().contains(lowTide.id) && it["id"].toString().contains("-000000000001") })
    }

    @Test
    fun invitingToAFullClubAsAFreeAdminShowsTheClubFullDialog() {
        val activity = signedIn("ben@example.com") // Low Tide Mysteries' admin, and four readers join it
        listOf("dee", "eli", "fay", "gus").forEach { postAs("$it@example.com", "clubs/${lowTide.id}/members", "{}") }
        Common.dispatch(FableAction.ClubInviteAction.CheckCreateInviteAction(lowTide)) // the send-invite screen's link

        assertTrue(activity.showsLimitDialog())
        // The invite check is keyed by the club's club_invites uri, and exactly one refused check
        // is expected.
        assertEquals(listOf(false), checksOf("/api/clubs/${lowTide.id}/club_invites"))
    }

    @Test
    fun aReaderUnderTheLimitJoinsTheClub() {
        signedIn("cleo@example.com")
        Common.dispatch(FableAction.ClubAction.AttemptedToJoin(orchard, null, false, AnalyticsOrigin.Unknown))

        assertTrue(waitUntil { api.records("club_members").any { it["club_id"].toString().contains(orchard.id) && it["id"].toString().contains("-000000000003") } })
    }

    @Test
    fun theJoinDialogsButtonJoinsTheClub() {
        val activity = signedIn("ben@example.com")
        val pastLives = Club(id = "22222222-2222-4222-8222-000000000002", title = "Past Lives History Club")
        Common.dispatch(FableNavigation.GoToJoinClubDialog(pastLives, AnalyticsOrigin.Unknown))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.join_club_dialog_fragment })
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        // The join dialog is a child of the nav host, so it is looked up there; single() fails if
        // there is none or more than one.
        val dialog = host.childFragmentManager.fragments.filterIsInstance<JoinClubDialogFragment>().single()
        // Clicking the dialog's own button covers its click wiring, unlike the tests above, which
        // dispatch the join action themselves.
        dialog.requireView().findViewById<View>(R.id.join_club_action)!!.performClick()

        assertTrue(waitUntil { api.records("club_members").any { it["club_id"].toString().contains(pastLives.id) && it["id"].toString().contains("-000000000002") } })
    }

    @Test
    fun theReferralDialogOpensAndClosesForAReaderWithoutAReferralCode() {
        val activity = signedIn()
        val visited = mutableListOf<Int>()
        // Every destination is recorded as it is reached, because the dialog can open and close
        // between two reads of currentDestination.
        activity.navController.addOnDestinationChangedListener { _, destination, _ -> visited += destination.id }
        Common.dispatch(FableAction.ShareAction.ShowFableReferralDialog(orchard, AnalyticsOrigin.Unknown))

        // Passes only once the dialog has been visited and is no longer the current destination.
        assertTrue(waitUntil { R.id.invite_referral_dialog in visited && activity.navController.currentDestination?.id != R.id.invite_referral_dialog })
    }
}
