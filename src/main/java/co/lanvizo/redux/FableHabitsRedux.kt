/*
 * Handles reading-goal habit actions in two separate passes: middle triggers side effects on an
 * optional middleware, and reduce returns a new AppState with changed habit settings. Time-setting
 * and time-of-day actions store their hours and minutes in settings.habits. Confirmation branches
 * on its HabitsOrigin: onboarding moves to sign-up and only sets a state flag, while profile and
 * deep-link confirmations call updateReadingGoal(true) on the middleware directly.
 */
package co.lanvizo.redux

import co.lanvizo.core.AppState
import co.lanvizo.data.HabitsOrigin

object FableHabitsRedux {
  /**
   * A null middleware turns every branch into a no-op through the safe calls, so reduce can still
   * run without it.
   */
  fun middle(middle: FableMiddleware?, action: FableAction.Habits) {
    when (action) {

      is FableAction.Habits.UpdateReadingGoal -> middle?.updateReadingGoal()
      is FableAction.Habits.GoalTimeSettingComplete -> middle?.showGoalDailyReadingTimeFromTimeSetting(action.origin)
      is FableAction.Habits.GoalTimeOfDayComplete -> middle?.showGoalConfirmation(action.origin)
      is FableAction.Habits.GoalConfirmationComplete -> when (action.origin) {
        is HabitsOrigin.Onboarding -> middle?.showSignUpFromGoalConfirmation()
        is HabitsOrigin.Profile -> {
          // The forced goal update is requested before navigating back to the profile screen.
          middle?.updateReadingGoal(true)
          middle?.showProfileFromReadingGoalUpdate()
        }
        is HabitsOrigin.DeepLink -> middle?.updateReadingGoal(true)
      }
    }
  }

  /**
   * Only Onboarding confirmation sets updateReadingGoal, other origins return an unchanged copy, and
   * UpdateReadingGoal clears it again.
   */
  fun reduce(state: AppState, action: FableAction.Habits) = when (action) {
    is FableAction.Habits.GoalTimeSettingComplete -> state.copy(
      settings = state.settings.copy(habits = state.settings.habits.copy(
        goalHours = action.hours,
        goalMinutes = action.minutes))
    )
    is FableAction.Habits.GoalTimeOfDayComplete -> state.copy(
      settings = state.settings.copy(habits = state.settings.habits.copy(timeOfDayMinute = action.minute, timeOfDayHour = action.hour))
    )
    is FableAction.Habits.GoalConfirmationComplete -> when (action.origin) {
      is HabitsOrigin.Onboarding -> state.copy(settings = state.settings.copy(habits = state.settings.habits.copy(updateReadingGoal = true)))
      else -> state.copy()
    }
    is FableAction.Habits.UpdateReadingGoal -> state.copy(settings = state.settings.copy(habits = state.settings.habits.copy(updateReadingGoal = false)))
  }
}
