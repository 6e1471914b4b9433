/*
 * Hosts the sign-up screen as a Compose view backed by a fragment-scoped AuthViewModel. When the
 * view is created, it gives the view model a MicrosoftAuthService, sends the start event and asks
 * BillingModule for the user's country code, which comes back as an event. Every UI event goes to
 * the view model. A Google click also starts the Google sign-in intent. Its result returns through
 * onActivityResult and goes to loginWithGoogle or handleCreateAccountFailure, and the button state
 * is then checked again.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.lifecycleScope
import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.MainModel
import co.lanvizo.redux.FableAction
import co.lanvizo.utils.AppUtils
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

/**
 * Implementing CoroutineScope lets the bare launch calls below run in the view's lifecycle scope,
 * so they are cancelled when the view is destroyed.
 */
class SignUpFragment : Fragment(), CoroutineScope {

    /**
     * Shared with the host activity, and the source of googleSignInClient.
     */
    private val mainModel: MainModel by activityViewModels()
    private val authViewModel: AuthViewModel by viewModels()

    /**
     * Read from FableGraph.app when the fragment is constructed.
     */
    private val firebaseAuth: FirebaseAuth = FableGraph.app.firebaseAuth

    /**
     * This is resolved on each access through viewLifecycleOwner, which throws when the fragment
     * has no view, so launch only works while a view exists.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // This is replaced on every view creation, so it always holds the current activity.
        authViewModel.microsoftAuthService = MicrosoftAuthService(
            firebaseAuth = firebaseAuth,
            requireActivity()
        )

        // OnStart is sent before the country-code request starts, because both run in order inside
        // this coroutine.
        launch { 
            authViewModel.handleEvent(AuthEvent.OnStart(
                scope = lifecycleScope,
                email = null,
                type = AuthType.SignUp
            ))

            billingModule.fetchUserCountryCode(
                context = requireContext(),
                scope = lifecycleScope,
                onEvent = { authEvent ->
                    authViewModel.handleEvent(authEvent ?: AuthEvent.OnCountryCodeUpdate(null))
                }
            )
        }

        return ComposeView(requireContext()).apply {
            setContent {
                // The view model sees each event first, and OnGoogleClick then also launches the
                // sign-in intent.
                SignUpCompose(
                    state = authViewModel.viewState.collectAsStateWithLifecycle().value,
                    onEvent = {
                        authViewModel.handleEvent(it)

                        when (it) {
                            is AuthEvent.OnGoogleClick -> googleSignIn()
                            else -> {}
                        }
                    }
                )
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

        // The check is posted to the view's queue. If the view is gone, the whole block is
        // skipped, including validateButtonEnabled.
        view?.post {
            // 1337 is the request code used for the Google sign-in intent
            if (requestCode == 1337) {
                // Any non-OK result, such as a cancel, is reported as a failure with no exception.
                if (resultCode == Activity.RESULT_OK) {
                    GoogleSignIn
                        .getSignedInAccountFromIntent(data)
                        .addOnSuccessListener { account ->
                            authViewModel.loginWithGoogle(lifecycleScope, account)
                        }
                        .addOnFailureListener {
                            authViewModel.handleCreateAccountFailure(it)
                        }
                } else {
                    authViewModel.handleCreateAccountFailure()
                }
            }

            // This runs for every request code, after the result has been routed.
            authViewModel.validateButtonEnabled()
        }
    }

    /**
     * The progress dialog and authMethod are set even when the client or its intent is null, and
     * in that case nothing is launched.
     */
    private fun googleSignIn() {
        Common.dispatch(FableAction.UI.ShowProgressDialog)
        authViewModel.authMethod = "google"
        mainModel.googleSignInClient?.signInIntent?.let { signInIntent ->
            startActivityForResult(signInIntent, 1337)
        }
    }

    /**
     * This is set during construction, so it is ready before onCreateView uses it.
     */
    private val billingModule = BillingModule()
}
