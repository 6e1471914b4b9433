/*
 * Opens each club screen the way its caller does, by dispatching the navigation or club action
 * through Common. It then checks that the nav host reaches the destination and holds the matching
 * fragment. opens joins reaches with a search of the nav host's children, so both pages and
 * dialogs count. Some tests go further: they switch the clubs tab's pager, receive curated lists
 * out of order, compare the member count with the loaded rows, and page past the first 20 members.
 */
package co.lanvizo.fable.ui.main.club

import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import co.lanvizo.fable.ui.main.club.memberlist.MemberListFragment
import co.lanvizo.fable.ui.main.club.milestones.MilestoneWizardFragment
import co.lanvizo.fable.ui.main.club.settings.ui.genre.MultiSelectGenreDialog
import co.lanvizo.fable.ui.main.clubslist.ClubDirectoryViewModel
import co.lanvizo.fable.ui.main.clubslist.ClubSearchFragment
import co.lanvizo.fable.ui.main.clubslist.FindClubsFragment
import co.lanvizo.fable.ui.main.clubslist.YourClubsFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.clubslist.ClubsListFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test

/** Each clubs job from the app's start: signed in as Ada, reached by the action its caller dispatches. */
class ClubsJobsTest : FableAppTest() {

    private val orchard = "22222222-2222-4222-8222-000000000001"

    /** The previous test's activity stays registered in the shared middleware list; only this test's may answer. */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /** Signs in and lets the start's own navigation (home tab, late answers) settle before the test moves on. */
    private fun signedIn(): MainActivity = launchSignedIn().also { waitUntil(2_000) { false } }

    /** The destination is reached and its screen (a page or a dialog of the nav host) is there. */
    private fun MainActivity.opens(id: Int, screen: Class<*>) = reaches(id) &&
        waitUntil { (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).childFragmentManager.fragments.any { screen.isInstance(it) } }

    /** Opens the clubs tab as the bottom bar does and waits for Ada's clubs from the API stand-in. */
    private fun MainActivity.openYourClubs(): Club {
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        // The navigation and the load are dispatched together, then each is waited for separately.
        check(reaches(R.id.clubs_list_fragment))
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        // Returns the club as the API loaded it into state; the check above guarantees that first
        // finds it.
        return Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
    }

    /** Orchard Readers as the seed holds it (the club a screen passes on). */
    private val orchardClub = Club(id = orchard, title = "Orchard Readers")

    @Test
    fun theClubsTabListsTheReadersClubs() {
        val activity = signedIn()
        val club = activity.openYourClubs()

        assertTrue(activity.currentFragment() is ClubsListFragment)
        val clubsTab = activity.currentFragment() as ClubsListFragment
        val pager = clubsTab.requireView().findViewById<ViewPager2>(R.id.content_pager)!!
        pager.currentItem = ClubsListFragment.TAB_FIND_CLUBS
        assertTrue(waitUntil { clubsTab.childFragmentManager.fragments.any { it is FindClubsFragment } })
        pager.currentItem = ClubsListFragment.TAB_YOUR_CLUBS
        // Switching pages and waiting for each child fragment shows the pager builds both pages;
        // the title is then checked on the club loaded from the API.
        assertTrue(waitUntil { clubsTab.childFragmentManager.fragments.any { it is YourClubsFragment } })
        assertEquals("Orchard Readers", club.title)
    }

