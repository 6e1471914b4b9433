/*
 * Builds the NavDirections for the three navigation actions that leave the public profile screen.
 * Callers use the companion factories, while the private data classes keep the action id and build
 * a fresh argument Bundle each time arguments is read.
 */
package co.lanvizo.fable.ui.main.profile.publicprofile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.data.PillType
import co.lanvizo.fable.R
import java.io.Serializable

class PublicProfileFragmentDirections private constructor() {
  private data class FragmentToExplainer(
    val pillData: PillType,
  ) : NavDirections {
    override val actionId: Int = R.id.fragment_to_explainer

    @Suppress("CAST_NEVER_SUCCEEDS")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // pillData cannot be null, so a PillType implementing neither interface throws here when
        // navigation reads the arguments rather than being skipped.
        if (Parcelable::class.java.isAssignableFrom(PillType::class.java)) {
          result.putParcelable("pillData", this.pillData as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(PillType::class.java)) {
          result.putSerializable("pillData", this.pillData as Serializable)
        } else {
          throw UnsupportedOperationException(PillType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ProfileToGoalEdit(
    val goalId: String?,
    val originalGoal: String?,
    val year: Int,
    val source: String,
  ) : NavDirections {
    override val actionId: Int = R.id.profile_to_goal_edit

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The bundle keys are snake_case and differ from the property names, so the receiving
        // screen must read "goal_id" and "original_goal". Null ids are stored as null entries.
        result.putString("goal_id", this.goalId)
        result.putString("original_goal", this.originalGoal)
        result.putInt("year", this.year)
        result.putString("source", this.source)
        return result
      }
  }

  companion object {
    /**
     * This action carries no arguments.
     */
    fun publicProfileToSettings(): NavDirections =
        ActionOnlyNavDirections(R.id.public_profile_to_settings)

    fun fragmentToExplainer(pillData: PillType): NavDirections = FragmentToExplainer(pillData)

    fun profileToGoalEdit(
      goalId: String?,
      originalGoal: String?,
      year: Int,
      source: String,
    ): NavDirections = ProfileToGoalEdit(goalId, originalGoal, year, source)
  }
}
