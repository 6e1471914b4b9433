/*
 * Drives onboarding, reading-goal, yearly-goal, streak and monthly-wrap flows through a signed-in
 * MainActivity launched by FableAppTest. Each test reaches a screen by passing a navigation or
 * action to reach, then finds the fragment among the nav host's child fragments. From there it
 * either taps views or feeds events straight to the fragment's view model. Results are checked in
 * two places: the current navigation destination, and the JSON records read back through
 * api.records under names such as users, user_prefs, reading_goals and streak_days. One test
 * changes the account's book lists through postAs and puts them back in a finally block, so later
 * tests see the usual data.
 */
package co.lanvizo.fable.ui.main.habits

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.getstarted.ReadingBenefitsFragment
import co.lanvizo.fable.ui.main.nux.BirthDateEvent
import co.lanvizo.fable.ui.main.nux.BirthDateFragment
import co.lanvizo.fable.ui.main.nux.BlockedFragment
import co.lanvizo.fable.ui.main.nux.ConfigurableNuxDialogFragment
import co.lanvizo.fable.ui.main.nux.NuxDataItems
import co.lanvizo.fable.ui.main.nux.NuxQuizFragment
import co.lanvizo.fable.ui.main.nux.NuxQuizViewModel
import co.lanvizo.fable.ui.main.profile.EditReadingGoalEvent
import co.lanvizo.fable.ui.main.profile.EditReadingGoalFragment
import co.lanvizo.fable.ui.main.profile.EditReadingGoalViewModel
import co.lanvizo.fable.ui.main.profile.UpdateProfileImageOnboardingFragment
import co.lanvizo.fable.ui.main.profile.UpdateProfileNameAndBioOnboardingFragment
import co.lanvizo.fable.ui.main.streaks.editstreaks.EditStreakEvent
import co.lanvizo.fable.ui.main.streaks.editstreaks.EditStreakFragment
import co.lanvizo.fable.ui.main.streaks.editstreaks.EditStreakViewModel
import co.lanvizo.fable.ui.main.streaks.managestreaks.ManageStreaksFragment
import co.lanvizo.fable.ui.main.wrap.EomWrapFragment
import co.lanvizo.fable.ui.main.wrap.EomWrapViewModel
import co.lanvizo.feeds.home.HomeFeedFragment
import co.lanvizo.feeds.home.HomeFeedViewModel
import co.lanvizo.feeds.home.streaks.ReadingStreakEvent
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import co.lanvizo.utils.BitmapInfo
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** Onboarding, reading goals, streaks and the monthly wrap, from the app's start, signed in as Ada. */
class HabitsJobsTest : FableAppTest() {

    /** Screens and sheets alike: a sheet is not the primary navigation fragment. */
    private inline fun <reified T> MainActivity.shows(): Boolean = waitUntil {
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.any { it is T && it.isAdded }
    }

    /**
     * Returns the first child fragment of type T without waiting, and throws
     * NoSuchElementException if there is none. That is why callers check shows first.
     */
    private inline fun <reified T> MainActivity.shown(): T =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().first()

