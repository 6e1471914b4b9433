/*
 * Drives the running app, signed in through FableAppTest, from the clubs tab to the milestone
 * wizard's duration sheet. The order matters: the clubs tab and a clubs fetch come first, so the
 * seeded club reaches userClubsMap. The wizard action needs the full Club object, and that is read
 * back from state. A click on the wizard's duration card must then both move the nav controller to
 * duration_sheet and host a DurationBottomSheetFragment.
 */
package co.lanvizo.fable.ui.main.club

import android.view.View
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.milestones.DurationBottomSheetFragment
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The milestone wizard of Orchard Readers' current book, as its moderator Ada opens it. */
class MilestoneWizardJobsTest : FableAppTest() {

    /**
     * Id of the seeded club, used to find it in state.
     */
    private val orchard = "22222222-2222-4222-8222-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun theWizardsDurationCardOpensTheDurationSheet() {
        // A predicate that never holds makes waitUntil a fixed wait of up to 2000 ms, which lets
        // startup navigation settle.
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        // check fails the test at once if the seeded club never appears, rather than failing later
        // on first().
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        val club = Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
        // The second argument is the club book id; null previous and next dates leave the wizard
        // unbounded on both sides.
        Common.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, "77777777-7777-4777-8777-000000000001", null, null))
        check(waitUntil { activity.currentFragment() is MilestoneWizardFragment })
        activity.currentFragment()!!.requireView().findViewById<View>(R.id.duration_card)!!.performClick()

        // Both the destination id and the hosted fragment are checked, so a route change without
        // the sheet actually appearing still fails.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.duration_sheet })
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(waitUntil { host.childFragmentManager.fragments.any { it is DurationBottomSheetFragment } })
    }
}
