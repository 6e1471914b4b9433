/*
 * Builds the navigation action to the sign-in destination, carrying the optional email as an
 * argument.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.os.Bundle
import androidx.navigation.NavDirections
import co.lanvizo.fable.R

class ResetPasswordFragmentDirections private constructor() {

    companion object {

        fun toSignIn(
            email: String? = null,
        ): NavDirections = ToSignIn(
            email = email,
        )
    }

    private data class ToSignIn(
        val email: String? = null,
    ) : NavDirections {
        override val actionId: Int = R.id.to_sign_in
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null email is still stored, so the "email" key is present with a null value.
                putString("email", email)
            }
    }
}
