/*
 * Builds navigation directions for the settings screen's outgoing actions, each pairing an action
 * resource id with an argument Bundle. The class constructor is private, so callers use the
 * companion's factory functions. Actions that take no arguments return ActionOnlyNavDirections.
 * The two actions that take arguments return private data classes whose arguments getter builds a
 * fresh Bundle on every read.
 */
package co.lanvizo.fable.ui.main.settings

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Club
import co.lanvizo.fable.R
import java.io.Serializable

public class SettingsFragmentDirections private constructor() {
  private data class SettingsToGoalEdit(
    public val goalId: String?,
    public val originalGoal: String?,
    public val year: Int,
    public val source: String
  ) : NavDirections {
    public override val actionId: Int = R.id.settings_to_goal_edit

    /**
     * The keys must match the argument names the destination reads. A null goalId or originalGoal
     * is stored under its key as a null string rather than left out.
     */
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("goal_id", this.goalId)
        result.putString("original_goal", this.originalGoal)
        result.putInt("year", this.year)
        result.putString("source", this.source)
        return result
      }
  }

  private data class SettingsToSubscribe(
    public val club: Club? = null,
    public val postJoinClubAction: ClubOpenedAction? = null,
    public val origin: AnalyticsOrigin? = null
  ) : NavDirections {
    public override val actionId: Int = R.id.settings_to_subscribe

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The storage method is chosen by checking the argument's declared class at runtime. If
        // Club is neither parcelable nor serializable, the club key is left out of the Bundle
        // entirely. A null club is still put under its key as null.
        if (Parcelable::class.java.isAssignableFrom(Club::class.java)) {
          result.putParcelable("club", this.club as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(Club::class.java)) {
          result.putSerializable("club", this.club as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          result.putParcelable("postJoinClubAction", this.postJoinClubAction as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(ClubOpenedAction::class.java)) {
          result.putSerializable("postJoinClubAction", this.postJoinClubAction as Serializable?)
        }
        if (Parcelable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putParcelable("origin", this.origin as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(AnalyticsOrigin::class.java)) {
          result.putSerializable("origin", this.origin as Serializable?)
        }
        return result
      }
  }

  public companion object {
    public fun settingsToGoalEdit(
      goalId: String?,
      originalGoal: String?,
      year: Int,
      source: String
    ): NavDirections = SettingsToGoalEdit(goalId, originalGoal, year, source)

    public fun settingsToDevices(): NavDirections = ActionOnlyNavDirections(R.id.settings_to_devices)

    public fun settingsToSubscriptionInfo(): NavDirections =
        ActionOnlyNavDirections(R.id.settings_to_subscription_info)

    /**
     * All three arguments default to null, so settingsToSubscribe() with no arguments puts null
     * entries for club, postJoinClubAction and origin, as far as their types are storable.
     */
    public fun settingsToSubscribe(
      club: Club? = null,
      postJoinClubAction: ClubOpenedAction? = null,
      origin: AnalyticsOrigin? = null
    ): NavDirections = SettingsToSubscribe(club, postJoinClubAction, origin)

    public fun settingsToFeatureFlags(): NavDirections =
        ActionOnlyNavDirections(R.id.settings_to_feature_flags)
  }
}