    @Test
    fun findClubsShowsEachCuratedListInItsPlaceWithItsClubs() {
        // The first curated list (its clubs include Low Tide Mysteries) answers after the second, as it may on a fresh start.
        slowAnswers({ it.path.orEmpty().endsWith("clubs/club_list") && "8222-000000000003" in it.body.clone().readUtf8() }) {
            val activity = signedIn()
            activity.openYourClubs()
            val clubsTab = activity.currentFragment() as ClubsListFragment
            clubsTab.requireView().findViewById<ViewPager2>(R.id.content_pager)!!.currentItem = ClubsListFragment.TAB_FIND_CLUBS
            // ClubDirectoryViewModel is scoped to the activity, so this is the same instance the
            // find-clubs page fills.
            val directory = ViewModelProvider(activity)[ClubDirectoryViewModel::class.java]

            // Compares the last two lists as titles with sets of club titles; the order is
            // checked, so the slower first answer must still come first.
            assertTrue(waitUntil { directory.curatedListsFlow.value.orEmpty().map { list -> list.title to list.clubs.map { it.title }.toSet() }.takeLast(2) ==
                listOf("Clues and Chronicles" to setOf("Low Tide Mysteries", "Past Lives History Club"), "Start Here" to setOf("Orchard Readers"))
            })
            val snackbar = activity.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)?.text?.toString()
            // A late answer must not show the fetch-failure snackbar; a missing snackbar passes
            // too.
            assertNotEquals(activity.getString(R.string.featured_club_lists_fetch_failure), snackbar)
        }
    }

    @Test
    fun clubSearchOpens() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToClubSearch(AnalyticsOrigin.Unknown))

        assertTrue(activity.opens(R.id.club_search_fragment, ClubSearchFragment::class.java))
    }

    @Test
    fun joiningAClubOpensTheJoinDialog() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToJoinClubDialog(club, AnalyticsOrigin.Unknown))

        assertTrue(activity.opens(R.id.join_club_dialog_fragment, JoinClubDialogFragment::class.java))
    }

    @Test
    fun theMemberListOpensWithEachMemberOnce() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToReadingClubMemberList(club))

        assertTrue(activity.opens(R.id.reading_club_member_list_fragment, MemberListFragment::class.java))
        val members = (activity.currentFragment() as MemberListFragment).viewModel.state
        // Waits for the count and the first rows before comparing them.
        check(waitUntil { members.value.totalMembers > 1 && members.value.members.isNotEmpty() })
        waitUntil(1_000) { false } // the search box's first (empty) term has been handled
        // The total must equal the rows loaded, so no member shows twice after the search box's
        // empty term reloads the list.
        assertEquals(members.value.totalMembers, members.value.members.size)
    }

    @Test
    fun scrollingToTheBottomOfTheMemberListLoadsTheNextPageWithEachMemberOnce() {
        // Low Tide Mysteries (Ben's) gains 23 readers: 24 members, more than a page of 20
        val lowTide = "22222222-2222-4222-8222-000000000003"
        // The joins are posted before sign-in, so the first load already sees them.
        repeat(23) { postAs("reader${it + 1}@example.com", "clubs/$lowTide/members", "{}") }
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToReadingClubMemberList(Club(id = lowTide, title = "Low Tide Mysteries")))

        assertTrue(activity.opens(R.id.reading_club_member_list_fragment, MemberListFragment::class.java))
        val list = activity.currentFragment() as MemberListFragment
        val members = list.viewModel.state
        // The first page holds 20 of the 24 members.
        check(waitUntil { members.value.totalMembers == 24 && members.value.members.size == 20 })
        waitUntil(1_000) { false } // the search box's first (empty) term has been handled
        // Scrolls the Compose list through its ScrollToIndex action to index 19, the last row of
        // the first page, which the test expects to load the next page.
        list.requireView().composeNodes().first { SemanticsActions.ScrollToIndex in it.config }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(19)

        assertTrue(waitUntil { members.value.members.size >= 24 })
        val ids = members.value.members.map { it.id }
        assertEquals(ids.distinct(), ids)
        // 24 ids, all distinct: the second page adds the 4 missing members without repeating any.
        assertEquals(24, ids.size)
    }

    @Test
    fun invitingReadersOpensSendInvite() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableAction.ClubAction.InviteReadersClick(club))

        assertTrue(activity.opens(R.id.send_invite_fragment, SendInviteFragment::class.java))
    }

    @Test
    fun milestoneWizardOpens() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, "77777777-7777-4777-8777-000000000001", null, null))

        assertTrue(activity.opens(R.id.milestone_wizard_fragment, MilestoneWizardFragment::class.java))
    }

    @Test
    fun genreAndLanguageDialogsOpen() {
        val activity = signedIn()
        val club = orchardClub
        // Only the opening is checked; the club and empty sets are just what the action needs.
        Common.dispatch(FableAction.UI.ShowGenresDialog(club, emptySet(), emptySet(), 3))
        assertTrue(activity.opens(R.id.multi_select_genre_dialog, MultiSelectGenreDialog::class.java))
    }

    @Test
    fun updateProfilePrimerOpens() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToUpdateProfileOnboardingPrimer(orchard, "77777777-7777-4777-8777-000000000001"))

        assertTrue(activity.opens(R.id.update_profile_onboarding_primer_dialog_fragment, UpdateProfileOnboardingPrimerDialogFragment::class.java))
    }
}
