/*
 * Builds the one navigation action out of the milestone wizard, which passes the chosen selection
 * id to the duration screen under the key selection_id.
 */
package co.lanvizo.fable.ui.main.club.milestones

import android.os.Bundle

import androidx.navigation.NavDirections

import co.lanvizo.fable.R

class MilestoneWizardFragmentDirections private constructor() {
  private data class WizardToDuration(
    val selectionId: Int
  ) : NavDirections {
    override val actionId: Int = R.id.wizard_to_duration

    override val arguments: Bundle
      get() {
        // Every read of arguments builds a fresh Bundle.
        val result = Bundle()
        result.putInt("selection_id", this.selectionId)
        return result
      }
  }

  companion object {
    fun wizardToDuration(selectionId: Int): NavDirections = WizardToDuration(selectionId)
  }
}
