/*
 * Builds NavDirections for the two actions leaving the reading-benefits screen. One action carries
 * no arguments. The other packs a HabitsOrigin into a Bundle under the key "origin".
 */
package co.lanvizo.fable.ui.main.getstarted

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.fable.R
import java.io.Serializable

class ReadingBenefitsFragmentDirections private constructor() {
  companion object {
    fun toSignUp(): NavDirections = ActionOnlyNavDirections(R.id.to_sign_up)

    fun toGoalTimeSetting(origin: HabitsOrigin): NavDirections = ToGoalTimeSetting(origin)
  }

  private data class ToGoalTimeSetting(
    val origin: HabitsOrigin
  ) : NavDirections {
    override val actionId: Int = R.id.to_goal_time_setting

    /**
     * A new Bundle is built on every read of arguments, so each caller gets its own copy.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The Parcelable check runs first, so a type implementing both interfaces is stored as a
        // Parcelable; if neither holds, reading arguments throws UnsupportedOperationException
        // instead of returning a Bundle.
        if (Parcelable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
          result.putParcelable("origin", origin as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(HabitsOrigin::class.java)) {
          result.putSerializable("origin", origin as Serializable)
        } else {
          throw UnsupportedOperationException(HabitsOrigin::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }
}
