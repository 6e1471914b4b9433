/*
 * Runs a reset-password screen, where the button is enabled only while the email text passes
 * isEmailValid. A click disables the button, hides the keyboard and calls
 * authViewModel.resetPassword in the view's coroutine scope. On success, a callback goes to
 * sign-in with the email and shows an alert. A failure comes in as AuthState.Error from the view
 * model's state, which shows an error alert and enables the button again.
 */
package co.lanvizo.fable.ui.main.authenticate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import co.lanvizo.common.Common
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.FragmentResetPasswordBinding
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.isEmailValid
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

class ResetPasswordFragment : Fragment(), CoroutineScope {

    private val authViewModel: AuthViewModel by viewModels()
    /**
     * Bound to the view lifecycle, so work started with launch here is cancelled when the view is
     * destroyed; reading it while no view exists throws.
     */
    override val coroutineContext: CoroutineContext get() = viewLifecycleOwner.lifecycleScope.coroutineContext
    private var binding: FragmentResetPasswordBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This local shadows the field, so the listeners below capture this non-null instance.
        val binding = FragmentResetPasswordBinding.inflate(inflater, container, false)
        binding.email.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                binding.resetPasswordButton.isEnabled =
                    binding.email.text.toString().isEmailValid()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
                // No-op
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No-op
            }
        })
        binding.resetPasswordButton.setOnClickListener {
            // Disabled before the request so repeated clicks start no extra calls; only the
            // failure handler enables it again.
            binding.resetPasswordButton.isEnabled = false
            Common.dispatch(FableAction.UI.HideKeyboard())
            launch {
                authViewModel.resetPassword(binding.email.text.toString(), this@ResetPasswordFragment::handleResetPasswordSuccess)
            }
        }
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        lifecycleScope.launch {
            // Collection restarts each time the view reaches STARTED and is cancelled when it
            // stops.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                authViewModel.state.collect {
                    when (it) {
                        AuthState.Default -> {} // Do nothing
                        is AuthState.Error -> handleResetPasswordFailure(it.exception)
                    }
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so no views are held after destruction; the failure handler's safe calls then
        // skip the button update.
        binding = null
    }

    private fun handleResetPasswordSuccess(email: String) {
        Common.dispatch(FableNavigation.GoToSignInFromReset(email))
        Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.reset_password_success))
    }

    /**
     * With a null exception only the alert is shown and nothing is logged.
     */
    private fun handleResetPasswordFailure(exception: Exception? = null) {
        Common.dispatch(FableAction.UI.ShowAlertDialog(R.string.reset_password_error, false))
        exception?.let { Timber.e(it, "Reset password failed") }
        binding?.resetPasswordButton?.isEnabled = true
    }
}
