/*
 * Shows a time picker for a daily goal, seeded from the saved habits or, failing that, the current
 * clock. The screen never navigates by itself. Both buttons only dispatch actions through Common.
 * The confirm button sends the chosen hour and minute with the args' origin, then one analytics
 * event that depends on that origin. The skip button is usable only during onboarding.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.navArgs
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.OnboardingEvent
import co.lanvizo.fable.databinding.FragmentGoalTimeOfDayBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.time.LocalDateTime

class GoalTimeOfDayFragment : Fragment() {

    private val sharedModel: SharedViewModel by activityViewModels()
    private val args: GoalTimeOfDayFragmentArgs by navArgs()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentGoalTimeOfDayBinding.inflate(inflater, container, false)
        
        val currentDateTime = LocalDateTime.now()
        val habits = sharedModel.getHabits()
        // Hour and minute fall back to the clock separately. For example, with nothing stored at
        // 14:37, the picker opens at 14:37. A stored hour of 8 with no stored minute would open at
        // 8:37.
        val hour = habits.timeOfDayHour ?: currentDateTime.hour
        val minute = habits.timeOfDayMinute ?: currentDateTime.minute

        binding.goalTimeOfDayPicker.hour = hour
        binding.goalTimeOfDayPicker.minute = minute

        // Outside onboarding, skip is hidden with GONE. Its listener below is still attached, but
        // it cannot be tapped while hidden.
        if (args.origin !is HabitsOrigin.Onboarding) {
            binding.goalTimeOfDaySkip.visibility = View.GONE
        }
        binding.goalTimeOfDaySkip.setOnClickListener {
            Common.dispatch(FableNavigation.SkipGoalOnboarding)
            Common.dispatch(FableAction.AnalyticsAction.OnboardingAction.UserSkippedReminder(OnboardingEvent("onboarding_user_skipped_reminder")))
        }
        binding.goalTimeOfDayAction.setOnClickListener {
            // The picker is read at click time, so the user's edits are sent, not the values
            // seeded above.
            Common.dispatch(FableAction.Habits.GoalTimeOfDayComplete(binding.goalTimeOfDayPicker.hour, binding.goalTimeOfDayPicker.minute, args.origin))
            // Profile and Onboarding each send their own analytics event. Any other origin sends
            // none, though GoalTimeOfDayComplete is still dispatched.
            if (args.origin is HabitsOrigin.Profile) {
                Common.dispatch(FableAnalytics.Settings.EditedReadingReminder)
            } else if (args.origin is HabitsOrigin.Onboarding) {
                Common.dispatch(FableAction.AnalyticsAction.OnboardingAction.UserSetReminder(OnboardingEvent("onboarding_user_set_reminder")))
            }
        }
        return binding.root
    }
}
