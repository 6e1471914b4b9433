/*
 * Lets the user choose a goal time as hours plus a minute option on two NumberPickers, starting
 * from the Habits held in the activity-scoped SharedViewModel. onCreateView inflates the binding,
 * then sets up the hour picker, the minute picker and the action button in that order.
 * setupMinutePicker fills minuteDisplayValues, which the action button's listener reads when
 * tapped. On confirm, the chosen hours and the parsed minutes are dispatched through Common
 * together with the navigation origin. The origin also decides whether the skip button shows and
 * which analytics events fire.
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
import co.lanvizo.data.Habits
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.OnboardingEvent
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentGoalTimeSettingBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation

class GoalTimeSettingFragment : Fragment() {

    private val sharedModel: SharedViewModel by activityViewModels()
    private val args: GoalTimeSettingFragmentArgs by navArgs()
    /**
     * Minute strings from resources. Picker values are indices into this array, and the action
     * listener parses the selected entry with toInt, so every entry must be integer text.
     */
    private lateinit var minuteDisplayValues: Array<String>

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentGoalTimeSettingBinding.inflate(inflater, container, false)

        val habits = sharedModel.getHabits()
        setupHourPicker(binding, habits)
        setupMinutePicker(binding, habits)
        setupActionButton(binding)

        // Only the Onboarding origin keeps the skip button visible. The click listener below is
        // attached either way, but a GONE view cannot be tapped.
        if (args.origin !is HabitsOrigin.Onboarding) {
            binding.goalTimeOfDaySkip.visibility = View.GONE
        }
        // Dispatched on every onCreateView call for the Profile origin, not once per fragment
        // instance.
        if (args.origin == HabitsOrigin.Profile) {
            Common.dispatch(FableAnalytics.Settings.OpenReadingGoal)
        }

        binding.goalTimeOfDaySkip.setOnClickListener {
            Common.dispatch(FableNavigation.SkipGoalOnboarding)
            Common.dispatch(FableAction.AnalyticsAction.OnboardingAction.UserSkippedGoal(OnboardingEvent("onboarding_user_skipped_goal")))
        }

        return binding.root
    }

    private fun setupHourPicker(binding: FragmentGoalTimeSettingBinding, habits: Habits?) {
        with(binding.goalTimeSettingHourPicker) {
            minValue = MINIMUM_HOURS
            maxValue = MAXIMUM_HOURS
            wrapSelectorWheel = false

            // A stored hour outside 0..3 falls back to MINIMUM_HOURS, so goalHours 5 opens at 0. A
            // null Habits or goalHours leaves the picker at its own current value.
            habits?.goalHours?.let {
                value = if (it in MINIMUM_HOURS..MAXIMUM_HOURS) it else MINIMUM_HOURS
            }

            setOnValueChangedListener { _, _, newValue ->
                binding.goalTimeSettingHourLabel.text = resources.getQuantityText(
                        R.plurals.goal_time_setting_hour_label,
                        newValue
                )
                // The button is disabled only when both pickers sit at their minimum, that is hour
                // 0 and minute index 0. Hour 0 with minute index 2 stays enabled. The minute
                // listener applies the same check, comparing the minute picker's index rather than
                // its displayed minutes.
                binding.goalTimeSettingAction.isEnabled = newValue != MINIMUM_HOURS || binding.goalTimeSettingMinutePicker.value != MINIMUM_MINUTE_VALUE
            }
        }
    }

    private fun setupMinutePicker(binding: FragmentGoalTimeSettingBinding, habits: Habits?) {
        with(binding.goalTimeSettingMinutePicker) {
            minuteDisplayValues = resources.getStringArray(R.array.habits_minute_spinner_options)
            minValue = MINIMUM_MINUTE_VALUE
            // maxValue is the last index, so the picker's range 0..size-1 addresses
            // minuteDisplayValues directly while displayedValues shows the text.
            maxValue = minuteDisplayValues.count() - 1

            displayedValues = minuteDisplayValues

            // goalMinutes is looked up by its text among the display strings. No match (-1) falls
            // back to index DISPLAY_MINUTE_VALUE.
            value = habits?.goalMinutes?.let {
                minuteDisplayValues
                    .indexOf(it.toString())
                    .takeIf { it >= MINIMUM_MINUTE_VALUE }
            } ?: DISPLAY_MINUTE_VALUE

            setOnValueChangedListener { _, _, newValue ->
                binding.goalTimeSettingAction.isEnabled = newValue != MINIMUM_MINUTE_VALUE || binding.goalTimeSettingHourPicker.value != MINIMUM_HOURS
            }
        }
    }

    private fun setupActionButton(binding: FragmentGoalTimeSettingBinding) {
        binding.goalTimeSettingAction.setOnClickListener {
            // Hours are sent as the raw picker value, but minutes are sent as the parsed text of
            // the selected entry, not as the picker index.
            Common.dispatch(
                FableAction.Habits.GoalTimeSettingComplete(
                binding.goalTimeSettingHourPicker.value,
                minuteDisplayValues[binding.goalTimeSettingMinutePicker.value].toInt(),
                args.origin
            ))

            // Only Profile and Onboarding send an extra analytics event. Any other origin
            // dispatches just the completion action.
            when (args.origin) {
                is HabitsOrigin.Profile -> {
                    Common.dispatch(FableAnalytics.Settings.EditedReadingGoal)
                }
                is HabitsOrigin.Onboarding -> {
                    Common.dispatch(FableAction.AnalyticsAction.OnboardingAction.UserSetGoal(OnboardingEvent("onboarding_user_set_goal")))
                }
                else -> { }
            }
        }
    }

    /**
     * MINIMUM_MINUTE_VALUE and DISPLAY_MINUTE_VALUE are indices into minuteDisplayValues.
     * DISPLAY_MINUTE_VALUE is the starting index when there is no stored minute or it matches no
     * entry.
     */
    companion object {
        private const val MINIMUM_HOURS = 0
        private const val MAXIMUM_HOURS = 3

        private const val MINIMUM_MINUTE_VALUE = 0
        private const val DISPLAY_MINUTE_VALUE = 6
    }
}
