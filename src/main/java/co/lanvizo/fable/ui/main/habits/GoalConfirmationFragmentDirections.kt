/*
 * Offers this screen's only navigation action, to sign-up, which carries no arguments.
 */
package co.lanvizo.fable.ui.main.habits

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class GoalConfirmationFragmentDirections private constructor() {
  companion object {
    fun toSignUp(): NavDirections = ActionOnlyNavDirections(R.id.to_sign_up)
  }
}
