/*
 * Supplies navigation actions without arguments from sign-in to sign-up and to password reset; the
 * private constructor leaves only the companion functions usable.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class SignInFragmentDirections private constructor() {
  companion object {
    fun toSignup(): NavDirections = ActionOnlyNavDirections(R.id.to_signup)

    fun toResetPassword(): NavDirections = ActionOnlyNavDirections(R.id.to_reset_password)
  }
}
