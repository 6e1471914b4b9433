/*
 * Signs a user in to Firebase through the Microsoft OAuth provider in two stages. First an
 * activity-based provider flow yields a credential, and then that credential is passed to
 * signInWithCredential. Results reach callers only through the two listeners. Both are lateinit
 * and called from async callbacks, so they must be set before signIn runs. The credential's access
 * token is kept so it can be read later through getAccessToken.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.app.Activity
import co.lanvizo.analytics.FableAnalytics.Auth.AuthMethod
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.OAuthCredential
import com.google.firebase.auth.OAuthProvider

class MicrosoftAuthService(private val firebaseAuth: FirebaseAuth, val activity: Activity) : AuthService {
    private lateinit var onSuccessListener: (newUser: Boolean, authMethod: AuthMethod) -> Unit
    private lateinit var onErrorListener: (Exception) -> Unit

    private var accessToken: String? = null
        private set

    override fun signIn() {
        val provider: OAuthProvider.Builder = OAuthProvider.newBuilder("microsoft.com")

        provider.scopes = listOf("User.Read")

        firebaseAuth.startActivityForSignInWithProvider(
            /* activity= */ activity,
            provider.build())
          .addOnSuccessListener { authResult ->
              val credential = authResult.credential
              loginWithMicrosoft(credential!!)
          }
          .addOnFailureListener {
              onErrorListener(it)
          }
    }

    override fun setOnSuccessListener(onSuccessListener: (Boolean, AuthMethod) -> Unit) {
        this.onSuccessListener = onSuccessListener
    }

    override fun setOnErrorListener(onErrorListener: (Exception) -> Unit) {
        this.onErrorListener = onErrorListener
    }

    override fun getAccessToken(): String? {
        return accessToken
    }

    private fun loginWithMicrosoft(credential: AuthCredential) {
        firebaseAuth
          .signInWithCredential(credential)
          .addOnSuccessListener { authResult ->
              val isNewUser = authResult?.additionalUserInfo?.isNewUser ?: false

              // isNewUser falls back to false when the result or its additional user info is null,
              // so such sign-ins count as returning users.
              onSuccessListener(isNewUser, AuthMethod.MICROSOFT)
          }
          .addOnCanceledListener {
              // Cancellation is reported to the error listener as an exception with a fixed
              // message.
              onErrorListener(Exception("Login with Microsoft canceled"))
          }
          .addOnFailureListener { exception ->
              onErrorListener(exception)
          }

        // This runs as soon as the sign-in task is started, not when it completes, so the token is
        // stored whatever that task's outcome.
        accessToken = (credential as OAuthCredential).accessToken
    }
}
