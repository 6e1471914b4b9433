package co.lanvizo.fable.ui.main.club

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailViewModel
import co.lanvizo.fable.ui.main.club.milestones.DiscardMilestoneChangesDialogFragment
import co.lanvizo.fable.ui.main.club.milestones.EditMilestoneFragment
import co.lanvizo.fable.ui.main.club.milestones.EditMilestoneNoteDialogFragment
import co.lanvizo.fable.ui.main.club.milestones.EditMilestoneViewModel
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardFragment
import co.lanvizo.fable.ui.main.club.milestones.RemoveMilestoneDialogFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import java.time.LocalDate
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Editing Orchard Readers' milestones, as its moderator Ada does from the club's page. */
class ClubMilestonesJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val orchardBook = "77777777-7777-4777-8777-000000000001"
    /**
     * Records are matched against these ids by substring in their id and club_book_id fields; the
     * milestone's other fields are only what the edit action carries.
     */
    private val firstMilestone = Milestone(id = "bbbbbbbb-bbbb-4bbb-8bbb-000000000001", type = "chapter", date = "2026-12-08", title = "Chapters 1-6")

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /** Signs in, loads Ada's clubs as the clubs tab does and returns Orchard Readers as the API has it. */
    private fun signedIn(): Pair<MainActivity, Club> {
        // The condition never holds, so this waits out the limit and lets the start's navigation
        // settle before the clubs are loaded.
        val activity = launchSignedIn().also { waitUntil(2_000) { false } }
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        // check stops the test if the club never arrives, so the first call below cannot throw for
        // a missing club.
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        return activity to Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
    }

    /** Opens the first milestone's edit screen as the club page's edit button does. */
    private fun MainActivity.editFirstMilestone(club: Club): EditMilestoneFragment {
        Common.dispatch(FableAction.ClubAction.EditMilestoneClick(club, firstMilestone, 1, null, null, null, null))
        check(waitUntil { navController.currentDestination?.id == R.id.edit_milestone_fragment })
        // The cast throws if some other fragment is current once the destination is reached.
        return currentFragment() as EditMilestoneFragment
    }

    @Test
    fun theWizardCreatesMilestonesTheClubPageShows() {
        val (activity, club) = signedIn()
        Common.dispatch(FableNavigation.ClubSelected(orchard))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.club_detail_fragment })
        // The page's view model is taken before the wizard opens, so the same instance can be
        // watched after the wizard returns to the page.
        val page = ViewModelProvider(activity.currentFragment()!!)[ClubDetailViewModel::class.java]
        // what the page's add-milestone item dispatches while the book has no chapter milestone between start and finish
        Common.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, orchardBook, null, null))
        check(waitUntil { activity.currentFragment() is MilestoneWizardFragment })
        val wizard = activity.currentFragment()!!.requireView()
        wizard.findViewById<View>(R.id.dec_button)!!.performClick() // 3 -> 2 milestones, one a month apart (the default)
        wizard.findViewById<View>(R.id.create_milestones_button)!!.performClick()

        // Returning to the club page means creation finished; the new milestones are the book's
        // records other than the first, seeded one.
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.club_detail_fragment })
        val made = api.records("milestones").filter { it["club_book_id"].toString().contains(orchardBook) && !it["id"].toString().contains(firstMilestone.id) }
        val dates = made.map { LocalDate.parse(it["date"].toString().trim('"')) }.sorted()
        assertEquals(2, dates.size)
        // Two dates one default interval apart: once sorted, the later one must be exactly the
        // earlier one plus 30 days.
        assertEquals(dates[0].plusDays(30), dates[1])
        val ids = made.map { it["id"].toString().trim('"') }
        // Every new id must appear among the page's milestone linkIds, which shows the page
        // reloaded them and not just that the API stored them.
        assertTrue(waitUntil { page.state.value.discussionsState.milestones.mapNotNull { it.linkId }.containsAll(ids) })
    }

    @Test
    fun theWizardStopsAtTheBooksMilestoneLimitWithAWarning() {
        val (activity, club) = signedIn()
        Common.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, orchardBook, null, null))
        check(waitUntil { activity.currentFragment() is MilestoneWizardFragment })
        val wizard = activity.currentFragment()!!.requireView()
        val counter = wizard.findViewById<TextView>(R.id.counter)!!
        // Waiting for the default of 3 keeps the click from landing before the wizard has set its
        // count.
        check(waitUntil { counter.text.toString() == "3" })
        wizard.findViewById<View>(R.id.inc_button)!!.performClick() // the book has no chapter count: at most 3

        val warning = wizard.findViewById<TextView>(R.id.milestones_warning)!!
        assertTrue(waitUntil { warning.visibility == View.VISIBLE })
        assertEquals(activity.getString(R.string.milestone_warning_max_books), warning.text.toString())
        // The increment is refused: the warning shows the max-books text and the counter stays at
        // 3.
        assertEquals("3", counter.text.toString())
    }

    @Test
    fun theModeratorNoteOpensItsDialogAndItsDoneClosesIt() {
        val (activity, club) = signedIn()
        activity.editFirstMilestone(club).requireView().findViewById<View>(R.id.moderator_note)!!.performClick()

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.edit_milestone_note_fragment })
        val host = activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        assertTrue(waitUntil { host.childFragmentManager.fragments.any { it is EditMilestoneNoteDialogFragment } })
        // its Done, tapped by its word (the dialog was 0 px wide), closes it
        val note = host.childFragmentManager.fragments.filterIsInstance<EditMilestoneNoteDialogFragment>().single()
        // tap gives true only once it has found and tapped the Done text, so waitUntil retries
        // until the dialog has its button.
        assertTrue(waitUntil { note.requireView().tap(activity.getString(R.string.done)) })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.edit_milestone_fragment })
    }

    @Test
    fun leavingWithAnEditedNoteAsksToDiscard() {
        val (activity, club) = signedIn()
        val edit = activity.editFirstMilestone(club)
        // The note dialog's done button does this; the edit screen and its dialogs share the view model of its back stack entry.
        ViewModelProvider(activity.navController.getBackStackEntry(R.id.edit_milestone_fragment))[EditMilestoneViewModel::class.java]
            .onNoteDoneClick("Bring the map.")
        // Back goes through the dispatcher, so the edit screen's callback can intercept it; with a
        // changed note, it shows the discard dialog and the destination does not change.
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(waitUntil { edit.childFragmentManager.fragments.any { it is DiscardMilestoneChangesDialogFragment } })
        assertTrue(activity.navController.currentDestination?.id == R.id.edit_milestone_fragment)
    }

    @Test
    fun aModeratorRemovesAMilestone() {
        val (activity, club) = signedIn()
        val edit = activity.editFirstMilestone(club)
        edit.requireView().findViewById<View>(R.id.remove_milestone)!!.performClick()
        check(waitUntil { edit.childFragmentManager.fragments.any { it is RemoveMilestoneDialogFragment } })
        // The remove dialog is a child of the edit screen, not of the nav host, so it is looked up
        // in edit's childFragmentManager.
        val remove = edit.childFragmentManager.fragments.filterIsInstance<RemoveMilestoneDialogFragment>().single()
        remove.requireView().findViewById<View>(R.id.remove_milestone_button)!!.performClick()

        // Passes once no milestones record carries the first milestone's id.
        assertTrue(waitUntil { api.records("milestones").none { it["id"].toString().contains(firstMilestone.id) } })
    }

    @Test
    fun theRemoveDialogKeepsItsMilestoneNumberThroughARotation() {
        val (activity, club) = signedIn()
        activity.editFirstMilestone(club).requireView().findViewById<View>(R.id.remove_milestone)!!.performClick()
        // Reads the remove dialog's description from any activity instance and returns null at any
        // missing step, so it works on both the original and the rotated activity.
        fun words(a: MainActivity) = (a.currentFragment() as? EditMilestoneFragment)?.childFragmentManager?.fragments
            ?.filterIsInstance<RemoveMilestoneDialogFragment>()?.singleOrNull()?.view
            ?.findViewById<TextView>(R.id.remove_this_milestone_description)?.text?.toString()
        check(waitUntil { words(activity) != null })
        val shown = words(activity)

        // rotated returns the rebuilt activity, and all later lookups go through it.
        val restored = activity.rotated()

        // The same text after the rebuild shows that the dialog restored its milestone number.
        assertTrue(waitUntil { words(restored) == shown })
    }
}
