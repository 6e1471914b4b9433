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
import androidx.compose.runtime.snapshots.Snapshot
import androidx.core.view.OneShotPreDrawListener
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.navigation.DeepLinkHandlerViewModel
import co.lanvizo.core.navigation.DeepLinkInfo
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.License
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.Milestone
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserPreferences
import co.lanvizo.fable.BuildConfig
import co.lanvizo.fable.R
import co.lanvizo.fable.databinding.ActivityHomeBinding
import co.lanvizo.fable.ui.main.authenticate.MarketingEmailOptInDialog
import com.airbnb.android.showkase.models.Showkase
import co.lanvizo.fable.ui.main.reviews.ConfirmExitDialog
import co.lanvizo.fable.ui.main.reviews.buildReviewShareContextMenuSpec
import co.lanvizo.fable.ui.main.authenticate.SignInFragmentArgs
import co.lanvizo.fable.ui.main.club.limitdialogs.ActiveClubLimitDialog
import co.lanvizo.fable.ui.main.club.limitdialogs.FreeTierClubFullLimitDialog
import co.lanvizo.fable.ui.main.settings.DeleteClubDialog
import co.lanvizo.fable.ui.main.shared.ContextMenuDialogArgs
import co.lanvizo.fable.ui.main.shared.MultiSelectDialogArgs
import co.lanvizo.fable.ui.main.shared.SmsBookLinkDialogFragmentArgs
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.redux.FableResult
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import co.lanvizo.uiutils.BookListDetailsModule
import co.lanvizo.uiutils.alertdialogs.FableAlertDialog
import co.lanvizo.utils.CAMPAIGN
import co.lanvizo.utils.CONTENT
import co.lanvizo.utils.MEDIUM
import co.lanvizo.utils.SOURCE
import co.lanvizo.utils.getVersionCode
import co.lanvizo.utils.queryParameterMap
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.jakewharton.processphoenix.ProcessPhoenix
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import co.lanvizo.fable.ui.main.attemptClubCreate as attemptClubCreateImpl
import co.lanvizo.fable.ui.main.attemptJoin as attemptJoinImpl
import co.lanvizo.fable.ui.main.checkClubInviteAction as checkClubInviteActionImpl
import co.lanvizo.fable.ui.main.checkClubJoinAction as checkClubJoinActionImpl
import co.lanvizo.fable.ui.main.createClub as createClubImpl
import co.lanvizo.fable.ui.main.getClubs as getClubsImpl
import co.lanvizo.fable.ui.main.goToEditMilestone as goToEditMilestoneImpl
import co.lanvizo.fable.ui.main.goToMilestoneCreationWizard as goToMilestoneCreationWizardImpl
import co.lanvizo.fable.ui.main.showClubMemberList as showClubMemberListImpl
import co.lanvizo.fable.ui.main.showEnableClubNotifsDialog as showEnableClubNotifsDialogImpl
import co.lanvizo.fable.ui.main.showFreeTierClubLimitDialog as showFreeTierClubLimitDialogImpl
import co.lanvizo.fable.ui.main.showFreeTierCreateClubLimitDialog as showFreeTierCreateClubLimitDialogImpl
import co.lanvizo.fable.ui.main.showFreeTierInviteLimitDialog as showFreeTierInviteLimitDialogImpl
import co.lanvizo.fable.ui.main.showGenresDialog as showGenresDialogImpl
import co.lanvizo.fable.ui.main.showInviteReferralDialog as showInviteReferralDialogImpl
import co.lanvizo.fable.ui.main.showLanguagesDialog as showLanguagesDialogImpl
import co.lanvizo.fable.ui.main.showSendInvite as showSendInviteImpl
import co.lanvizo.fable.ui.main.openPdf as openPdfImpl
import co.lanvizo.fable.ui.main.showReadLockedExplainerDialog as showReadLockedExplainerDialogImpl
import co.lanvizo.fable.ui.main.showUpdateProfileOnboardingPrimer as showUpdateProfileOnboardingPrimerImpl
import co.lanvizo.fable.ui.main.bookAddedToLists as bookAddedToListsImpl
import co.lanvizo.fable.ui.main.bookRemovedFromList as bookRemovedFromListImpl
import co.lanvizo.fable.ui.main.confirmDeleteBookList as confirmDeleteBookListImpl
import co.lanvizo.fable.ui.main.launchAddBookToListDialog as launchAddBookToListDialogImpl
import co.lanvizo.fable.ui.main.refreshCurrentUserLists as refreshCurrentUserListsImpl
import co.lanvizo.fable.ui.main.removeBookFromLibrary as removeBookFromLibraryImpl
import co.lanvizo.fable.ui.main.showAppReviewDialog as showAppReviewDialogImpl
import co.lanvizo.fable.ui.main.showClubReviewResultsDialog as showClubReviewResultsDialogImpl
import co.lanvizo.fable.ui.main.showEditExistingReviewConfirmDialog as showEditExistingReviewConfirmDialogImpl
import co.lanvizo.fable.ui.main.updateProfile as updateProfileImpl
import co.lanvizo.fable.ui.main.bookSelected as bookSelectedImpl
import co.lanvizo.fable.ui.main.bookSeriesSelected as bookSeriesSelectedImpl
import co.lanvizo.fable.ui.main.goToBookDownload as goToBookDownloadImpl
import co.lanvizo.fable.ui.main.goToPastFolios as goToPastFoliosImpl
import co.lanvizo.fable.ui.main.showBookAccessError as showBookAccessErrorImpl
import co.lanvizo.fable.ui.main.requestBookDownload as requestBookDownloadImpl
import co.lanvizo.fable.ui.main.fetchFolios as fetchFoliosImpl
import co.lanvizo.fable.ui.main.sendBookLinkSms as sendBookLinkSmsImpl
import co.lanvizo.fable.ui.main.addBookToRepository as addBookToRepositoryImpl
import co.lanvizo.fable.ui.main.showSearchFromBookList as showSearchFromBookListImpl
import co.lanvizo.fable.ui.main.goToStatusList as goToStatusListImpl
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.fable.ui.main.nux.NuxDataItems
import co.lanvizo.fable.ui.main.addBookToPolls as addBookToPollsImpl
import co.lanvizo.fable.ui.main.showNotificationPermissionsDialog as showNotificationPermissionsDialogImpl
import co.lanvizo.fable.ui.main.deleteBook as deleteBookImpl
import co.lanvizo.fable.ui.main.queueSaveBookPosition as queueSaveBookPositionImpl
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.annotations.AnnotationResponse
import kotlinx.coroutines.flow.MutableStateFlow
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.ui.IntentUtils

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

    /** The reader's position waiting to be saved (see queueSaveBookPosition). */
    val bookProgressQueue = MutableStateFlow<BookProgressSyncData?>(null)

    private var progressDialog: Dialog? = null
    private var unsubscribeStore: (() -> Unit)? = null
    private var notificationPolling: Job? = null
    private var backPosted = false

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
        lifecycleScope.launch { saveQueuedBookPositions() }

        if (savedInstanceState == null) {
            // A tapped push built with NavDeepLinkBuilder is already open (the nav host handled it): home does not replace it.
            if (appStateRepository.isLoggedIn()) { if (navController.currentDestination?.id == R.id.splashFragment) showHome(false) else startSignedIn() } else replaceToSignIn()
            handleIntent(intent)
        } else if (appStateRepository.isLoggedIn()) {
            notificationPolling = lifecycleScope.launch { pollNotifications() }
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
                path = uriString,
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
        if (isNewUser) Common.dispatch(FableNavigation.GoToNewUserExperienceQuiz)
        startSignedIn()
        // Signed in: the device's push token is fetched and registered (FcmTokenReceived -> registerFirebaseCloudMessagingToken).
        FableGraph.app.firebaseService.setupFirebaseTokenListener()
        // A link that arrived while signed out is opened now.
        Common.dispatch(FableNavigation.HandleDeferredDeepLink)
    }

    /**
     * What the signed-in app loads at its start (club genres and languages, popular genres, the user's clubs, the review
     * tags, the monthly wrap's assets, the app config), once per sign-in, and the notification check every five minutes (the home tab's badge).
     */
    private fun startSignedIn() {
        if (notificationPolling?.isActive == true) return
        listOf(
            FableAction.ClubsAction.GetClubGenres, FableAction.ClubsAction.GetClubLanguages, FableAction.ClubsAction.GetPopularGenres,
            FableAction.ClubsAction.Get, FableAction.ReviewAction.RefreshReviewTags, FableAction.BookAction.RefreshEomWrapAssets,
            FableAction.GlobalAppState.FetchAppConfig
        ).forEach { Common.dispatch(it) }
        notificationPolling = lifecycleScope.launch { pollNotifications() }
    }

    override fun showMarketingEmailsDialog() {
        MarketingEmailOptInDialog().show(supportFragmentManager, null)
    }

    override fun logout() {
        notificationPolling?.cancel()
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
        // A screen that closes itself while it composes (the quote composer) would lose its composition under it to an
        // immediate pop: the back runs once, after this frame.
        if (Snapshot.isInSnapshot) {
            if (!backPosted) backPosted = window.decorView.post { backPosted = false; goBack() }
            return
        }
        // The sheet, dialog or screen on top leaves without the activity's back callbacks, which answer the system back
        // (a room's sends GoBack again, the web view's asks first); with no screen under it, the activity closes
        if (navController.previousBackStackEntry != null) navController.popBackStack()
        else finish()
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

    override fun executeWithMainScope(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.(View) -> Unit) {
        val view = binding?.root ?: return
        lifecycleScope.launch(dispatcher) { block(view) }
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

    override fun showConfirmExitDialog() {
        ConfirmExitDialog(ConfirmExitDispatcher(Common)).show(supportFragmentManager, null)
    }

    override fun showFableAlertDialog(spec: AlertDialogSpec) {
        FableAlertDialog(spec, FableAlertDispatcher(Common)).show(supportFragmentManager, null)
    }

    override fun showContextMenu(spec: ContextMenuSpec) {
        navController.navigate(R.id.context_menu_dialog, ContextMenuDialogArgs(spec).toBundle())
    }

    override fun showMultiSelectDialog(spec: MultiSelectDialogSpec) {
        navController.navigate(R.id.multi_select_dialog, MultiSelectDialogArgs(spec).toBundle())
    }

    override fun showSmsBookLinkDialog(book: Book, origin: AnalyticsOrigin) {
        navController.navigate(R.id.sms_book_link_dialog_fragment, SmsBookLinkDialogFragmentArgs(book, origin).toBundle())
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
        getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(token, 0)
    }

    override fun showKeyboard(target: View) {
        target.requestFocus()
        getSystemService(InputMethodManager::class.java)?.showSoftInput(target, InputMethodManager.SHOW_IMPLICIT)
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
            ?.setPrimaryClip(ClipData.newPlainText(clipLabel.asString(resources), text.asString(resources)))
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

    override fun bookRemovedFromList(bookId: String, listId: String, mediaType: String) {
        lifecycleScope.launch { bookRemovedFromListImpl(mediaType, listId, bookId) }
    }

    override fun confirmDeleteBookList(list: UserBookListV2) = confirmDeleteBookListImpl(list)

    override fun bookListSelected(listId: String) = bookListSelectedImpl(listId)

    override fun goToCreateBookList(origin: AnalyticsOrigin, bookIdToAdd: String?, mediaType: String?, listToEdit: UserBookListV2?) =
        goToCreateBookListImpl(origin, bookIdToAdd, mediaType, listToEdit)

    override fun advanceBookListCreation(origin: AnalyticsOrigin, list: UserBookListV2, firstBookId: String?, newlyCreated: Boolean) =
        advanceBookListCreationImpl(list, firstBookId, newlyCreated)

    override fun updateBookListPrivacy(list: UserBookListV2, newPrivacy: String, origin: AnalyticsOrigin) {
        lifecycleScope.launch { updateBookListPrivacy(list, newPrivacy) }
    }

    override fun listDeleted(deletedListId: String, mediaType: String) = listDeletedImpl(deletedListId)

    override fun shareList(list: UserBookListV2) = shareListImpl(list)

    override fun showChangeListPrivacyDialog(list: UserBookListV2) = showChangeListPrivacyDialogImpl(list)

    override fun bookListViewed(listId: String) {
        lifecycleScope.launch { bookListViewedImpl(listId) }
    }

    override fun updateBookListImages(listIds: List<String>) {
        lifecycleScope.launch { databaseBookListRepository.updateBookListImages(listIds) }
    }

    override fun getOwnedBooks() {
        lifecycleScope.launch { mainModel.getOwnedBooks() }
    }

    override fun addOwnedBooksToRepository(ownedBooks: List<OwnedBook>) = mainModel.addOwnedBooksToRepository(ownedBooks)

    override fun showRemoveOwnedBookDialog(book: OwnedBook) = showRemoveOwnedBookDialogImpl(book)

    override fun removeOwnedBook(book: OwnedBook) {
        lifecycleScope.launch { mainModel.removeOwnedBook(book) }
    }

    override fun deleteOwnedBook(bookId: String) = deleteBook(bookId)

    override fun deleteBook(bookId: String, messageRes: Int?) = deleteBookImpl(bookId, messageRes)

    override fun removeLocalDownload(origin: AnalyticsOrigin, bookId: String) = sharedModel.removeLocalDownload(origin, bookId)

    override fun updateStoredOwnedBookSavedVersion(bookId: String, status: OwnedBook.Status) {
        lifecycleScope.launch { FableGraph.database.ownedBookRepository.updateStoredOwnedBookSavedVersion(bookId, status.value) }
    }

    override fun queueSaveBookPosition(bookId: String, resourceIndex: Int, resourceProgress: Float, bookProgress: Float, cfi: String?) =
        queueSaveBookPositionImpl(bookId, resourceIndex, resourceProgress, bookProgress, cfi)

    override fun getClubBookDiscussionPrompts(clubBookId: String) {
        lifecycleScope.launch { mainModel.getClubBookDiscussionPrompts(clubBookId) }
    }

    override fun getClubGroupedHighlights(clubToBookId: String) {
        lifecycleScope.launch { mainModel.getClubGroupedHighlights(clubToBookId) }
    }

    override fun getAnnotations(bookId: String, clubBookId: String?) {
        // Annotations are a club book's (the reader asks only with one).
        clubBookId?.let { lifecycleScope.launch { mainModel.getAnnotations(bookId, it) } }
    }

    override fun syncAnnotation(unsyncedAnnotation: UnsyncedAnnotation) {
        lifecycleScope.launch { mainModel.syncAnnotation(unsyncedAnnotation) }
    }

    override fun syncHighlight(bookId: String, unsyncedReaderHighlight: UnsyncedReaderHighlight) {
        lifecycleScope.launch { mainModel.syncHighlight(unsyncedReaderHighlight, bookId) }
    }

    override fun addAnnotationsToDb(annotationResponses: FableResult<List<AnnotationResponse>>, originalUnsyncedAnnotation: UnsyncedAnnotation?) {
        lifecycleScope.launch { mainModel.addAnnotationsToDb(annotationResponses, originalUnsyncedAnnotation) }
    }

    override fun deleteUnsyncedAnnotationFromDb(id: String) {
        lifecycleScope.launch { mainModel.deleteUnsyncedAnnotationFromDb(id) }
    }

    override fun deleteAnnotationFromDb(id: String) {
        lifecycleScope.launch { mainModel.deleteAnnotationFromDb(id) }
    }

    override fun deleteAllClubBookAnnotationsFromDb(clubBookId: String) {
        lifecycleScope.launch { mainModel.deleteAllClubBookAnnotationsFromDb(clubBookId) }
    }

    override fun confirmDeleteReview(review: BookReview) = confirmDeleteReviewImpl(review)

    override fun shareReview(imageUrl: String?, url: String?, bookTitle: String) =
        showContextMenu(buildReviewShareContextMenuSpec(imageUrl, url, bookTitle, Common::dispatch))

    override fun reportReview(reviewId: String, reviewUserId: String) = reportReviewImpl(reviewId, reviewUserId)

    override fun showMultipleClubShareReviewDialog() = showMultipleClubShareReviewDialogImpl()

    override fun refreshBookReviewTags() {
        lifecycleScope.launch { mainModel.refreshBookReviewTags() }
    }

    override fun getCurrentUserReviews(currentUserId: String) {
        lifecycleScope.launch { mainModel.getCurrentUserReviews(currentUserId) }
    }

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
        clubId: String?,
        clubBookId: String?,
        bookId: String?,
        prefetchedSummary: ReviewResultsSummary?,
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

    // Profile and social graph (MainActivitySocial.kt)
    override fun followUser(userId: String, origin: AnalyticsOrigin) = followUserImpl(userId, origin)

    override fun unfollowUser(userId: String, origin: AnalyticsOrigin) = unfollowUserImpl(userId, origin)

    override fun goToSocialNetwork(userId: String, tabIndex: Int) = goToSocialNetworkImpl(userId, tabIndex)

    override fun showEditProfile() = showEditProfileImpl()


    override fun updateUserPreferences(prefs: UserPreferences) {
        lifecycleScope.launch { updateUserPreferences(appStateRepository.getCurrentUser(), prefs) }
    }

    // Clubs (MainActivityClubs.kt)

    override fun attemptClubCreate(actionCheckPassed: Boolean, book: Book?) {
        lifecycleScope.launch { attemptClubCreateImpl(actionCheckPassed, book) }
    }

    override fun getClubs() {
        lifecycleScope.launch { getClubsImpl() }
    }

    override fun getClubsForUser(id: String) {
        lifecycleScope.launch { mainModel.getClubsForUser(id) }
    }

    override fun getClubGenres() = mainModel.getClubGenres()

    override fun getClubLanguages() = mainModel.getClubLanguages()

    override fun createClub(
        title: String,
        description: String,
        genresIdList: List<String>,
        accessType: String,
        theme: String,
        heroImageUri: Uri?,
        initialBook: Book?,
        languages: List<String>,
        origin: AnalyticsOrigin?
    ) {
        lifecycleScope.launch {
            createClubImpl(title, description, genresIdList, accessType, theme, heroImageUri, initialBook, languages, origin)
        }
    }

    override fun leaveClub(clubId: String, userId: String, onComplete: (Boolean) -> Unit) {
        lifecycleScope.launch { mainModel.leaveClub(clubId, userId, onComplete) }
    }

    override fun deleteClub(clubId: String) {
        lifecycleScope.launch { mainModel.deleteClub(clubId) }
    }

    override fun showDeleteClubDialog(clubId: String) {
        DeleteClubDialog(clubId).show(supportFragmentManager, null)
    }

    override fun checkClubJoinAction(
        club: Club,
        origin: AnalyticsOrigin,
        attemptedJoin: Boolean,
        spectatorChatAttempt: Boolean,
        postJoinAction: ClubOpenedAction?
    ) {
        lifecycleScope.launch { checkClubJoinActionImpl(club, origin, attemptedJoin, spectatorChatAttempt, postJoinAction) }
    }

    override fun attemptJoin(
        club: Club,
        origin: AnalyticsOrigin,
        spectatorChatAttempt: Boolean,
        actionCheckPassed: Boolean,
        postJoinAction: ClubOpenedAction?
    ) = attemptJoinImpl(club, origin, spectatorChatAttempt, actionCheckPassed, postJoinAction)

    override fun checkClubInviteAction(club: Club) {
        lifecycleScope.launch { checkClubInviteActionImpl(club) }
    }

    override fun createClubInvite(club: Club, notifyUserOnFailure: Boolean) {
        lifecycleScope.launch { mainModel.createClubInvite(club, notifyUserOnFailure) }
    }

    /** The invite url itself is stored by the reducer; a failure is shown only when the caller asked for it. */
    override fun createClubInviteResult(
        createClubInviteResult: FableResult<CreateClubInviteResponse>,
        club: Club,
        notifyUserOnFailure: Boolean
    ) {
        if (!createClubInviteResult.isSuccess && notifyUserOnFailure) showAlertDialog(R.string.send_invite_failure, false)
    }

    /** "Later" on the primer closes it, back to the club discussion it was opened over. */
    override fun showClubDiscussionFromUpdateProfileOnboardingPrimer(clubId: String, bookId: String) {
        navController.popBackStack(R.id.update_profile_onboarding_primer_dialog_fragment, true)
    }

    override fun getClubPrefs(clubId: String) {
        lifecycleScope.launch { mainModel.getClubPrefs(clubId) }
    }

    override fun patchClubPrefs(clubId: String, clubPrefs: ClubPrefs) {
        lifecycleScope.launch { mainModel.patchClubPrefs(clubId, clubPrefs) }
    }

    override fun updateClubAccessType(clubId: String, accessType: String) {
        lifecycleScope.launch { mainModel.updateClubAccessType(clubId, accessType) }
    }

    override fun sendBuyClubSms(phoneNumber: String, clubId: String, origin: AnalyticsOrigin) {
        lifecycleScope.launch { mainModel.sendBuyClubSms(phoneNumber, clubId, origin) }
    }

    override fun showGenresDialog(club: Club?, selectedGenres: Set<GenreWithCount>?, genres: Set<GenreWithCount>, maxLimit: Int?) =
        showGenresDialogImpl(club, selectedGenres, genres, maxLimit)

    override fun showLanguagesDialog(club: Club?, selectedLanguages: Set<LanguageValue>, allAvailableLanguages: Set<ClubLanguage>, maxLimit: Int?) =
        showLanguagesDialogImpl(club, selectedLanguages, allAvailableLanguages, maxLimit)

    override fun showSendInvite(club: Club) = showSendInviteImpl(club)

    override fun showInviteReferralDialog(club: Club?, origin: AnalyticsOrigin) = showInviteReferralDialogImpl(club, origin)

    override fun showEnableClubNotifsDialog(clubId: String, dispatch: (Any) -> Unit) = showEnableClubNotifsDialogImpl(clubId, dispatch)

    override fun showClubMemberList(club: Club) = showClubMemberListImpl(club)

    override fun goToMilestoneCreationWizard(club: Club, clubBookId: String, prevMilestoneDate: String?, nextMilestoneDate: String?) =
        goToMilestoneCreationWizardImpl(club, clubBookId, prevMilestoneDate, nextMilestoneDate)

    override fun goToEditMilestone(
        club: Club,
        milestone: Milestone,
        milestoneNum: Int,
        prevMilestoneDate: String?,
        nextMilestoneDate: String?,
        prevMilestoneChapterId: String?,
        nextMilestoneChapterId: String?
    ) = goToEditMilestoneImpl(club, milestone, milestoneNum, prevMilestoneDate, nextMilestoneDate, prevMilestoneChapterId, nextMilestoneChapterId)

    override fun goToAddChapterMilestone(
        club: Club,
        milestoneNum: Int,
        prevMilestoneDate: String?,
        nextMilestoneDate: String?,
        prevMilestoneChapterId: String?,
        nextMilestoneChapterId: String?
    ) = goToEditMilestoneImpl(club, null, milestoneNum, prevMilestoneDate, nextMilestoneDate, prevMilestoneChapterId, nextMilestoneChapterId)

    override fun showUpdateProfileOnboardingPrimer(clubId: String, clubBookId: String, fromChat: Boolean) =
        showUpdateProfileOnboardingPrimerImpl(clubId, clubBookId, fromChat)

    override fun showFreeTierCreateClubLimitDialog(limit: Int?) = showFreeTierCreateClubLimitDialogImpl(limit)

    override fun showFreeTierClubLimitDialog(limit: Int?) = showFreeTierClubLimitDialogImpl(limit)

    override fun showFreeTierInviteLimitDialog(limit: Int?) = showFreeTierInviteLimitDialogImpl(limit)

    override fun showFreeTierClubFullLimitDialog() {
        FreeTierClubFullLimitDialog().get().show(supportFragmentManager, null)
    }

    override fun showActiveClubLimitDialog() {
        ActiveClubLimitDialog().get().show(supportFragmentManager, null)
    }

    // Posts (MainActivityPosts.kt)

    override fun confirmDeletePost(postId: String, activityId: String?, origin: AnalyticsOrigin) =
        confirmDeletePostImpl(postId, activityId, origin)

    override fun deleteUserPost(postId: String, activityId: String?, origin: AnalyticsOrigin) {
        lifecycleScope.launch { mainModel.deleteUserPost(postId, activityId, origin) }
    }

    override fun reportUserPost(postId: String, postUserId: String) = reportUserPostImpl(postId, postUserId)

    // Notification center: a row's read mark and "mark all read" reach the API

    override fun markNotificationRead(notif: UserActivity) {
        lifecycleScope.launch { mainModel.markNotificationRead(notif) }
    }

    override fun registerFirebaseCloudMessagingToken(token: String) {
        lifecycleScope.launch { FableGraph.app.firebaseService.registerFcmToken(token) }
    }

    override fun markAllNotificationsRead() {
        lifecycleScope.launch { mainModel.markAllNotificationsRead() }
    }

    // Book details, series, download, search, explore and folios (MainActivityBooks.kt)

    override fun bookSelected(
        bookId: String,
        clubIdToPostSelectionTo: String?,
        indexToAddForInPoll: Int,
        listIdToAddSelectionTo: String?,
        origin: AnalyticsOrigin?,
        searchBookInPreviewMode: Boolean
    ) {
        bookSelectedImpl(bookId, clubIdToPostSelectionTo, indexToAddForInPoll, listIdToAddSelectionTo, origin, searchBookInPreviewMode)
    }

    override fun bookSeriesSelected(seriesId: String, clubIdToPostSelectionTo: String?, indexToAddForInPoll: Int, listIdToAddSelectionTo: String?, origin: AnalyticsOrigin?) {
        bookSeriesSelectedImpl(seriesId, clubIdToPostSelectionTo, indexToAddForInPoll, listIdToAddSelectionTo, origin)
    }

    override fun goToBookDownload(bookId: String, clubData: ClubData?, miniReaderCfi: String?, discussionReadCfi: String?, origin: AnalyticsOrigin) {
        goToBookDownloadImpl(bookId, clubData, miniReaderCfi, discussionReadCfi, origin)
    }

    override fun goToPastFolios() = goToPastFoliosImpl()

    override fun showBookAccessError() = showBookAccessErrorImpl()

    override fun requestBookDownload(bookId: String, clubData: ClubData?, deviceId: String) {
        lifecycleScope.launch { requestBookDownloadImpl(bookId, clubData, deviceId) }
    }

    override fun fetchFolios() {
        lifecycleScope.launch { fetchFoliosImpl() }
    }

    override fun getFolioBooks(id: String) {
        lifecycleScope.launch { mainModel.getFolioBooks(id) }
    }

    override fun downloadFeaturedBookLists() {
        lifecycleScope.launch { mainModel.downloadFeaturedBookLists() }
    }

    override fun downloadFeaturedWatchLists() {
        lifecycleScope.launch { mainModel.downloadFeaturedWatchLists() }
    }

    override fun refreshForYouBookList() {
        lifecycleScope.launch { mainModel.refreshForYouBookList() }
    }

    override fun getPopularGenres() {
        lifecycleScope.launch { mainModel.getPopularGenres() }
    }

    override fun getRecentlyReviewedBooks() {
        lifecycleScope.launch { mainModel.getRecentlyReviewedBooks() }
    }

    override fun getBook(bookId: String) {
        lifecycleScope.launch { mainModel.getBook(bookId) }
    }

    override fun addBookToRepository(book: Book) {
        lifecycleScope.launch { addBookToRepositoryImpl(book) }
    }

    override fun getBookSeries(seriesId: String) {
        lifecycleScope.launch { mainModel.getBookSeries(seriesId) }
    }

    override fun getClubSuggestionsForBook(bookId: String) {
        lifecycleScope.launch { mainModel.getClubSuggestionsForBook(bookId) }
    }

    override fun getBookChapters(bookId: String, clubBookId: String?) {
        lifecycleScope.launch { mainModel.getBookChapters(bookId, clubBookId) }
    }

    override fun searchBooks(query: String, searchSet: FableAction.SearchAction.SearchSet, offset: Int) {
        lifecycleScope.launch { mainModel.searchBooks(query, searchSet, offset) }
    }

    override fun searchBookSeries(query: String, searchSet: FableAction.SearchAction.SearchSet, offset: Int) {
        lifecycleScope.launch { mainModel.searchBookSeries(query, searchSet, offset) }
    }

    override fun sendBookLinkSms(phoneNumber: String, bookId: String, origin: AnalyticsOrigin) {
        lifecycleScope.launch { sendBookLinkSmsImpl(phoneNumber, bookId, origin) }
    }

    override fun showShareQuoteDialog(bookId: String, quoteText: String, quoteHeading: String?, quoteKey: String?, quoteParent: QuoteParent?) =
        showShareQuoteDialogImpl(bookId, quoteText, quoteHeading, quoteKey, quoteParent)

    // Search from a list and the status lists (MainActivitySearch.kt)

    override fun showSearchFromBookList(origin: AnalyticsOrigin, bookList: UserBookListV2, contentType: ContentType, searchBookInPreviewMode: Boolean) =
        showSearchFromBookListImpl(origin, bookList, contentType, searchBookInPreviewMode)

    override fun goToStatusList(systemType: UserBookListV2.SystemType) {
        lifecycleScope.launch { goToStatusListImpl(systemType) }
    }

    // Habits: onboarding, reading goals, streaks and the monthly wrap (MainActivityHabits.kt)

    override fun showReadingBenefitsFromGetStarted() = showReadingBenefitsFromGetStartedImpl()

    override fun showGoalTimeSetting(origin: HabitsOrigin) = showGoalTimeSettingImpl(origin)

    override fun showGoalDailyReadingTimeFromTimeSetting(origin: HabitsOrigin) = showGoalDailyReadingTimeFromTimeSettingImpl(origin)

    override fun showGoalConfirmation(origin: HabitsOrigin) = showGoalConfirmationImpl(origin)

    override fun showProfileFromReadingGoalUpdate() = showProfileFromReadingGoalUpdateImpl()

    override fun skipGoalOnboarding() = skipGoalOnboardingImpl()

    override fun goToEditGoal(goalId: String, originalGoal: String?, source: AnalyticsOrigin, year: Int?) =
        goToEditGoalImpl(goalId, originalGoal, source, year)

    override fun getUserReadingGoal(userId: String) {
        lifecycleScope.launch { mainModel.getUserReadingGoal(userId) }
    }

    override fun handleUserBirthDate() {
        lifecycleScope.launch { mainModel.handleUserBirthDate() }
    }

    override fun goToUpdateProfileNameAndBioOnboarding(clubId: String, clubBookId: String, fromChat: Boolean) =
        goToUpdateProfileNameAndBioOnboardingImpl(clubId, clubBookId, fromChat)

    override fun updateProfileNameAndBio(user: User, clubId: String, clubBookId: String, fromChat: Boolean) {
        lifecycleScope.launch { updateProfileNameAndBioImpl(user, clubId, clubBookId, fromChat) }
    }

    override fun goToUpdateProfileImageOnboarding(clubId: String, clubBookId: String, fromChat: Boolean) =
        goToUpdateProfileImageOnboardingImpl(clubId, clubBookId, fromChat)

    override fun updateProfileImage(url: String, clubId: String, clubBookId: String, fromChat: Boolean) {
        lifecycleScope.launch { updateProfileImageImpl(url, clubId, clubBookId, fromChat) }
    }

    override fun showClubDiscussionFromUpdateProfileOnboarding(clubId: String, bookId: String) =
        showClubDiscussionFromUpdateProfileOnboardingImpl()

    override fun refreshEomWrapAssets() {
        lifecycleScope.launch { mainModel.refreshEomWrapAssets() }
    }

    override fun shareImage(title: TextResource?, imageInfo: BitmapInfo, caption: TextResource?, fallback: TextResource?) =
        shareImageImpl(title, imageInfo, caption, fallback)

    // Settings, subscription, devices and support (MainActivitySettings.kt)

    override fun showSubscribe(club: Club?, postJoinClubAction: ClubOpenedAction?, origin: AnalyticsOrigin?) =
        showSubscribeImpl(club, postJoinClubAction, origin)

    override fun showSubscribeFromDeepLink() = showSubscribeImpl(null, null, AnalyticsOrigin.DeepLink)

    override fun showSubscribeFromReadingClub(club: Club) = showSubscribeImpl(club, null, AnalyticsOrigin.ClubDetails)

    override fun showSubscribeSuccessDialog(club: Club?) = showSubscribeSuccessDialogImpl(club)

    override fun purchaseSuccess(club: Club?, postJoinClubAction: ClubOpenedAction?, origin: AnalyticsOrigin?) =
        purchaseSuccessImpl(club, postJoinClubAction, origin)

    override fun setPostSubscribeAction(postSubAction: PostSubscribeAction) = setPostSubscribeActionImpl(postSubAction)

    override fun clearPostSubscribeAction() = Common.dispatch(FableNavigation.ClearPostSubscribeAction)

    override fun getPurchases() = mainModel.getPurchases()

    override fun getLicenses() {
        lifecycleScope.launch { mainModel.getLicenses() }
    }

    override fun deactivateLicense(license: License) = deactivateLicenseImpl(license)

    override fun showDeleteAccountDialog() = showDeleteAccountDialogImpl()

    override fun deleteAccount() {
        lifecycleScope.launch { mainModel.deleteAccount() }
    }

    override fun showRemoveGoodReadsImportDialog() = showRemoveGoodReadsImportDialogImpl()

    override fun removeGoodReadsImport() {
        lifecycleScope.launch { mainModel.removeGoodReadsImport() }
    }

    override fun removeImportedData() = mainModel.removeImportedData()

    override fun goToNewStyles() {
        navController.navigate(R.id.new_styles_fragment)
    }

    override fun goToUIGallery() {
        startActivity(Showkase.getBrowserIntent(this))
    }

    override fun goToSupportPage(page: FableNavigation.GoToSupportPage.SupportPage, subject: String?, body: String?) =
        goToSupportPageImpl(subject, body)

    override fun supportEmail() = goToSupportPageImpl(null, null)

    // Club detail (MainActivityClubDetail.kt)

    override fun openPdf(url: String) = openPdfImpl(url)

    override fun showReadLockedExplainerDialog(bookId: String, clubData: ClubData, origin: AnalyticsOrigin) =
        showReadLockedExplainerDialogImpl(bookId, clubData, origin)

    // Club onboarding and notifications (MainActivityClubNotifs.kt)

    override fun showJoinClubNuxModals(clubId: String, dispatch: (Any) -> Unit) =
        dispatch(FableNavigation.ShowNuxModal(NuxDataItems.CLUB_INTRO, clubId))

    override fun showClubReferralsNuxModal(clubId: String, dispatch: (Any) -> Unit) =
        dispatch(FableNavigation.ShowNuxModal(NuxDataItems.REFERRALS, clubId))

    override fun showNotificationsModal(clubId: String, dispatch: (Any) -> Unit) =
        dispatch(FableNavigation.ShowNuxModal(NuxDataItems.NOTIFICATIONS, clubId))

    override fun showNotificationPermissionsDialog() = showNotificationPermissionsDialogImpl()

    override fun updateClubAccessDate(clubId: String) {
        lifecycleScope.launch { mainModel.updateClubLastAccessedDate(appStateRepository.getCurrentUser().id, clubId) }
    }

    override fun addBookToPolls(bookIndex: Int, bookInfo: BookDisplayInfo) = addBookToPollsImpl(bookIndex, bookInfo)

    override fun checkForNewNotifications() {
        lifecycleScope.launch { mainModel.getAndCacheLatestNotifications() }
    }

    // Users: the current user, profiles, sharing, links, analytics, app state and app config (MainActivityUsers.kt)

    override fun storeCurrentUser(currentUser: User) = sharedModel.storeCurrentUser(currentUser)

    override fun releaseCurrentUserPromises(user: User) = sharedModel.releaseCurrentUserPromises(lifecycleScope, user)

    override fun getUserProfile(userId: String) {
        lifecycleScope.launch { mainModel.getUserProfile(userId) }
    }

    override fun shareUser(user: User) = shareUserImpl(user)

    override fun shareImageByUrl(title: TextResource?, imageUrl: String, caption: TextResource?, fallback: TextResource?) {
        lifecycleScope.launch {
            mainModel.shareImageByUrl(
                this@MainActivity, title ?: TextResource.fromText(""), imageUrl, caption ?: TextResource.fromText(""),
                fallback ?: TextResource.fromText(""), Common::dispatch
            )
        }
    }

    override fun shareImages(title: TextResource?, imageInfo: List<BitmapInfo>, caption: TextResource?, fallback: TextResource?) =
        shareImagesImpl(title, imageInfo, caption, fallback)

    override fun openLink(url: String) = IntentUtils.openLinkIntent(this, url)

    override fun saveAppStateToDisk() {
        lifecycleScope.launch { saveAppStateToDiskImpl() }
    }

    override fun getAppConfig() {
        lifecycleScope.launch {
            mainModel.getAppConfig(
                getVersionCode(), fableReduxStore.state.settings.lastAppVersionDeprecated,
                BuildConfig.APPLICATION_ID.endsWith("internal"), sharedModel.isUsingStaging()
            )
        }
    }

    override fun showAppDisabledDialog() = showAppDisabledDialogImpl()

    override fun goToPlayStore() = IntentUtils.openLinkIntent(this, "https://play.google.com/store/apps/details?id=$packageName")

    override fun showAppDeprecatedDialog() = showAppDeprecatedDialogImpl()

    override fun sendAnalytics(fableAnalytics: FableAnalytics) = sharedModel.sendEvent(fableAnalytics)

    override fun sendAnalyticsEvent(analyticsEvent: AnalyticsEvent) = sharedModel.sendEvent(analyticsEvent)
}
