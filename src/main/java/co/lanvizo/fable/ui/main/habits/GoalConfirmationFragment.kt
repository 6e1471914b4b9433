/*
 * Shows the reading goal and daily reading time stored in the activity-scoped SharedViewModel, and
 * lets the user confirm it or skip it. Both buttons work only by dispatching actions through
 * Common.dispatch and do not navigate directly. The origin from the navigation arguments controls
 * three things: whether the skip button shows, the value sent with the completion action, and an
 * extra pop back when the screen was reached from a deep link.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.OnboardingEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentGoalConfirmationBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class GoalConfirmationFragment : Fragment() {
    private val args: GoalConfirmationFragmentArgs by navArgs()
    private val sharedModel by activityViewModels<SharedViewModel>()

    companion object {
        private const val TIME_FORMAT_STRING = "h:mm a"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGoalConfirmationBinding.inflate(inflater, container, false)

        // Skip stays visible only for the Onboarding origin and is removed from layout for every
        // other origin.
        if (args.origin !is HabitsOrigin.Onboarding) {
            binding.goalConfirmationSkip.visibility = View.GONE
        }

        binding.goalConfirmationSkip.setOnClickListener {
            Common.dispatch(FableNavigation.SkipGoalOnboarding)
            Common.dispatch(
                FableAction.AnalyticsAction.OnboardingAction.UserSkippedEnablingNotification(
                    OnboardingEvent("onboarding_user_skipped_turning")
                )
            )
        }

        val habits = sharedModel.getHabits()
        // A missing goal part counts as zero, so a goal with no values shows the minutes-only text
        // with 0.
        val hours = habits.goalHours ?: 0
        val minutes = habits.goalMinutes ?: 0
        // Picks one of three texts: 0h 30m gives the minutes-only string with 30, 2h 0m gives the
        // hours-only plural with 2, and 1h 15m gives the combined plural with 1 and 15.
        binding.goalConfirmationReadingTime.text = if (hours == 0) {
            getString(R.string.goal_confirmation_reading_time_minutes_only, minutes)
        } else if (minutes == 0) {
            // Hours is passed twice: first to pick the plural form, then as the format argument.
            resources.getQuantityString(
                R.plurals.goal_confirmation_reading_time_hours_only,
                hours,
                hours,
            )
        } else {
            resources.getQuantityString(
                R.plurals.goal_confirmation_reading_time,
                hours, hours, minutes
            )
        }

        // Today's date only carries the hour and minute, and the date is never shown. With the
        // "h:mm a" pattern, 21:05 formats as "9:05 PM", and a missing time formats as 12:00 AM.
        val timeOfDay = LocalDateTime.now()
            .withHour(habits.timeOfDayHour ?: 0)
            .withMinute(habits.timeOfDayMinute ?: 0)
        val timeOfDayStr = timeOfDay.format(DateTimeFormatter.ofPattern(TIME_FORMAT_STRING))
        binding.goalConfirmationReadingTimeOfDay.text = getString(
            R.string.goal_confirmation_reading_time_of_day, timeOfDayStr
        )

        // The nudge modal is dispatched before completion. A deep-link origin also pops back to
        // the goal time setting screen, passing true.
        binding.goalConfirmationAction.setOnClickListener {
            Common.dispatch(FableAction.UI.ShowNotificationPermissionNudgeModal)
            Common.dispatch(FableAction.Habits.GoalConfirmationComplete(args.origin))
            if (args.origin == HabitsOrigin.DeepLink) {
                Common.dispatch(FableNavigation.PopBackTo(R.id.goal_time_setting_fragment, true))
            }
        }
        return binding.root
    }
}
