package co.lanvizo.redux

import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.OnboardingEvent
import co.lanvizo.data.ReadingClubEvent

abstract class FableAction {
  /**
   * Sealed, so a when over these actions can be exhaustive, while FableAction itself stays open to
   * other subclasses. Event is open so subclasses can narrow its type.
   */
  sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {
    sealed class OnboardingAction(event: OnboardingEvent) : AnalyticsAction(event) {
      /**
       * Overriding event narrows it to OnboardingEvent and makes it part of equals, hashCode and
       * copy.
       */
      data class UserOpenedReadingReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSetReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedGoal(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSetGoal(override val event: OnboardingEvent) : OnboardingAction(event)

      data class LoginLink(override val event: OnboardingEvent) : OnboardingAction(event)

      data class GetStarted(override val event: OnboardingEvent) : OnboardingAction(event)

      data class StepSwipe(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedEnablingNotification(override val event: OnboardingEvent) : OnboardingAction(event)
    }

    sealed class ReadingClubAction(event: ReadingClubEvent) : AnalyticsAction(event) {
      data class CreatedClub(override val event: ReadingClubEvent) : ReadingClubAction(event)
      data class OpenedFromListView(override val event: ReadingClubEvent) : ReadingClubAction(event)
    }
  }
}