    @Test
    @Config(qualifiers = "w360dp-h800dp")
    fun onboardingQuizOpensFromItsRouteWithItsContinueOnTheScreen() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToNewUserExperienceQuiz, R.id.nux_quiz_fragment)
        assertTrue(activity.shows<NuxQuizFragment>())
        // the birth date step: a date picked, its Continue (the quiz's window, drawn with Compose) is on the screen and asks to confirm
        val quiz = activity.shown<NuxQuizFragment>()
        // The date is 30 × 365 days of 86,400,000 ms before now, about thirty years back, with
        // leap days left out. runBlocking waits for the event to finish before the window is
        // searched.
        runBlocking { ViewModelProvider(quiz)[NuxQuizViewModel::class.java].handleEvent(BirthDateEvent.DateSelected(System.currentTimeMillis() - 30 * 365 * 86_400_000L)) }
        // The quiz is a dialog fragment, so its content lives in the dialog's own window.
        // Searching the activity's view tree would miss the button.
        val window = quiz.dialog!!.window!!.decorView
        var button: SemanticsNode? = null
        check(waitUntil {
            // Takes the first merged node that is clickable, not marked Disabled and whose words
            // include Continue. A Continue that is still disabled is skipped, so the wait keeps
            // trying.
            button = window.composeNodes(merged = true).firstOrNull { SemanticsActions.OnClick in it.config && SemanticsProperties.Disabled !in it.config && "Continue" in it.words }
            button != null
        })
        // The bound is compared with the decor view's height under the 360×800 dp qualifier above.
        // A button pushed past the window's bottom edge fails with both numbers in the message.
        assertTrue("Continue ends at ${button!!.boundsInWindow.bottom} of ${window.height}", button!!.boundsInWindow.bottom <= window.height)
        // Invokes the node's click action directly instead of simulating a touch.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // The dialog is searched among the activity's top-level fragments, not among the nav
        // host's children that shows inspects.
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is FableAlertDialog } })
    }

    @Test
    fun onboardingScreensOpenFromTheirRoutes() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToReadingBenefitsFromGetStarted, R.id.reading_benefits_fragment)
        assertTrue(activity.shows<ReadingBenefitsFragment>())
        activity.reach(FableNavigation.ShowNuxModal(NuxDataItems.CHAT, "club-1"), R.id.tabbable_nux_dialog)
        assertTrue(activity.shows<ConfigurableNuxDialogFragment>())
        activity.reach(FableNavigation.GoToBirthDate, R.id.birth_date_fragment)
        assertTrue(activity.shows<BirthDateFragment>())
        activity.reach(FableNavigation.GoToBlocked(false), R.id.blocked_fragment)
        assertTrue(activity.shows<BlockedFragment>())
    }

    @Test
    fun profileOnboardingSavesTheNameThenAsksForAPicture() {
        val activity = launchSignedIn()
        // Reached from a club, well after sign-in: Ada's profile has loaded by then
        assertTrue(waitUntil { Common.state.users.currentUser.display_name == "Ada Reader" })
        // The action carries a club id and a second id. The routing test shows the same pair
        // returned at the end of this flow to open that club's discussion.
        activity.reach(
            FableAction.UpdateProfileOnboardingPrimerDialogAction.GoToUpdateProfileOnboarding("club-1", "cb-1"),
            R.id.update_profile_name_and_bio_onboarding_fragment
        )
        val screen = activity.shown<UpdateProfileNameAndBioOnboardingFragment>().requireView()
        val name = screen.findViewById<EditText>(R.id.display_name_text_field)!!
        // The field is prefilled from the loaded profile. Waiting for the prefill first keeps a
        // late prefill from overwriting the new name.
        assertTrue(waitUntil { name.text.toString() == "Ada Reader" })
        name.setText("Ada L.")
        // This tap is what saves the edited name: the checks below expect both the image step and
        // a users record carrying the new name.
        screen.findViewById<View>(R.id.add_profile_picture_button)!!.performClick()

        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.update_profile_image_onboarding_fragment })
        assertTrue(activity.shows<UpdateProfileImageOnboardingFragment>())
        // content gives the raw string value without its JSON quotes.
        assertTrue(api.records("users").any { it["display_name"]?.jsonPrimitive?.content == "Ada L." })
    }

    @Test
    fun readingGoalSetFromTheProfileIsSavedToTheAccount() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToGoalTimeSettingPage(HabitsOrigin.Profile), R.id.goal_time_setting_fragment)
        assertTrue(activity.shows<GoalTimeSettingFragment>())
        // Sets a daily goal of 1 hour 15 minutes; the next step sets the reading time to 21:30.
        activity.reach(FableAction.Habits.GoalTimeSettingComplete(1, 15, HabitsOrigin.Profile), R.id.goal_time_of_day_fragment)
        assertTrue(activity.shows<GoalTimeOfDayFragment>())
        activity.reach(FableAction.Habits.GoalTimeOfDayComplete(21, 30, HabitsOrigin.Profile), R.id.goal_confirmation_fragment)
        assertTrue(activity.shows<GoalConfirmationFragment>())

        Common.dispatch(FableAction.Habits.GoalConfirmationComplete(HabitsOrigin.Profile))
        // The goal is stored in minutes: 1 × 60 + 15 = 75.
        assertTrue(waitUntil { api.records("user_prefs").any { it["reading_goal_minutes"]?.jsonPrimitive?.intOrNull == 75 } })
        // The time of day is stored as minutes after midnight, 21 × 60 + 30 = 1290. It is read
        // from the first user_prefs record.
        assertEquals(21 * 60 + 30, api.records("user_prefs").first()["reading_goal_time_of_day"]?.jsonPrimitive?.intOrNull)
    }

    @Test
    fun theYearlyBookGoalIsEditedAndSaved() {
        val activity = launchSignedIn()
        val goalId = "bbbbbbbb-bbbb-4bbb-8bbb-000000000009"
        activity.reach(FableNavigation.GoToEditGoal(goalId, "12", null, AnalyticsOrigin.ReadingGoalModal), R.id.edit_goal_fragment)
        val goal = ViewModelProvider(activity.shown<EditReadingGoalFragment>())[EditReadingGoalViewModel::class.java]
        assertTrue(waitUntil { !goal.state.value.isLoading && goal.state.value.displayString == "12" })

        // Over the 999 limit: the field keeps 12 and save stays off
        activity.lifecycleScope.launch { goal.handleEvent(EditReadingGoalEvent.OnValueUpdated("1000")) }
        waitUntil(500) { false }
        assertEquals("12", goal.state.value.displayString)
        assertFalse(goal.state.value.shouldEnableSaveButton)

        // Both events run in one coroutine, so the save sees the value 20 set just before it.
        // Separate launches would leave their order to the dispatcher.
        activity.lifecycleScope.launch {
            goal.handleEvent(EditReadingGoalEvent.OnValueUpdated("20"))
            goal.handleEvent(EditReadingGoalEvent.OnGoalSaveClicked)
        }
        // The record is matched on both the goal's id and 20 books, so an unrelated reading_goals
        // record cannot satisfy the wait.
        assertTrue(waitUntil {
            api.records("reading_goals").any { it["id"]?.jsonPrimitive?.content == goalId && it["number_books"]?.jsonPrimitive?.intOrNull == 20 }
        })
    }

    @Test
    fun aDayEditedFromManageStreaksIsSavedWithTheBookMarkedRead() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToManageStreaks, R.id.manage_streaks_fragment)
        assertTrue(activity.shows<ManageStreaksFragment>())
        activity.reach(FableNavigation.GoToEditStreak("2026-12-14", AnalyticsOrigin.StreakManagement, false), R.id.edit_streak_fragment)
        assertTrue(activity.shows<EditStreakFragment>())

        // ViewModelProvider on the fragment returns the fragment-scoped instance the sheet itself
        // uses.
        val edit = ViewModelProvider(activity.shown<EditStreakFragment>())[EditStreakViewModel::class.java]
        assertTrue(waitUntil { !edit.state.value.currentlyReadingBooks.isNullOrEmpty() })
        // The first currently-reading book is the one ticked below.
        val bookId = edit.state.value.currentlyReadingBooks!!.first().id
        // A new day with nothing ticked: Done sends nothing and the sheet stays
        edit.handleEvent(EditStreakEvent.OnDone)
        // The condition never holds, so this call only gives pending work time to run before the
        // checks. Its result is ignored.
        waitUntil(500) { false }
        assertEquals(R.id.edit_streak_fragment, activity.navController.currentDestination?.id)
        assertTrue(api.records("streak_days").none { it["date"]?.jsonPrimitive?.content == "2026-12-14" })

        // The screen's taps: tick the book, then Done
        edit.handleEvent(EditStreakEvent.OnBookSelected(bookId, true))
        // Done is sent only once the selection shows in state, so it cannot act on the earlier
        // empty selection.
        assertTrue(waitUntil { bookId in edit.state.value.selectedBooks })
        edit.handleEvent(EditStreakEvent.OnDone)
        // book_ids is matched as a substring of its JSON text, so the id may sit anywhere in the
        // array.
        assertTrue(waitUntil {
            api.records("streak_days").any { it["date"]?.jsonPrimitive?.content == "2026-12-14" && bookId in it["book_ids"].toString() }
        })
        // Only the sheet closes: back on the streak list
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.manage_streaks_fragment })
    }

    /** With nothing on Ada's currently-reading list, editing a day shows the empty list instead of a spinner that never stops. */
    @Test
    fun editingADayWithNothingCurrentlyReadingStopsLoading() {
        // String.format fills %s with the field name. The same body then takes the book off the
        // list (exclude_from) or puts it back (book_list_ids).
        val move = """{"book_id": "33333333-3333-4333-8333-000000000001", "%s": ["44444444-4444-4444-8444-000000000002"]}""" // her only current book
        val lists = "v2/users/11111111-1111-4111-8111-000000000001/book_lists/book"
        postAs("ada@example.com", lists, move.format("exclude_from")) // taken off her currently-reading list on another device
        // The finally block restores the list even when an assert fails.
        try {
            val activity = launchSignedIn()
            activity.reach(FableNavigation.GoToManageStreaks, R.id.manage_streaks_fragment)
            activity.reach(FableNavigation.GoToEditStreak("2026-12-15", AnalyticsOrigin.StreakManagement, false), R.id.edit_streak_fragment)
            assertTrue(activity.shows<EditStreakFragment>())
            val edit = ViewModelProvider(activity.shown<EditStreakFragment>())[EditStreakViewModel::class.java]

            // Loading must end even with no books. The next check accepts either null or an empty
            // list.
            assertTrue(waitUntil { !edit.state.value.isLoading })
            assertTrue(edit.state.value.currentlyReadingBooks.isNullOrEmpty())
        } finally {
            postAs("ada@example.com", lists, move.format("book_list_ids")) // back on the list for the other tests
        }
    }

    @Test
    fun theStreakCardOnTheHomeFeedMarksTheBookReadToday() {
        val activity = launchSignedIn()
        // The cast expects the home feed to be the screen shown after sign-in, and fails
        // otherwise.
        val feed = ViewModelProvider(activity.currentFragment() as HomeFeedFragment)[HomeFeedViewModel::class.java]
        assertTrue(waitUntil { !feed.getState().value.readingStreaksState.currentlyReadingBookItems.isNullOrEmpty() })
        val book = feed.getState().value.readingStreaksState.currentlyReadingBookItems!!.first()

        // The card's taps: select the book, then "I read today"
        activity.lifecycleScope.launch {
            // Both taps run in order in one coroutine, so the read tap acts on the book the first
            // tap selected.
            feed.handleReadingStreaksEvent(ReadingStreakEvent.OnBookTapped(book.id))
            feed.handleReadingStreaksEvent(ReadingStreakEvent.OnReadTapped)
        }
        // This path stores a single book_id field, unlike the book_ids list the edit sheet sends.
        assertTrue(waitUntil { api.records("streak_days").any { it["book_id"]?.jsonPrimitive?.content == book.id } })
        // The card's own state must also mark the same first book as read today, not only the
        // stored record.
        assertTrue(waitUntil { feed.getState().value.readingStreaksState.currentlyReadingBookItems!!.first().isBookReadToday })
    }

    @Test
    fun monthlyWrapOpensWithTheBooksFinishedThisYear() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToEomWrap(AnalyticsOrigin.HomeFeed), R.id.eom_wrap_fragment)
        assertTrue(activity.shows<EomWrapFragment>())
        // The book Ada finished this year is offered for the wrap
        val wrap = ViewModelProvider(activity.shown<EomWrapFragment>())[EomWrapViewModel::class.java]
        assertTrue(waitUntil { "33333333-3333-4333-8333-000000000005" in wrap.state.value.finishedBooks })
    }

    @Test
    fun theMonthlyWrapOffersItsBackgroundsAndStickers() {
        val activity = launchSignedIn()
        // check rather than assert: without the assets there is nothing to judge the wrap's
        // options against, so the test stops on a failed precondition.
        check(waitUntil { Common.state.books.eomWrapAssets != null }) // loaded at start
        activity.reach(FableNavigation.GoToEomWrap(AnalyticsOrigin.PublicProfile), R.id.eom_wrap_fragment)
        assertTrue(activity.shows<EomWrapFragment>())
        val wrap = ViewModelProvider(activity.shown<EomWrapFragment>())[EomWrapViewModel::class.java]
        // Both counts must match in the same state value.
        assertTrue(waitUntil { wrap.state.value.canvasOptions.let { it.backgrounds.size == 2 && it.stickers.size == 2 } })
    }

    @Test
    fun sharingTheWrapImageOpensTheShareSheetWithTheSavedFile() {
        val activity = launchSignedIn()
        // Writes a one-byte file at eom/wrap.png under filesDir, creating the folder first. The
        // share action is given its Uri and name.
        val image = File(activity.filesDir, "eom/wrap.png").apply { parentFile?.mkdirs(); writeBytes(byteArrayOf(1)) }
        // What the wrap's share page dispatches once its image is saved
        Common.dispatch(FableAction.ShareAction.ShareImage(imageInfo = BitmapInfo(Uri.fromFile(image), image.name, "eom")))

        // Robolectric records started activities instead of launching them.
        // peekNextStartedActivity leaves the intent queued for the read on the next line.
        assertTrue(waitUntil { shadowOf(activity).peekNextStartedActivity() != null })
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The chooser carries the actual send intent in EXTRA_INTENT.
        val sent = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The stream is expected under the app's provider authority, not as the file Uri that was
        // dispatched, so the image is shared through the content provider.
        assertEquals("co.lanvizo.fable.provider", sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)?.authority)
    }
}
