/*
 * Drives the signed-in MainActivity through club actions and checks what each one leaves behind.
 * The checks cover the modal type held by the NUX dialog's view model, the club_prefs and
 * club_members records the test API received, a DynamicDialog among the activity's fragments, a
 * poll option filled from book details, and the notification badge.
 * FableRedux.unregisterAllMiddlewares runs before each test, ahead of its launch. The helpers look
 * up the fragment on top of the nav host and the view model scoped to it, so they can only be used
 * once that destination's transaction has run.
 */
package co.lanvizo.fable.ui.main

import android.app.NotificationManager
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.data.ModalType
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.BookDetailsFragment
import co.lanvizo.fable.ui.main.book.details.BookDetailEvent
import co.lanvizo.fable.ui.main.book.details.BookDetailsViewModel
import co.lanvizo.fable.ui.main.dialog.DynamicDialog
import co.lanvizo.fable.ui.main.nux.ConfigurableNuxDialogFragment
import co.lanvizo.fable.ui.main.nux.NuxEvent
import co.lanvizo.fable.ui.main.nux.NuxModalViewModel
import co.lanvizo.fable.ui.main.rooms.polls.CreatePollEvent
import co.lanvizo.fable.ui.main.rooms.polls.PollCreateViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The club onboarding modals, club access date, book polls and notification checks that MainActivity carries out. */
class ClubNotifsMiddlewareJobsTest : FableAppTest() {

    /**
     * Fixed ids the tests address. The assertions expect the backing data to hold a club, a room
     * and a book under them, the book titled The Glass Orchard.
     */
    private val orchard = "22222222-2222-4222-8222-000000000001"
    private val room = "66666666-6666-4666-8666-000000000001"
    private val glassOrchard = "33333333-3333-4333-8333-000000000001"

    /**
     * Runs before each test, so the test's own launch happens after every earlier middleware
     * registration has been dropped.
     */
    @Before
    fun forgetEarlierActivities() = FableRedux.unregisterAllMiddlewares()

    /**
     * The condition never holds, so waitUntil only serves as a two-second pause that lets the
     * start's work land before a test dispatches anything.
     */
    private fun signedIn(email: String = "ada@example.com"): MainActivity = launchSignedIn(email).also { waitUntil(2_000) { false } }

    /**
     * Takes the last fragment of type T in the nav host's child manager, which is the most
     * recently added one. It is null while no such fragment is attached.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * The view model is scoped to the shown ConfigurableNuxDialogFragment, so the !! throws unless
     * the dialog is attached. Each test calls this only after reaching tabbable_nux_dialog.
     */
    private fun MainActivity.nuxModel() = ViewModelProvider(shown<ConfigurableNuxDialogFragment>()!!)[NuxModalViewModel::class.java]

    /**
     * Makes the shadow NotificationManager report notifications as disabled. The one test that
     * needs push off calls it before signing in.
     */
    private fun pushOff() = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        .setNotificationsEnabled(false)

    @Test
    fun joiningABookClubShowsTheClubIntroModals() {
        // The join comes from a dispatched AttemptedToJoin while the club's page is shown. The
        // test expects the NUX dialog to be reached and its modal type to become CLUB_JOIN.
        val activity = signedIn("cleo@example.com")
        activity.reach(FableNavigation.ClubSelected(orchard), R.id.club_detail_fragment)
        Common.dispatch(FableAction.ClubAction.AttemptedToJoin(Club(id = orchard, title = "Orchard Readers"), null, false, AnalyticsOrigin.Unknown))

        assertTrue(activity.reaches(R.id.tabbable_nux_dialog))
        assertTrue(waitUntil { activity.nuxModel().state.value.nuxData?.modalType == ModalType.CLUB_JOIN })
    }

    @Test
    fun theClubOnboardingReferralStepShowsTheReferralModal() {
        val activity = signedIn()
        // The callback given to the modal action sends the modal's own actions back through
        // Common.dispatch.
        activity.reach(FableAction.UI.ShowReferralsModal(orchard) { Common.dispatch(it) }, R.id.tabbable_nux_dialog)

        assertTrue(waitUntil { activity.nuxModel().state.value.nuxData?.modalType == ModalType.REFERRAL })
    }

