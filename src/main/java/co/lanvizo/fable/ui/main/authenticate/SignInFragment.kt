/*
 * Shows the sign-in screen as a Compose view inside a fragment and connects it to an auth view
 * model. When the view is created, the view model gets a Microsoft auth service. A coroutine then
 * sends a start event with the email argument and passes the fetched country code on as an event.
 * Every UI event goes to the view model first, and a Google click also starts the Google sign-in
 * activity. That activity's result returns through onActivityResult and reaches the view model as
 * a login or a failure.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.MainModel
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SignInFragment : Fragment(), CoroutineScope {
    private val firebaseAuth = FableGraph.app.firebaseAuth
    private val args: SignInFragmentArgs by navArgs()
    private val mainModel: MainModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()
    private val billingModule = BillingModule()

    /**
     * Coroutines launched by this fragment run in the view lifecycle's context, so they are
     * cancelled when the view is destroyed rather than when the fragment is.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = authViewModel.also {
        it.microsoftAuthService =
            MicrosoftAuthService(
                firebaseAuth,
                requireActivity()
            )
    }.run {
        launch {
            handleEvent(AuthEvent.OnStart(lifecycleScope, args.email, AuthType.SignIn))
            billingModule.fetchUserCountryCode(
                context = requireContext(),
                scope = lifecycleScope
            ) {
                // A null fetch result becomes an update with a null code, so the view model
                // receives an event either way.
                handleEvent(it ?: AuthEvent.OnCountryCodeUpdate(null))
            }
        }

        ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment's view lifecycle instead of to
            // window detachment.
            setViewCompositionStrategy(
                ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed,
            )
            setContent {
                val viewState = viewState.collectAsStateWithLifecycle().value
                SignInCompose(
                    state = viewState,
                    onEvent = { event ->
                        authViewModel.handleEvent(event)

                        when (event) {
                            is AuthEvent.OnGoogleClick -> googleSignIn()
                            else -> Unit
                        }
                    },
                )
            }
        }
    }

    /**
     * The progress dialog and the auth method are set before anything else, and no activity is
     * started when the client or its sign-in intent is null.
     */
    private fun googleSignIn() {
        Common.dispatch(FableAction.UI.ShowProgressDialog)
        authViewModel.authMethod = "google"

        mainModel.googleSignInClient?.let {
            it.signInIntent?.let { intent ->
                // Request code for the Google sign-in result
                startActivityForResult(intent, 1337)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AppUtils.setWindowToPan(activity)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Posting defers handling until the view processes its queue, and the result is dropped
        // entirely when the view is already gone.
        this.view?.post {
            when (requestCode) {
                1337 -> {
                    if (resultCode == Activity.RESULT_OK) {
                        val task = GoogleSignIn.getSignedInAccountFromIntent(data)
                        task.addOnSuccessListener { account ->
                            launch { authViewModel.loginWithGoogle(lifecycleScope, account!!) }
                        }
                            .addOnFailureListener { authViewModel.handleLoginFailure(it) }
                    } else {
                        authViewModel.handleLoginFailure()
                    }
                }
            }

            // This runs for every request code, and it runs before the launched Google login
            // finishes, because that login completes asynchronously.
            authViewModel.validateButtonEnabled()
        }
    }
}
