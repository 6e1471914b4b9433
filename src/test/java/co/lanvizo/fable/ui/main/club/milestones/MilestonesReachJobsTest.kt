package co.lanvizo.fable.ui.main.club.milestones

import android.view.View
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.utils.DateUtils
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** The chapter picker of a milestone's edit screen, as Orchard Readers' moderator Ada opens it from the club's page. */
class MilestonesReachJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val firstMilestone = Milestone(id = "bbbbbbbb-bbbb-4bbb-8bbb-000000000001", type = "chapter", date = "2026-12-08", title = "Chapters 1-6",
        end_chapter = Chapter(id = "c4c4c4c4-c4c4-4c4c-8c4c-000000000002", title = "The Keepers"))

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /** Orchard Readers as the clubs tab loads it. */
    private fun orchardClub(): Club {
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        return Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
    }

    /** The club page's milestones, opened anew, once one ends at [chapter]. */
    private fun MainActivity.clubPageShowsAMilestoneEndingAt(chapter: String): Boolean {
        Common.dispatch(FableNavigation.ClubSelected(orchard))
        check(waitUntil { navController.currentDestination?.id == R.id.club_detail_fragment })
        val page = ViewModelProvider(currentFragment()!!)[ClubDetailViewModel::class.java]
        return waitUntil {
            page.state.value.discussionsState.milestones.any { (it as? ReadingClubPageItem.MilestoneItem)?.milestoneWrapper?.milestone?.end_chapter?.title == chapter }
        }
    }

    @Test
    fun theChapterFieldOfAMilestonesEditScreenOpensTheChapterPickerAndThePickIsKept() {
        val activity = launchSignedIn()
        val club = orchardClub()
        // the club page's edit button on a milestone
        Common.dispatch(FableAction.ClubAction.EditMilestoneClick(club, firstMilestone, 1, null, null, null, null))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.edit_milestone_fragment })
        val edit = activity.currentFragment()!!.requireView()
        val chapter = edit.findViewById<View>(R.id.selected_chapter)!!
        check(waitUntil { chapter.isEnabled }) { "the book's chapters did not load" }

        chapter.performClick()

        var picker: EditMilestoneChapterDialogFragment? = null
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.filterIsInstance<EditMilestoneChapterDialogFragment>().firstOrNull().also { picker = it }?.dialog?.isShowing == true })
        // the first chapter picked instead of The Keepers, and saved: the club page's milestone ends there
        val chapters = picker!!.requireView().findViewById<RadioGroup>(R.id.available_chapters)!!
        check(waitUntil { chapters.childCount == 3 })
        chapters.getChildAt(0).performClick()
        picker!!.requireView().findViewById<View>(R.id.updateChapterButton)!!.performClick()
        edit.findViewById<View>(R.id.save_button)!!.performClick()
        check(waitUntil { activity.navController.currentDestination?.id != R.id.edit_milestone_fragment })
        assertTrue(activity.clubPageShowsAMilestoneEndingAt("The Orchard Gate"))
    }

    @Test
    fun aMilestoneAddedInTheEditScreenShowsOnTheClubPage() {
        val activity = launchSignedIn()
        // the club page's add item after the first milestone
        Common.dispatch(FableAction.ClubAction.AddMilestoneClick(orchardClub(), 2, firstMilestone.date, null, null, null))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.edit_milestone_fragment })
        val edit = ViewModelProvider(activity.navController.getBackStackEntry(R.id.edit_milestone_fragment))[EditMilestoneViewModel::class.java]
        check(waitUntil { runCatching { edit.chapters.size == 3 }.getOrDefault(false) }) { "the book's chapters did not load" }
        // what the date picker and the chapter picker hand back, then Save
        edit.onDateSelected(DateUtils.getLocalDateUTCInMillis(LocalDate.parse("2026-12-20")))
        edit.onChapterSelected(2)
        edit.onUpdateChapterClick()
        runBlocking { edit.onSaveButtonClick() }
        check(waitUntil { activity.navController.currentDestination?.id != R.id.edit_milestone_fragment })

        assertTrue(activity.clubPageShowsAMilestoneEndingAt("Glass in Winter"))
    }
}