    @Test
    fun theNotificationsModalTurnsOnClubNotificationsAndNudgesWhenPushIsOff() {
        pushOff()
        val activity = signedIn()
        activity.reach(FableAction.UI.ShowNotificationsModal(orchard) { Common.dispatch(it) }, R.id.tabbable_nux_dialog)
        val nux = activity.nuxModel()
        // This uses check rather than assert, because reaching the notifications modal is setup
        // and not the behaviour under test.
        check(waitUntil { nux.state.value.nuxData?.modalType == ModalType.NOTIFICATIONS })

        // Button two of the notifications modal is expected both to turn on the club's
        // recent-activity notifications and, with push off, to bring up the permission nudge as a
        // DynamicDialog.
        runBlocking { nux.handleEvent(NuxEvent.OnButtonTwoClick(ModalType.NOTIFICATIONS)) }

        // Passing needs a club_prefs record that mentions orchard and whose
        // notification_recent_activity value renders as the string true.
        assertTrue(waitUntil { api.records("club_prefs").any { it.toString().contains(orchard) && it["notification_recent_activity"].toString() == "true" } })
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is DynamicDialog } })
    }

    @Test
    fun theNotificationNudgeStaysAwayWhilePushIsOn() {
        val activity = signedIn()
        Common.dispatch(FableAction.UI.ShowNotificationPermissionNudgeModal)

        // This test proves an absence, so it pauses for a second before checking that no
        // DynamicDialog appeared.
        waitUntil(1_000) { false }
        assertFalse(activity.supportFragmentManager.fragments.any { it is DynamicDialog })
    }

    @Test
    fun openingAClubRecordsTheMembersLastAccess() {
        val activity = signedIn()
        Common.dispatch(FableNavigation.GoToYourClubs)
        // Opening the club list loads the user's clubs, and the club is selected only once orchard
        // is in userClubsMap.
        check(waitUntil { Common.state.clubs.userClubsMap.containsKey(orchard) })
        activity.reach(FableNavigation.ClubSelected(orchard), R.id.club_detail_fragment)

        assertTrue(waitUntil {
            // Passing needs a club_members record that mentions orchard, whose id contains the
            // checked suffix, and whose last_access_at is present.
            api.records("club_members").any { it.toString().contains(orchard) && it["id"].toString().contains("-000000000001") && it["last_access_at"] != null }
        })
    }

    @Test
    fun aBookPickedForABookPollFillsTheComposersOption() {
        val activity = signedIn()
        // Opens the poll composer for orchard's room. Clicking row 0 then sends the reader to
        // content search.
        activity.reach(FableNavigation.GoToBookSwitchSurvey(orchard, room), R.id.poll_create_fragment)
        // The poll view model outlives the detour through search and book details, so its flow is
        // read again after returning.
        val poll = ViewModelProvider(activity.currentFragment()!!)[PollCreateViewModel::class.java]
        poll.handleEvent(CreatePollEvent.OnBookRowClicked(0))
        check(activity.reaches(R.id.content_search_fragment))
        // indexToAddForInPoll = 0 ties the book chosen here back to the poll row that was clicked.
        activity.reach(FableNavigation.GoToBookDetail(glassOrchard, indexToAddForInPoll = 0), R.id.book_details_fragment)
        val book = ViewModelProvider(activity.shown<BookDetailsFragment>()!!)[BookDetailsViewModel::class.java]
        check(waitUntil { book.state.value.book?.title == "The Glass Orchard" })

        // The override action on book details, opened with a poll index, is what sends the book
        // back to the composer. The View only serves as the tap's source.
        runBlocking { book.handleEvent(BookDetailEvent.OverrideActionTap(View(activity))) }

        assertTrue(activity.reaches(R.id.poll_create_fragment))
        assertTrue(waitUntil { poll.flow.value.pollOptions[0].title == "The Glass Orchard" })
    }

    @Test
    fun atStartTheNotificationCheckMarksTheNewestNotificationUnseen() {
        val activity = signedIn()

        // At start, the newest notification's id is expected as the latest activity id, and the
        // home tab's badge is expected to turn visible.
        assertTrue(waitUntil { Common.state.notifications.notificationsLatestActivityId == "cccccccc-cccc-4ccc-8ccc-000000000001" })
        assertTrue(waitUntil { activity.binding!!.bottomNavigationView.getBadge(R.id.home_feed_fragment)?.isVisible == true })
    }
}
