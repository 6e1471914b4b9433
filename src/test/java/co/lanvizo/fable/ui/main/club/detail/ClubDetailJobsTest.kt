/*
 * End-to-end tests of a club's page and the screens it opens, against the seeded backend that
 * FableAppTest exposes as api. Each test dispatches a FableNavigation action through Common, waits
 * with reaches for the destination, and then reads the page's view model through ViewModelProvider
 * on the shown fragment. The demotion test changes a member's role through the member list's view
 * model, confirms the stored role in api.records, then reopens the club page to see the reloaded
 * moderators.
 */
package co.lanvizo.fable.ui.main.club.detail

import androidx.lifecycle.ViewModelProvider
import co.lanvizo.common.Common
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.PastDiscussion
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.club.memberlist.MemberListFragment
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailFragment
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailViewModel
import co.lanvizo.fable.ui.main.club.detail.pastclubbook.PastClubBookFragment
import co.lanvizo.fable.ui.main.club.detail.pastdiscussions.PastDiscussionsFragment
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** A club's page and the screens it opens, from the app's start: signed in as Ada, a member of Orchard Readers. */
class ClubDetailJobsTest : FableAppTest() {

    /**
     * Id of the seeded club used by every test here.
     */
    private val orchard = "22222222-2222-4222-8222-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /** Signs in and lets the start's own navigation (home tab, late answers) settle before the test moves on. */
    private fun signedIn(): MainActivity = launchSignedIn().also { waitUntil(2_000) { false } }

    @Test
    fun theClubPageLoadsTheSeededClub() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.ClubSelected(orchard))

        assertTrue(activity.reaches(R.id.club_detail_fragment))
        val page = activity.currentFragment() as ClubDetailFragment
        // ViewModelProvider keyed on the page fragment returns the instance the fragment already
        // holds, so its loaded state is what the test sees.
        val model = ViewModelProvider(page)[ClubDetailViewModel::class.java]
        assertTrue(waitUntil { model.state.value.club?.title == "Orchard Readers" })
        assertTrue(waitUntil { model.state.value.club?.moderators.orEmpty().map { it.display_name } == listOf("Ada Reader") }) // its admin
    }

    @Test
    fun aModeratorDemotedInTheMemberListLeavesTheClubsModerators() {
        val activity = signedIn()
        // Id of a second seeded member, whose role the test changes.
        val ben = "11111111-1111-4111-8111-000000000002"
        // A Club carrying only its id is enough for the member-list route.
        Common.dispatch(FableNavigation.GoToReadingClubMemberList(Club(id = orchard)))
        check(activity.reaches(R.id.reading_club_member_list_fragment))
        val members = (activity.currentFragment() as MemberListFragment).viewModel
        // Waits until rows beyond the first have loaded before changing anyone's role.
        check(waitUntil { members.state.value.members.size > 1 })
        // Ada makes Ben a moderator, then takes it back, as the member list's dialogs do
        members.addModerator(ben, "Ben Pages")
        // Records hold JSON values as text, so a string role compares with its quotes
        // ("\"moderator\""), and the id is matched by contains.
        check(waitUntil { api.records("club_members").any { it["id"].toString().contains(ben) && it["role"].toString() == "\"moderator\"" } })
        members.removeModerator(ben, "Ben Pages")
        check(waitUntil { api.records("club_members").any { it["id"].toString().contains(ben) && it["role"].toString() == "\"member\"" } })
        // Reopening the page makes it load the club again after the role changes.
        Common.dispatch(FableNavigation.ClubSelected(orchard))
        check(activity.reaches(R.id.club_detail_fragment))

        val page = ViewModelProvider(activity.currentFragment()!!)[ClubDetailViewModel::class.java]
        // Requiring loading to be finished prevents a pass on state from before the reload.
        assertTrue(waitUntil { !page.state.value.isLoadingClubAndBook && page.state.value.club?.moderators.orEmpty().map { it.display_name } == listOf("Ada Reader") })
    }

    @Test
    fun pastDiscussionsOpenFromTheClubsBookshelf() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToClubBookshelf(orchard))

        assertTrue(activity.reaches(R.id.club_bookshelf_fragment))
        assertTrue(activity.currentFragment() is PastDiscussionsFragment)
    }

    @Test
    fun aPastBookOpens() {
        val activity = signedIn()
        val past = PastDiscussion(
            id = "77777777-7777-4777-8777-000000000002", is_current_book = false, rooms_enabled = true,
            book = Book(id = "33333333-3333-4333-8333-000000000005"), created_at = "2026-10-01T10:00:00Z",
        )
        // The past discussion travels inside the action, so the screen opens without a lookup from
        // the list.
        Common.dispatch(FableNavigation.GoToPastClubBook(orchard, past))

        assertTrue(activity.reaches(R.id.past_book_fragment))
        assertTrue(activity.currentFragment() is PastClubBookFragment)
    }
}
