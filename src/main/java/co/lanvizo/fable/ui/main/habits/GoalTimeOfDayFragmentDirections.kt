/*
 * Builds the navigation action that carries origin from the time-of-day screen to the goal
 * confirmation destination. The outer class cannot be instantiated, so callers obtain directions
 * only through toGoalConfirmation.
 */
package co.lanvizo.fable.ui.main.habits

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class GoalTimeOfDayFragmentDirections private constructor() {
  private data class ToGoalConfirmation(
    val origin: HabitsOrigin
  ) : NavDirections {
    override val actionId: Int = R.id.to_goal_confirmation

    @Suppress("CAST_NEVER_SUCCEEDS")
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
    fun toGoalConfirmation(origin: HabitsOrigin): NavDirections = ToGoalConfirmation(origin)
  }
}
