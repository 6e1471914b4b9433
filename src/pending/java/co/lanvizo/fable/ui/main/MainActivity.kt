package co.lanvizo.fable.ui.main

import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.navigation.DeepLinkHandlerViewModel
import co.lanvizo.core.navigation.DeepLinkInfo
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ActivityHomeBinding
import co.lanvizo.fable.ui.main.authenticate.SignInFragmentArgs
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.textresource.TextResource
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import co.lanvizo.utils.CAMPAIGN
import co.lanvizo.utils.CONTENT
import co.lanvizo.utils.MEDIUM
import co.lanvizo.utils.SOURCE
import co.lanvizo.utils.queryParameterMap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.launch
import co.lanvizo.fable.ui.main.bookAddedToLists as bookAddedToListsImpl
import co.lanvizo.fable.ui.main.confirmDeleteBookList as confirmDeleteBookListImpl
import co.lanvizo.fable.ui.main.launchAddBookToListDialog as launchAddBookToListDialogImpl
import co.lanvizo.fable.ui.main.refreshCurrentUserLists as refreshCurrentUserListsImpl
import co.lanvizo.fable.ui.main.removeBookFromLibrary as removeBookFromLibraryImpl
import co.lanvizo.fable.ui.main.showAppReviewDialog as showAppReviewDialogImpl
import co.lanvizo.fable.ui.main.showClubReviewResultsDialog as showClubReviewResultsDialogImpl
import co.lanvizo.fable.ui.main.showEditExistingReviewConfirmDialog as showEditExistingReviewConfirmDialogImpl
import co.lanvizo.fable.ui.main.updateProfile as updateProfileImpl

/**
 * The app's only activity: hosts the navigation graph and the bottom navigation, and is the
 * FableMiddleware that carries out the shell's actions (sign in, back stack, snackbars, toasts,
 * dialogs, sharing). The other actions are implemented by the MainActivity extension functions.
 */
class MainActivity : AppCompatActivity(), FableMiddleware {

    override var navigationMiddleware: NavigationMiddleware? = null

    var binding: ActivityHomeBinding? = null
    val sharedModel: SharedViewModel by viewModels()
    val mainModel: MainModel by viewModels()
    private val deepLinkHandlerViewModel: DeepLinkHandlerViewModel by viewModels()
    lateinit var navController: NavController

    val repository = FableGraph.repository.fableRepository
    val databaseBookListRepository = FableGraph.database.bookListRepository
    val appStateRepository = FableGraph.data.appStateRepository
    val bookListDetailsModule = BookListDetailsModule()
    val featureManager = FableGraph.app.featureManager
    val sharedPreferences = FableGraph.data.sharedPreferences
    val fableReduxStore = FableGraph.data.reduxStore

    /** The intent whose Singular link was last handled (see initializeSingular). */
    var singularIntent: Intent? = null

    private var progressDialog: Dialog? = null
    private var unsubscribeStore: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityHomeBinding.inflate(layoutInflater)
        this.binding = binding
        setContentView(binding.root)

        val navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHost.navController
        navigationMiddleware = NavigationModule(this, navController, appStateRepository, FableGraph.repository.clubRepository)
        FableRedux.registerMiddle(this)

        OneShotPreDrawListener.add(
            binding.bottomNavigationView,
            BottomNavigationPreDrawRunnable(binding.bottomNavigationView, this, binding, navController)
        )
        // The shared model mirrors the store; the bottom navigation badge follows it.
        unsubscribeStore = fableReduxStore.subscribe { lifecycleScope.launch { updateSharedModelState() } }
        lifecycleScope.launch { sharedModel.stateFlow.collect(AppStateBadgeCollector(this@MainActivity)) }

        if (savedInstanceState == null) {
            if (appStateRepository.isLoggedIn()) showHome(false) else showSignIn()
            handleIntent(intent)
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        // Intents built with NavDeepLinkBuilder are handled by the nav controller itself.
        if (!navController.handleDeepLink(intent)) handleIntent(intent)
    }

