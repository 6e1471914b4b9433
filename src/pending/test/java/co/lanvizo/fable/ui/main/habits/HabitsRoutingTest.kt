package co.lanvizo.fable.ui.main.habits

import android.net.Uri
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.User
import co.lanvizo.fable.ui.main.nux.NuxDataItems
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each onboarding, goal, streak and wrap job is reached by the action its caller dispatches: the app's
 * store routes it to the NavigationModule route (navigationMiddleware) or to the FableMiddleware method
 * MainActivity implements (MainActivityHabits.kt).
 */
@RunWith(RobolectricTestRunner::class)
class HabitsRoutingTest {

    private val calls = mutableListOf<String>()
    private val navigated = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            navigated += method.name + (args?.filter { it is String || it is Boolean }
                ?.joinToString(",", "(", ")") ?: "")
            null
        } as NavigationMiddleware

        override fun showGoalTimeSetting(origin: HabitsOrigin) { calls += "showGoalTimeSetting(${origin.javaClass.simpleName})" }
        override fun showGoalDailyReadingTimeFromTimeSetting(origin: HabitsOrigin) { calls += "showGoalDailyReadingTime" }
        override fun showGoalConfirmation(origin: HabitsOrigin) { calls += "showGoalConfirmation" }
        override fun showSignUpFromGoalConfirmation() { calls += "showSignUpFromGoalConfirmation" }
        override fun updateReadingGoal(showSnack: Boolean) { calls += "updateReadingGoal($showSnack)" }
        override fun showProfileFromReadingGoalUpdate() { calls += "showProfileFromReadingGoalUpdate" }
        override fun skipGoalOnboarding() { calls += "skipGoalOnboarding" }
        override fun handleUserBirthDate() { calls += "handleUserBirthDate" }
        override fun goToUpdateProfileNameAndBioOnboarding(clubId: String, clubBookId: String, fromChat: Boolean) {
            calls += "goToUpdateProfileNameAndBioOnboarding($clubId)"
        }
        override fun updateProfileNameAndBio(user: User, clubId: String, clubBookId: String, fromChat: Boolean) {
            calls += "updateProfileNameAndBio(${user.display_name})"
        }
        override fun goToUpdateProfileImageOnboarding(clubId: String, clubBookId: String, fromChat: Boolean) {
            calls += "goToUpdateProfileImageOnboarding($clubId,$clubBookId)"
        }
        override fun showClubDiscussionFromUpdateProfileOnboarding(clubId: String, bookId: String) {
            calls += "showClubDiscussionFromUpdateProfileOnboarding($clubId)"
        }
        override fun shareImage(title: TextResource?, imageInfo: BitmapInfo, caption: TextResource?, fallback: TextResource?) {
            calls += "shareImage(${imageInfo.filename})"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun onboardingQuizBirthDateBlockedAndNuxModal() {
        store.dispatch(FableNavigation.GoToNewUserExperienceQuiz)
        store.dispatch(FableNavigation.GoToBirthDate)
        store.dispatch(FableNavigation.GoToBlocked(false))
        store.dispatch(FableNavigation.ShowNuxModal(NuxDataItems.CHAT, "club-1"))
        store.dispatch(FableAction.UserAction.HandleUserBirthDate)

        assertEquals(listOf("goToNuxQuiz", "goToBirthDate", "goToBlocked(false)", "showNuxModal(club-1)"), navigated)
        assertEquals(listOf("handleUserBirthDate"), calls)
    }

    @Test
    fun profileOnboardingGoesFromNameAndBioToTheImageAndEndsInTheClub() {
        store.dispatch(FableAction.UpdateProfileOnboardingPrimerDialogAction.GoToUpdateProfileOnboarding("club-1", "cb-1"))
        store.dispatch(FableAction.UpdateProfileNameAndBioAction.AddProfileImageClick(User(display_name = "Ada"), "club-1", "cb-1"))
        store.dispatch(FableAction.UserAction.UpdateProfileNameAndBioSuccess("club-1", "cb-1"))
        store.dispatch(FableAction.UserAction.UpdateProfileImageDone("club-1", "cb-1"))

        assertEquals(
            listOf(
                "goToUpdateProfileNameAndBioOnboarding(club-1)", "updateProfileNameAndBio(Ada)",
                "goToUpdateProfileImageOnboarding(club-1,cb-1)", "showClubDiscussionFromUpdateProfileOnboarding(club-1)"
            ),
            calls
        )
    }

    @Test
    fun onboardingGoalIsStoredStepByStepAndEndsInSignUp() {
        store.dispatch(FableNavigation.ReadingBenefitsViewed)
        store.dispatch(FableAction.Habits.GoalTimeSettingComplete(1, 15, HabitsOrigin.Onboarding))
        store.dispatch(FableAction.Habits.GoalTimeOfDayComplete(21, 30, HabitsOrigin.Onboarding))
        store.dispatch(FableAction.Habits.GoalConfirmationComplete(HabitsOrigin.Onboarding))

        assertEquals(
            listOf("showGoalTimeSetting(Onboarding)", "showGoalDailyReadingTime", "showGoalConfirmation", "showSignUpFromGoalConfirmation"),
            calls
        )
        val habits = store.state.settings.habits
        assertEquals(listOf(1, 15, 21, 30), listOf(habits.goalHours, habits.goalMinutes, habits.timeOfDayHour, habits.timeOfDayMinute))
        assertTrue(habits.updateReadingGoal)

        store.dispatch(FableAction.Habits.UpdateReadingGoal)
        assertFalse(store.state.settings.habits.updateReadingGoal)
    }

    @Test
    fun goalFromProfileSavesAndReturnsWhileSkippingOnlyNavigates() {
        store.dispatch(FableNavigation.GoToGoalTimeSettingPage(HabitsOrigin.Profile))
        store.dispatch(FableAction.Habits.GoalConfirmationComplete(HabitsOrigin.Profile))
        store.dispatch(FableNavigation.SkipGoalOnboarding)

        assertEquals(
            listOf("showGoalTimeSetting(Profile)", "updateReadingGoal(true)", "showProfileFromReadingGoalUpdate", "skipGoalOnboarding"),
            calls
        )
        assertFalse(store.state.settings.habits.updateReadingGoal)
    }

    @Test
    fun streakScreensAndTheMonthlyWrapWithItsShare() {
        store.dispatch(FableNavigation.GoToManageStreaks)
        store.dispatch(FableNavigation.GoToEditStreak("2024-09-21", AnalyticsOrigin.StreakManagement, true))
        store.dispatch(FableNavigation.GoToEomWrap(AnalyticsOrigin.EomWrap))
        store.dispatch(FableAction.ShareAction.ShareImage(imageInfo = BitmapInfo(Uri.parse("file:///wrap.png"), "wrap.png", "eom")))

        assertEquals(listOf("goToManageStreaks", "goToEditStreak(2024-09-21,true)", "goToEomWrap"), navigated)
        assertEquals(listOf("shareImage(wrap.png)"), calls)
    }
}
