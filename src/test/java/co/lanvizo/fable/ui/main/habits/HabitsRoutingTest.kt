/*
 * Builds a bare store with a recording FableMiddleware and dispatches actions to it directly, with
 * no activity. The fake middleware appends a label for each call it receives. Each test compares
 * that ordered list, then reads store.state.settings.habits to see what the reducer kept.
 * Middlewares are unregistered before and after each test, because they live in a shared registry
 * where a leftover would also receive dispatches.
 */
package co.lanvizo.fable.ui.main.habits

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The onboarding and goal branches HabitsJobsTest does not take through the app: the store routes each action
 * its caller dispatches to the FableMiddleware method MainActivity implements (MainActivityHabits.kt), and keeps
 * the goal in the app state.
 */
@RunWith(RobolectricTestRunner::class)
class HabitsRoutingTest {

    private val calls = mutableListOf<String>()
    /**
     * Only the methods these flows call are overridden; the rest keep their default bodies from
     * the interface.
     */
    private val middle = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = null
        override fun showGoalTimeSetting(origin: HabitsOrigin) { calls += "showGoalTimeSetting(${origin.javaClass.simpleName})" }
        override fun showGoalDailyReadingTimeFromTimeSetting(origin: HabitsOrigin) { calls += "showGoalDailyReadingTime" }
        override fun showGoalConfirmation(origin: HabitsOrigin) { calls += "showGoalConfirmation" }
        override fun showSignUpFromGoalConfirmation() { calls += "showSignUpFromGoalConfirmation" }
        override fun skipGoalOnboarding() { calls += "skipGoalOnboarding" }
        override fun showClubDiscussionFromUpdateProfileOnboarding(clubId: String, bookId: String) {
            calls += "showClubDiscussionFromUpdateProfileOnboarding($clubId)"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun profileOnboardingEndsInTheClubOnceThePictureIsStored() {
        store.dispatch(FableAction.UserAction.UpdateProfileImageDone("club-1", "cb-1"))

        assertEquals(listOf("showClubDiscussionFromUpdateProfileOnboarding(club-1)"), calls)
    }

    @Test
    fun onboardingGoalIsStoredStepByStepAndEndsInSignUp() {
        // ReadingBenefitsViewed starts the goal steps: it produces the showGoalTimeSetting call
        // with the Onboarding origin.
        store.dispatch(FableNavigation.ReadingBenefitsViewed)
        store.dispatch(FableAction.Habits.GoalTimeSettingComplete(1, 15, HabitsOrigin.Onboarding))
        store.dispatch(FableAction.Habits.GoalTimeOfDayComplete(21, 30, HabitsOrigin.Onboarding))
        store.dispatch(FableAction.Habits.GoalConfirmationComplete(HabitsOrigin.Onboarding))

        assertEquals(
            listOf("showGoalTimeSetting(Onboarding)", "showGoalDailyReadingTime", "showGoalConfirmation", "showSignUpFromGoalConfirmation"),
            calls
        )
        val habits = store.state.settings.habits
        // Each step's numbers are kept: the 1 h 15 min goal and the 21:30 time of day.
        assertEquals(listOf(1, 15, 21, 30), listOf(habits.goalHours, habits.goalMinutes, habits.timeOfDayHour, habits.timeOfDayMinute))
        assertTrue(habits.updateReadingGoal)

        // UpdateReadingGoal clears the flag that the confirmation set.
        store.dispatch(FableAction.Habits.UpdateReadingGoal)
        assertFalse(store.state.settings.habits.updateReadingGoal)
    }

    @Test
    fun skippingTheGoalOnlyNavigates() {
        store.dispatch(FableNavigation.SkipGoalOnboarding)

        assertEquals(listOf("skipGoalOnboarding"), calls)
        // Skipping leaves updateReadingGoal false, as it is in a fresh AppState.
        assertFalse(store.state.settings.habits.updateReadingGoal)
    }
}
