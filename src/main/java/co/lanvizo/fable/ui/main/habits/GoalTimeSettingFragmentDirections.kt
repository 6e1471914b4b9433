/*
 * Builds the navigation action to_goal_time_of_day with origin packed into its arguments. The
 * private constructor leaves toGoalTimeOfDay as the only entry point.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class GoalTimeSettingFragmentDirections private constructor() {
    private data class ToGoalTimeOfDay(
        val origin: HabitsOrigin
    ) : NavDirections {
        override val actionId: Int = R.id.to_goal_time_of_day

        /**
         * Rebuilt on every read, using the same "origin" key and the same
         * Parcelable-then-Serializable order that GoalTimeSettingFragmentArgs.fromBundle reads
         * back.
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
                    result.putParcelable("origin", this.origin as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
                    result.putSerializable("origin", this.origin as Serializable)
                } else {
                    throw UnsupportedOperationException(HabitsOrigin::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    companion object {
        fun toGoalTimeOfDay(origin: HabitsOrigin): NavDirections =
                ToGoalTimeOfDay(origin)
    }
}
