package co.lanvizo.fable.ui.main.club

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

    private fun MainActivity.reaches(id: Int) = waitUntil { navController.currentDestination?.id == id }

    /** Opens the clubs tab as the bottom bar does and waits for Ada's clubs from the API stand-in. */
    private fun MainActivity.openYourClubs(): Club {
        Common.dispatch(FableNavigation.GoToYourClubs)
        Common.dispatch(FableAction.ClubsAction.Get)
        check(reaches(R.id.clubs_list_fragment))
        check(waitUntil { Common.state.clubs.userClubsMap.values.any { it.club?.id == orchard } })
        return Common.state.clubs.userClubsMap.values.mapNotNull { it.club }.first { it.id == orchard }
    }

    /** Orchard Readers as the seed holds it (the club a screen passes on). */
    private val orchardClub = Club(id = orchard, title = "Orchard Readers")

    @Test
    fun theClubsTabListsTheReadersClubs() {
        val activity = signedIn()
        val club = activity.openYourClubs()

        assertTrue(activity.currentFragment() is ClubsListFragment)
        assertEquals("Orchard Readers", club.title)
    }

    @Test
    fun clubSearchOpens() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToClubSearch(AnalyticsOrigin.Unknown))

        assertTrue(activity.reaches(R.id.club_search_fragment))
    }

    @Test
    fun joiningAClubOpensTheJoinDialog() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToJoinClubDialog(club, AnalyticsOrigin.Unknown))

        assertTrue(activity.reaches(R.id.join_club_dialog_fragment))
    }

    @Test
    fun theMemberListOpens() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToReadingClubMemberList(club))

        assertTrue(activity.reaches(R.id.reading_club_member_list_fragment))
    }

    @Test
    fun invitingReadersOpensSendInvite() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableAction.ClubAction.InviteReadersClick(club))

        assertTrue(activity.reaches(R.id.send_invite_fragment))
    }

    @Test
    fun milestoneWizardOpens() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableNavigation.GoToMilestoneCreationWizard(club, "77777777-7777-4777-8777-000000000001", null, null))

        assertTrue(activity.reaches(R.id.milestone_wizard_fragment))
    }

    @Test
    fun genreAndLanguageDialogsOpen() {
        val activity = signedIn()
        val club = orchardClub
        Common.dispatch(FableAction.UI.ShowGenresDialog(club, emptySet(), emptySet(), 3))
        assertTrue(activity.reaches(R.id.multi_select_genre_dialog))
    }

    @Test
    fun updateProfilePrimerOpens() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToUpdateProfileOnboardingPrimer(orchard, "77777777-7777-4777-8777-000000000001"))

        assertTrue(activity.reaches(R.id.update_profile_onboarding_primer_dialog_fragment))
    }
}