    override fun onDestroy() {
        unsubscribeStore?.invoke()
        FableRedux.unregisterMiddle(this)
        progressDialog?.dismiss()
        binding = null
        super.onDestroy()
    }

    /** Tracks the notification's campaign, then opens the intent's deep link, if any. */
    private fun handleIntent(intent: Intent?) {
        intent ?: return
        intent.getStringExtra(CAMPAIGN)?.let {
            setTrackingCampaign(
                it,
                intent.getStringExtra(MEDIUM).orEmpty(),
                intent.getStringExtra(SOURCE).orEmpty(),
                intent.getStringExtra(CONTENT).orEmpty()
            )
        }
        val uri: Uri = intent.data ?: return
        Common.dispatch(FableNavigation.HandleDeepLink(uri.toString(), uri.queryParameterMap))
    }

    fun setTrackingCampaign(urlParameters: Map<String, String>) {
        setTrackingCampaign(
            urlParameters[CAMPAIGN].orEmpty(),
            urlParameters[MEDIUM].orEmpty(),
            urlParameters[SOURCE].orEmpty(),
            urlParameters[CONTENT].orEmpty()
        )
    }

    override fun setTrackingCampaign(name: String, medium: String, source: String, content: String) {
        sharedModel.setTrackingCampaign(name = name, source = source, medium = medium, content = content)
    }

    override fun handleDeepLink(
        currentUser: User,
        uriString: String,
        queryParameters: Map<String, String?>?,
        showErrorUpgradeToast: Boolean,
        overrideAnalyticsOrigin: AnalyticsOrigin?
    ) {
        deepLinkHandlerViewModel.handleDeepLink(
            DeepLinkInfo(
                currentUser = currentUser,
                path = Uri.parse(uriString).path ?: uriString,
                queryParameters = queryParameters?.mapNotNull { (key, value) -> value?.let { key to it } }?.toMap(),
                showErrorUpgradeToast = showErrorUpgradeToast,
                overrideAnalyticsOrigin = overrideAnalyticsOrigin
            )
        )
    }

    // Sign in, sign up and home

    private fun navigateClearingBackStack(destination: Int, args: Bundle? = null) {
        navController.navigate(destination, args, navOptions { popUpTo(navController.graph.id) { inclusive = true } })
    }

    override fun showSignIn() {
        navController.navigate(R.id.sign_in_fragment)
    }

    override fun showSignInFromCheckEmail() = showSignIn()

    override fun showSignInFromGetStarted() = showSignIn()

    override fun showSignInFromReset(email: String) {
        navController.popBackStack(R.id.reset_password_fragment, true)
        navController.navigate(R.id.sign_in_fragment, SignInFragmentArgs(email).toBundle())
    }

    override fun replaceToSignIn() {
        navigateClearingBackStack(R.id.sign_in_fragment)
    }

    override fun showSignUp() {
        navController.navigate(R.id.sign_up_fragment)
    }

    override fun showSignUpFromGoalConfirmation() = showSignUp()

    override fun showResetPassword() {
        navController.navigate(R.id.reset_password_fragment)
    }

    override fun showHome(isNewUser: Boolean) {
        navigateClearingBackStack(R.id.home_feed_fragment)
        // A link that arrived while signed out is opened now.
        Common.dispatch(FableNavigation.HandleDeferredDeepLink)
    }

    override fun logout() {
        lifecycleScope.launch {
            mainModel.logout()
            replaceToSignIn()
        }
    }

    override fun saveStateAndRestartApp() {
        ProcessPhoenix.triggerRebirth(this)
    }

    // Back stack

    override fun goBack() {
        onBackPressedDispatcher.onBackPressed()
    }

    override fun goUp() {
        navController.navigateUp()
    }

    override fun popBackTo(destination: Int, inclusive: Boolean) {
        navController.popBackStack(destination, inclusive)
    }

