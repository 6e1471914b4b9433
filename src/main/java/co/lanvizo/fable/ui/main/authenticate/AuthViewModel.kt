/*
 * Drives a sign-in and sign-up screen: UI events enter through handleEvent and update form fields
 * held in private vars, and each change is folded into a fresh AuthViewState on viewState. The
 * email/password, Google credential and microsoftAuthService flows each sign out of FirebaseAuth
 * first, then on success go into onAuthSuccess. That method runs the post-auth check with
 * analytics, loads the profile from the repository, and dispatches the user result and navigation.
 * Failures go through handleErrorException, which picks the sign-in or sign-up failure handler
 * from authType. OnStart must be handled before any other event, because it sets the lateinit
 * scope and authType.
 */
package co.lanvizo.fable.ui.main.authenticate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.network.getException
import co.lanvizo.core.network.getHttpCodeTag
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.isEmailValid

import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseAuthUserCollisionException
import com.google.firebase.auth.GoogleAuthProvider
import com.google.firebase.auth.UserProfileChangeRequest

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import timber.log.Timber

/**
 * Each dependency defaults to a FableGraph lookup, so a caller can pass its own lambdas for
 * dispatching, analytics tracking and token fetching instead.
 */
class AuthViewModel(
    private val repository: UserRepository = FableGraph.repository.userRepository,
    private val dispatch: (action: FableAction) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (event: FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val getAccessToken: suspend () -> String? = { FableGraph.app.tokenManager.getIdToken() }
) : ViewModel() {

    private val auth: FirebaseAuth = FableGraph.app.firebaseAuth

    // Both are set only by AuthEvent.OnStart; validateUserInputs, handleErrorException and the
    // SignIn/SignUp events read them, so any of these before OnStart throws
    // UninitializedPropertyAccessException.
    private lateinit var authType: AuthType
    private lateinit var scope: CoroutineScope

    private var displayName: String = ""
    private var email: String = ""
    private var password: String = ""
    // emailEnabled gates the email submit path: SignUp with it false shows a snackbar instead of
    // creating an account. authOptionsEnabled covers the other auth buttons.
    private var emailEnabled = false
    private var authOptionsEnabled = false
    private var countryCode: String? = null
    private var termsAndConditionsChecked = false
    // Kept apart from countryCode because a fetched country code may be null, so only this flag
    // tells whether the fetch has finished; validateUserInputs refuses both auth types until it is
    // true.
    private var hasFetchedUserCountryCode = false

    // Read-only views are exposed by upcasting; emitViewState replaces the whole value rather than
    // mutating it.
    private val authViewState = MutableStateFlow(AuthViewState())
    val viewState = authViewState as StateFlow<AuthViewState>

    private val authState = MutableStateFlow<AuthState>(AuthState.Default)
    val state = authState as StateFlow<AuthState>

    // Must be assigned before OnMicrosoftClick, since loginWithMicrosoft dereferences it.
    lateinit var microsoftAuthService: MicrosoftAuthService

    // Label sent with failure analytics events; login and createAccount reset it to "password",
    // and nothing in this class assigns any other value.
    var authMethod: String = "password"

    fun handleEvent(event: AuthEvent) {
        when (event) {
            is AuthEvent.OnStart -> {
                scope = event.scope
                email = event.email.orEmpty()
                authType = event.type
                emitViewState()
            }
            is AuthEvent.OnCountryCodeUpdate -> {
                // The country code can validly be null so be careful about making `countryCode` or `authOptionEnabled` non-null, you must set hasFetchedUserCountryCode
                hasFetchedUserCountryCode = true
                countryCode = event.countryCode
                // Page can start with email and password fields disabled and Google button disabled on toggle figures we haven't fetched the country code yet
                if (authType == AuthType.SignIn || termsAndConditionsChecked) authOptionsEnabled = true
                emitViewState()
            }
            is AuthEvent.OnGoogleClick -> {
                // Only disables the buttons here; the Google sign-in itself happens when
                // loginWithGoogle is called with the signed-in account.
                setButtonsEnabled(false)
            }
            is AuthEvent.OnMicrosoftClick -> {
                setButtonsEnabled(false)
                loginWithMicrosoft()
            }
            is AuthEvent.DisplayNameUpdate -> {
                displayName = event.displayName
                validateButtonEnabled()
            }
            is AuthEvent.EmailUpdate -> {
                email = event.email
                validateButtonEnabled()
            }
            is AuthEvent.PasswordUpdate -> {
                password = event.password
                validateButtonEnabled()
            }
            is AuthEvent.TermsAndConditionsUpdate -> {
                dispatch(FableAction.UI.HideKeyboard())
                termsAndConditionsChecked = event.checked
                // Needs both conditions: checking the box before the country code arrives leaves
                // options off, and the later OnCountryCodeUpdate turns them on because terms are
                // already checked.
                authOptionsEnabled = event.checked && hasFetchedUserCountryCode
                validateButtonEnabled()
            }
            AuthEvent.GoToSignIn -> {
                dispatch(FableNavigation.GoToSignInFromSignUp)
            }
            AuthEvent.GoToSignUp -> {
                dispatch(FableNavigation.GoToSignUpFromSignIn)
            }
            AuthEvent.ForgotPassword -> {
                dispatch(FableNavigation.GoToResetPassword)
            }
            AuthEvent.SignIn -> {
                login(scope)
            }
            AuthEvent.SignUp -> {
                // emailEnabled reflects the last validateUserInputs result; when false,
                // showInfoSnack reports the first rule that fails instead.
                if (emailEnabled) createAccount(
                    scope,
                    email,
                    password,
                    displayName
                ) else showInfoSnack()
            }
            is AuthEvent.GoToTermsAndConditions -> dispatch(FableAction.ShareAction.OpenWebLink(TERMS_AND_CONDITIONS))
            is AuthEvent.GoToPrivacyPolicy -> dispatch(FableAction.ShareAction.OpenWebLink(PRIVACY_POLICY))
        }
    }

    private fun login(
        scope: CoroutineScope
    ) {
        authMethod = "password"

        dispatch(FableAction.UI.HideKeyboard())
        dispatch(FableAction.UI.ShowProgressDialog)
        setButtonsEnabled(false)

        // The Task listeners are not suspend functions, so success relaunches onAuthSuccess in the
        // screen's scope. Both inputs are trimmed, so leading or trailing spaces in a password are
        // dropped before sign-in.
        viewModelScope.launch {
            // Clears any existing session before a new sign-in starts; createAccount,
            // loginWithGoogle and resetPassword do the same.
            auth.signOut()

            auth
                .signInWithEmailAndPassword(email.trim(), password.trim())
                .addOnSuccessListener { scope.launch { onAuthSuccess(false, FableAnalytics.Auth.AuthMethod.PASSWORD) } }
                .addOnCanceledListener { handleErrorException(Exception("Login canceled")) }
                .addOnFailureListener { handleErrorException(it) }
        }
    }

    // The default credential is built from the account's ID token with a null access token.
    // isNewUser comes from additionalUserInfo and falls back to false when that is absent. Unlike
    // login, this shows no progress dialog.
    fun loginWithGoogle(
        scope: CoroutineScope,
        googleSignInAccount: GoogleSignInAccount,
        credential: AuthCredential = GoogleAuthProvider.getCredential(googleSignInAccount.idToken, null)
    ) {
        auth.signOut()

        auth
            .signInWithCredential(credential)
            .addOnSuccessListener {
                scope.launch {
                    val isNewUser = it.additionalUserInfo?.isNewUser ?: false
                    onAuthSuccess(isNewUser, FableAnalytics.Auth.AuthMethod.GOOGLE)
                }
            }
            .addOnCanceledListener { handleErrorException(Exception("Login with Google canceled")) }
            .addOnFailureListener { handleErrorException(it) }
    }

    // Listeners are registered before signIn() so they are in place when the result arrives. This
    // is the only path that passes a token from getAccessToken on to onAuthSuccess and the
    // post-auth check.
    private fun loginWithMicrosoft() {
        microsoftAuthService.run {
            setOnSuccessListener { isNewUser, method ->
                scope.launch {
                    onAuthSuccess(isNewUser, method, getAccessToken())
                }
            }
            setOnErrorListener {
                handleErrorException(it)
            }
            signIn()
        }
    }

    private fun createAccount(
        scope: CoroutineScope,
        email: String,
        password: String,
        name: String
    ) {
        authMethod = "password"

        dispatch(FableAction.UI.HideKeyboard())
        dispatch(FableAction.UI.ShowProgressDialog)
        setButtonsEnabled(false)

        auth.signOut()

        // The profile update and verification email are started without waiting on their results,
        // and onAuthSuccess is launched with isNewUser true in any case. Failures here always use
        // the create-account handler, whatever authType is.
        auth.createUserWithEmailAndPassword(email.trim(), password.trim())
            .addOnSuccessListener {
                it.user?.let { user ->
                    val profileUpdatesRequest = UserProfileChangeRequest.Builder()
                        .setDisplayName(name)
                        .build()
                    user.updateProfile(profileUpdatesRequest)
                    user.sendEmailVerification()
                }

                scope.launch {
                    onAuthSuccess(true, FableAnalytics.Auth.AuthMethod.PASSWORD)
                }
            }
            .addOnCanceledListener { handleCreateAccountFailure(Exception("Create account canceled")) }
            .addOnFailureListener { handleCreateAccountFailure(it) }
    }

    // Reports failure only through state, not through a dialog. onSuccess receives the email as
    // passed in, untrimmed.
    fun resetPassword(email: String, onSuccess: (email: String) -> Unit) {
        auth.signOut()

        auth.sendPasswordResetEmail(email.trim())
            .addOnSuccessListener { onSuccess(email) }
            .addOnCanceledListener { emitState(AuthState.Error(Exception("Reset password canceled"))) }
            .addOnFailureListener { emitState(AuthState.Error(it)) }
    }

    // The post-auth check runs first, since it sends countryCode and picks the signup or login
    // event. Then the profile is fetched, and a thrown exception becomes null so it takes the same
    // error branch as a failed response. For a new user, UpdateUser carries a copy holding the
    // form's displayName, while GetMeResult still gets the unmodified body. A null isNewUser
    // navigates as false.
    suspend fun onAuthSuccess(isNewUser: Boolean? = null, method: FableAnalytics.Auth.AuthMethod, accessToken: String? = null) {
        sendPostAuthAndAnalytics(method, accessToken)

        when (val result = try { repository.getProfile() } catch (e: Exception) { Timber.e(e, "Failed to get user profile"); null }) {
            is NetworkResponse.Success -> {
                val user = result.body
                // Only a new account sends the display name it was created with.
                if (isNewUser == true) {
                    user.copy(display_name = displayName)
                        .let { dispatch(FableAction.UserAction.UpdateUser(user = it)) }
                }
                dispatch(FableAction.UserAction.GetMeResult(FableResult.success(user)))
                dispatch(FableAction.UI.DismissProgressDialog)
                dispatch(FableNavigation.GoToHomePage(isNewUser ?: false))
            }
            else -> {
                Timber.e("Failed to get user profile: $result")
                handleErrorException(Exception("Failed to get user from repository"))
            }
        }
    }

    private suspend fun sendPostAuthAndAnalytics(method: FableAnalytics.Auth.AuthMethod, accessToken: String? = null) {
        // Catching and mapping to null lets thrown errors and non-success responses share the else
        // branch.
        val result = try { repository.postAuthCheck(accessToken, countryCode) } catch (e: Exception) { Timber.e(e, "Post-auth account newness check failed"); null }

        when (result) {
            is NetworkResponse.Success -> {
                // signup true tracks Signup; false or null tracks Login.
                val isNewAccount = result.body.signup == true
                if (isNewAccount) {
                    track(FableAnalytics.Auth.Signup(method))
                } else {
                    track(FableAnalytics.Auth.Login(method))
                }
            }
            else -> {
                // result may be null here, hence the safe calls. handleErrorException shows the
                // failure dialog, yet control returns to onAuthSuccess, which goes on to fetch the
                // profile.
                Timber.e(result?.getException(), "Post-auth account newness check failed ${result?.getHttpCodeTag()}")
                handleErrorException(Exception("Post-auth account newness check failed ${result?.getHttpCodeTag()}"))
            }
        }
    }

    // Enabling recomputes emailEnabled from the inputs instead of forcing true; disabling forces
    // both flags false.
    private fun setButtonsEnabled(setEnabled: Boolean) {
        emailEnabled = if (setEnabled) {
            validateUserInputs()
        } else {
            setEnabled
        }
        authOptionsEnabled = setEnabled
        emitViewState()
    }

    fun validateButtonEnabled() {
        emailEnabled = validateUserInputs()
        emitViewState()
    }

    // The when covers both AuthType values. SignUp adds the name and terms rules to the SignIn
    // ones. Example: a valid email with password "abcde" (5 chars) fails, since
    // MINIMUM_PASSWORD_LENGTH is 6.
    private fun validateUserInputs(): Boolean {
        return when (authType) {
            AuthType.SignIn -> {
                if (!email.isEmailValid() || !isValidPassword(password) || !hasFetchedUserCountryCode) return false
                true
            }
            AuthType.SignUp -> {
                if (!isValidName(displayName) || !email.isEmailValid() || !isValidPassword(password) || !termsAndConditionsChecked || !hasFetchedUserCountryCode) return false
                true
            }
        }
    }

    private fun emitViewState() {
        authViewState.value = AuthViewState(
            displayName = displayName,
            email = email,
            password = password,
            emailEnabled = emailEnabled,
            authOptionsEnabled = authOptionsEnabled,
            termsAndConditionsChecked = termsAndConditionsChecked
        )
    }

    // Chooses by screen type, not by flow, so a Google failure on the sign-up screen shows the
    // create-account dialog.
    private fun handleErrorException(exception: Exception) {
        when (authType) {
            AuthType.SignIn -> handleLoginFailure(exception)
            AuthType.SignUp -> handleCreateAccountFailure(exception)
        }
    }

    // A user-collision exception gets the existing-user message, and every other exception, or
    // null, gets the generic one. authOptionsEnabled is set true without rechecking terms or
    // country code, while emailEnabled is recomputed.
    fun handleCreateAccountFailure(exception: Exception? = null) {
        dispatch(FableAction.UI.DismissProgressDialog)
        dispatch(FableAction.UI.ShowFableAlertDialog(AlertDialogSpecs.Basic(
            titleRes = R.string.sign_up_signup_failed,
            messageRes = when (exception) {
                is FirebaseAuthUserCollisionException -> R.string.sign_up_create_account_existing_user
                else -> R.string.sign_up_create_account_failed
            }
        )))
        exception?.run { Timber.e(this, "Create account failed") }
        emailEnabled = validateUserInputs()
        authOptionsEnabled = true
        dispatch( FableAction.AnalyticsAction.AuthAction.LoginFailure(co.lanvizo.data.AuthEvent("user_signup_error", authMethod)))
        emitViewState()
    }

    // The dialog shows the exception's localized message, which is null when no exception is
    // given. setButtonsEnabled(true) then restores the buttons from current inputs.
    fun handleLoginFailure(exception: Exception? = null) {
        dispatch(FableAction.UI.DismissProgressDialog)
        dispatch(FableAction.UI.ShowFableAlertDialog(AlertDialogSpecs.Basic(message = exception?.localizedMessage)))
        exception?.run { Timber.e(this, "Login failed") }
        setButtonsEnabled(true)
        dispatch(
            FableAction.AnalyticsAction.AuthAction.LoginFailure(
                co.lanvizo.data.AuthEvent("user_login_error", authMethod)
            )
        )
    }

    private fun isValidName(name: String): Boolean {
        // Example: 30 characters pass and 31 fail; a whitespace-only name fails.
        return !(name.isBlank() || name.length > MAX_DISPLAY_NAME_LENGTH)
    }

    private fun isValidPassword(password: String): Boolean {
        // The length is checked first, then blankness: six spaces meet the length rule but still
        // fail as blank.
        return !(password.length < MINIMUM_PASSWORD_LENGTH || password.isBlank())
    }

    // Only the first failing rule is shown, in the order terms, name, email, password. If all four
    // pass but the country code has not been fetched, no snackbar appears.
    private fun showInfoSnack() {
        if (!termsAndConditionsChecked) {
            showTermsSnack()
        } else if (!isValidName(displayName)) {
            showNameSnack()
        } else if (!email.isEmailValid()) {
            showEmailSnack()
        } else if (!isValidPassword(password)) {
            showPasswordSnack()
        }
    }

    // MAX_DISPLAY_NAME_LENGTH is passed as a format argument so the message can state the limit.
    private fun showNameSnack() {
        dispatch(
            FableAction.UI.ShowSnackbar(
                messageRes = R.string.sign_up_name_problem,
                messageFormatArgs = listOf(MAX_DISPLAY_NAME_LENGTH)
            )
        )
    }

    private fun showEmailSnack() {
        dispatch(
            FableAction.UI.ShowSnackbar(
                messageRes = R.string.sign_up_email_problem
            )
        )
    }

    private fun showPasswordSnack() {
        dispatch(
            FableAction.UI.ShowSnackbar(
                messageRes = R.string.sign_up_password_problem,
                messageFormatArgs = listOf(MINIMUM_PASSWORD_LENGTH)
            )
        )
    }

    private fun showTermsSnack() {
        dispatch(
            FableAction.UI.ShowSnackbar(
                messageRes = R.string.sign_up_terms_problem
            )
        )
    }

    // Used only by resetPassword; the other flows report through dispatched actions and viewState.
    private fun emitState(authState: AuthState) {
        this.authState.value = authState
    }

    companion object {
        const val MINIMUM_PASSWORD_LENGTH = 6

        private const val MAX_DISPLAY_NAME_LENGTH = 30
        private const val TERMS_AND_CONDITIONS = "https://app.example/terms"
        private const val PRIVACY_POLICY = "https://app.example/privacy"
    }
}
