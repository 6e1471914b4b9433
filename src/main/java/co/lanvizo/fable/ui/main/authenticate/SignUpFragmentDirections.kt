/*
 * Builds navigation directions from sign-up. toSignin wraps an optional email in a NavDirections
 * that targets R.id.to_signin.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class SignUpFragmentDirections private constructor() {
  private data class ToSignin(
    val email: String? = null,
  ) : NavDirections {
    override val actionId: Int = R.id.to_signin

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // A null email is still stored, so the "email" key is always present.
        result.putString("email", this.email)
        return result
      }
  }

  companion object {
    fun toSignin(email: String? = null): NavDirections = ToSignin(email)
  }
}