    // Bottom navigation

    fun setItemChecked(view: BottomNavigationView, itemId: Int) {
        view.menu.findItem(itemId)?.isChecked = true
    }

    fun showBottomNavigation(binding: ActivityHomeBinding) {
        binding.homeCard.visibility = View.VISIBLE
    }

    override fun hideBottomNavigation() {
        binding?.homeCard?.visibility = View.GONE
    }

    // Snackbars, toasts, dialogs, keyboard

    override fun showSnackbar(
        anchorView: View?,
        icon: Int,
        message: TextResource,
        action: TextResource?,
        actionFunc: (() -> Unit)?,
        duration: Int
    ) {
        val view = anchorView ?: binding?.root ?: return
        val snackbar = Snackbar.make(view, message.asString(resources), duration)
        if (action != null && actionFunc != null) {
            snackbar.setAction(action.asString(resources)) { actionFunc() }
        }
        if (icon != 0) {
            snackbar.view.findViewById<android.widget.TextView>(com.google.android.material.R.id.snackbar_text)
                ?.setCompoundDrawablesRelativeWithIntrinsicBounds(icon, 0, 0, 0)
        }
        snackbar.show()
    }

    fun showSnackbar(icon: Int, message: TextResource, actionLabel: TextResource, action: () -> Unit) {
        showSnackbar(icon = icon, message = message, action = actionLabel, actionFunc = action)
    }

    fun showSnackbar(messageText: TextResource, actionText: TextResource, action: () -> Unit) {
        showSnackbar(message = messageText, action = actionText, actionFunc = action)
    }

    override fun showToast(messageText: String?, messageRes: Int, messageFormatArgs: List<Any>, duration: Int) {
        val text = messageText ?: getString(messageRes, *messageFormatArgs.toTypedArray())
        Toast.makeText(this, text, duration).show()
    }

    override fun showAlertDialog(message: Int, showSupportLink: Boolean) {
        showAlertMessageDialog(getString(message), showSupportLink)
    }

