package co.lanvizo.fable.ui.main.club.milestones

import android.view.View
import co.lanvizo.common.Common
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The chapter picker of a milestone's edit screen, as Orchard Readers' moderator Ada opens it from the club's page. */
class MilestonesReachJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val firstMilestone = Milestone(id = "bbbbbbbb-bbbb-4bbb-8bbb-000000000001", type = "chapter", date = "2026-12-08", title = "Chapters 1-6")

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun theChapterFieldOfAMilestonesEditScreenOpensTheChapterPicker() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        val club: Club = Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
        // the club page's edit button on a milestone
        Common.dispatch(FableAction.ClubAction.EditMilestoneClick(club, firstMilestone, 1, null, null, null, null))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.edit_milestone_fragment })
        val chapter = activity.currentFragment()!!.requireView().findViewById<View>(R.id.selected_chapter)!!
        check(waitUntil { chapter.isEnabled }) { "the book's chapters did not load" }

        chapter.performClick()

        assertTrue(waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<EditMilestoneChapterDialogFragment>().firstOrNull()?.dialog?.isShowing == true })
    }
}