    override fun showAlertMessageDialog(message: String, showSupportLink: Boolean) {
        val builder = AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, null)
        if (showSupportLink) {
            builder.setNeutralButton(R.string.contact_support) { _, _ ->
                Common.dispatch(FableNavigation.GoToSupportPage())
            }
        }
        builder.show()
    }

    override fun showFableAlertDialog(spec: AlertDialogSpec) {
        FableAlertDialog(spec, FableAlertDispatcher(Common)).show(supportFragmentManager, null)
    }

    override fun showProgressDialog() {
        if (progressDialog?.isShowing == true) return
        progressDialog = AlertDialog.Builder(this)
            .setView(ProgressBar(this))
            .setCancelable(false)
            .show()
    }

    override fun dismissProgressDialog() {
        progressDialog?.dismiss()
        progressDialog = null
    }

    override fun hideKeyboard(windowToken: IBinder?) {
        val token = windowToken ?: currentFocus?.windowToken ?: return
        getSystemService(InputMethodManager::class.java).hideSoftInputFromWindow(token, 0)
    }

    override fun showKeyboard(target: View) {
        target.requestFocus()
        getSystemService(InputMethodManager::class.java).showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
    }

    // Sharing and clipboard

    override fun shareText(textResource: TextResource) {
        shareTextPlain(textResource.asString(resources))
    }

    override fun shareTextPlain(text: String) {
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.choose_share_type)))
    }

    override fun shareFable() {
        shareTextPlain(getString(R.string.share_fable_payload_text))
    }

    override fun copyTextToClipboard(snackbarAnchor: View?, clipLabel: TextResource, text: TextResource) {
        getSystemService(ClipboardManager::class.java)
            .setPrimaryClip(ClipData.newPlainText(clipLabel.asString(resources), text.asString(resources)))
    }

    // Implemented by the MainActivity extension functions

    override fun bookAddedToLists(
        origin: AnalyticsOrigin,
        bookId: String,
        mediaType: String,
        addListIds: List<String>,
        removeListIds: List<String>?,
        reread: Boolean
    ) {
        lifecycleScope.launch { bookAddedToListsImpl(origin, bookId, mediaType, reread, addListIds, removeListIds) }
    }

    override fun confirmDeleteBookList(list: UserBookListV2) = confirmDeleteBookListImpl(list)

    override fun getUserHighlights() {
        lifecycleScope.launch { getUserHighlights(appStateRepository.getCurrentUser()) }
    }

    override fun getUserPreferences() {
        lifecycleScope.launch { saveUserPreferences(appStateRepository.getCurrentUser()) }
    }

    override fun joinPublicClub(clubId: String, postJoinAction: ClubOpenedAction?, origin: AnalyticsOrigin) {
        lifecycleScope.launch {
            joinPublicClub(
                clubId = clubId,
                user = appStateRepository.getCurrentUser(),
                entry = ClubEntry(club = appStateRepository.getClubByClubId(clubId)),
                action = postJoinAction,
                origin = origin
            )
        }
    }

    override fun launchAddBookToListDialog(origin: AnalyticsOrigin, bookId: String, bookType: String) {
        lifecycleScope.launch { launchAddBookToListDialogImpl(origin, bookId, bookType) }
    }

    override fun refreshCurrentUserLists(userIdOverride: String?) {
        lifecycleScope.launch { refreshCurrentUserListsImpl(userIdOverride) }
    }

    override fun removeBookFromLibrary(bookId: String, mediaType: String, snackbarAnchor: View?) {
        lifecycleScope.launch { removeBookFromLibraryImpl(snackbarAnchor, bookId, mediaType) }
    }

    override fun saveBookPosition(bookId: String, resourceIndex: Int, resourceProgress: Float, bookProgress: Float, cfi: String?) {
        lifecycleScope.launch {
            saveBookPosition(appStateRepository.getCurrentUser(), bookId, resourceIndex, resourceProgress, bookProgress, cfi.orEmpty())
        }
    }

    override fun showAppReviewDialog(origin: AnalyticsOrigin) {
        lifecycleScope.launch { showAppReviewDialogImpl(origin) }
    }

    override fun showClubReviewResultsDialog(
        clubId: String,
        clubBookId: String,
        bookId: String,
        prefetchedSummary: ReviewResultsSummary,
        startingFrom: AnalyticsOrigin
    ) = showClubReviewResultsDialogImpl(clubId, clubBookId, bookId, prefetchedSummary, startingFrom)

    override fun showEditExistingReviewConfirmDialog(hasClub: Boolean) = showEditExistingReviewConfirmDialogImpl(hasClub)

    override fun updateFirstTimeExperienceGenresAnalytics(genresIdList: List<String>) {
        updateFirstTimeExperienceGenresAnalytics(appStateRepository.getCurrentUser(), genresIdList)
    }

    override fun updateProfile(user: User, uri: Uri?, showSnack: Boolean) {
        lifecycleScope.launch { updateProfileImpl(uri, user, showSnack) }
    }

    override fun updateReadingGoal(showSnack: Boolean) {
        lifecycleScope.launch {
            updateReadingGoal(appStateRepository.getCurrentUser(), fableReduxStore.state.settings.habits, showSnack)
        }
    }

    override fun updateSocialNetworkInfo() {
        lifecycleScope.launch { updateSocialNetworkInfo(appStateRepository.getCurrentUser()) }
    }

    override fun updateSocialNetworkRelationship(otherUserId: String) {
        lifecycleScope.launch { updateSocialNetworkRelationship(appStateRepository.getCurrentUser(), otherUserId) }
    }

    override fun updateUserPreferences(prefs: UserPreferences) {
        lifecycleScope.launch { updateUserPreferences(appStateRepository.getCurrentUser(), prefs) }
    }
}
