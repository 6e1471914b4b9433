/*
 * Declares a single contract that a middleware object fulfils for the rest of the app. Callers
 * hand it navigation, dialog, sharing, networking, storage and analytics requests as plain
 * arguments. Every function has an empty default body, so an implementer overrides only the calls
 * it handles, and any call it leaves alone does nothing. No function returns a value. Results can
 * only come back through callbacks passed in (dispatch, onComplete, actionFunc, block) or through
 * state the implementation keeps itself. The one member without a default is the nullable
 * navigationMiddleware property, which every implementer must declare.
 */
package co.lanvizo.redux

import android.net.Uri
import android.os.IBinder
import android.view.View
import android.widget.Toast

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.BookReview
import co.lanvizo.data.Club
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.ContentType
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.Entitlement
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.License
import co.lanvizo.data.Milestone
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import com.google.android.material.snackbar.BaseTransientBottomBar

import java.io.File

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope

/**
 * Kotlin does not let an override restate a default argument. The defaults written here therefore
 * apply to every implementation, and changing one changes behaviour at every call site that omits
 * that argument.
 */
interface FableMiddleware {
    /**
     * Abstract and mutable, so each implementer must back it with a getter and setter. It may be
     * null or be replaced at runtime, so every use needs a null check.
     */
    var navigationMiddleware: NavigationMiddleware?
    fun closeEditProfile() {}
    fun showSignIn() {}
    fun showSignUp() {}
    fun showCreateClub() {}
    fun showConfirmExitDialog() {}
    fun showJoinDiscussionErrorDialog() {}
    fun showEditExistingReviewConfirmDialog(hasClub: Boolean) {}
    fun showSearchFromBookList(origin: AnalyticsOrigin, bookList: UserBookListV2, contentType: ContentType, searchBookInPreviewMode: Boolean) {}
    fun showSearchFromBookshelf() {}
    fun showAlertDialog(message: Int, showSupportLink: Boolean) {}
    fun showAlertMessageDialog(message: String, showSupportLink: Boolean) {}
    fun showProgressDialog() {}
    fun dismissProgressDialog() {}
    fun closeDialog() {}
    fun showReadingBenefitsFromGetStarted() {}
    fun showGoalConfirmation(origin: HabitsOrigin) {}
    fun showGoalTimeSetting(origin: HabitsOrigin) {}
    fun showGoalDailyReadingTimeFromTimeSetting(origin: HabitsOrigin) {}
    fun showProfileFromReadingGoalUpdate() {}
    fun showClubDiscussion(clubId: String, clubBookId: String) {}
    /**
     * Both the map and each of its values are nullable, so an implementation must handle a missing
     * map and a key that is present with no value. Deep-link callers can omit
     * overrideAnalyticsOrigin, which then stays null.
     */
    fun handleDeepLink(currentUser: User, uriString: String, queryParameters: Map<String, String?>?, showErrorUpgradeToast: Boolean, overrideAnalyticsOrigin: AnalyticsOrigin? = null) {}
    fun showHome(isNewUser: Boolean) {}
    fun getProfile() {}
    fun goBack() {}
    fun goUp() {}
    /**
     * With inclusive left at false, a call such as popBackTo(id) keeps the destination itself and
     * drops only what lies above it.
     */
    fun popBackTo(destination: Int, inclusive: Boolean = false) {}
    fun storeCurrentUser(currentUser: User) {}
    /**
     * showSnack defaults to false here but to true in updateProfile below. Omitting it therefore
     * has opposite effects in the two calls.
     */
    fun updateReadingGoal(showSnack: Boolean = false) {}
    fun showEditProfile() {}
    /**
     * uri defaults to null, so a call that changes only text fields can pass just the user.
     */
    fun updateProfile(user: User, uri: Uri? = null, showSnack: Boolean = true) {}
    fun fetchUserId() {} // not getUserId: Activity (ContextWrapper) has a hidden getUserId(): Int in android-all
    fun getRecentlyReviewedBooks() {}
    fun getCurrentUserReviews(currentUserId: String) {}
    /**
     * activityId is nullable but has no default, so callers must pass it even when it is null.
     * deleteUserPost gives the same parameter a default.
     */
    fun confirmDeletePost(postId: String, activityId: String?, origin: AnalyticsOrigin) {}
    fun confirmDeleteReview(review: BookReview) {}
    fun updateSocialNetworkInfo() {}
    fun getAndCacheLatestTimelineActivity() {}
    fun hideBottomNavigation() {}
    fun initializeGroupChatAbly(userId: String) {}
    fun jumpToClubRatingFlow(clubId: String, clubBookId: String) {}
    fun unreadGroupChatMessages(hasUnreadMessages: Boolean) {}
    fun getClubBookDiscussionPrompts(clubBookId: String) {}
    fun getUserHighlights() {}
    fun getClubGroupedHighlights(clubToBookId: String) {}
    fun getAppConfig() {}
    fun refreshCurrentUserLists(userIdOverride: String?) {}
    /**
     * removeListIds defaults to null rather than an empty list. Implementations must treat null as
     * "no removals" alongside an empty list.
     */
    fun bookAddedToLists(origin: AnalyticsOrigin, bookId: String, mediaType: String, addListIds: List<String>, removeListIds: List<String>? = null, reread: Boolean = false) {}
    fun updateBookListImages(listIds: List<String>) {}
    fun showShareClubDialog(club: Club, origin: AnalyticsOrigin) {}
    fun showSendInvite(club: Club) {}
    fun showInviteReferralDialog(club: Club?, origin: AnalyticsOrigin) {}
    /**
     * postJoinAction has no default but follows two defaulted flags. A caller that skips the flags
     * must name it, as in checkClubJoinAction(club, origin, postJoinAction = null).
     */
    fun checkClubJoinAction(club: Club, origin: AnalyticsOrigin, attemptedJoin: Boolean = false, spectatorChatAttempt: Boolean = false, postJoinAction: ClubOpenedAction?) {}
    fun spectatorChatAttempted(club: Club) {}
    fun showSmsBookLinkDialog(book: Book, origin: AnalyticsOrigin) {}

    /**
     * message is the only parameter without a default, and it comes third. A short call must
     * therefore name it, e.g. showSnackbar(message = text). icon 0 and anchorView null are the
     * "not given" values. duration falls back to the Material short length.
     */
    fun showSnackbar(
            anchorView: View? = null,
            icon: Int = 0,
            message: TextResource,
            action: TextResource? = null,
            actionFunc: (() -> Unit)? = null,
            duration: Int = BaseTransientBottomBar.LENGTH_SHORT
    ) {}

    /**
     * Every parameter has a default, so showToast() compiles with neither text nor a resource
     * (null and 0). Callers must supply one of messageText or messageRes. messageFormatArgs
     * matters only alongside a resource id.
     */
    fun showToast(
            messageText: String? = null,
            messageRes: Int = 0,
            messageFormatArgs: List<Any> = emptyList(),
            duration: Int = Toast.LENGTH_SHORT
    ) {}

    fun showBookAccessError() {}
    fun showRemoveOwnedBookDialog(book: OwnedBook) {}
    /**
     * selectedGenres may be null while selectedLanguages in the next call may not. A null maxLimit
     * passes no limit value.
     */
    fun showGenresDialog(club: Club?, selectedGenres: Set<GenreWithCount>?, genres: Set<GenreWithCount>, maxLimit: Int?) {}
    fun showLanguagesDialog(club: Club?, selectedLanguages: Set<LanguageValue>, allAvailableLanguages: Set<ClubLanguage>, maxLimit: Int?) {}
    fun newGenresSelected(newGenres: Set<GenreWithCount>) {}
    fun newLanguagesSelected(newLanguages: Set<LanguageValue>) {}
    fun sendAnalytics(fableAnalytics: FableAnalytics) {}
    fun sendAnalyticsEvent(analyticsEvent: AnalyticsEvent) {}
    /**
     * The optional targets match bookSelected. indexToAddForInPoll uses -1 as its "no poll slot"
     * default, so a real slot index must be 0 or greater.
     */
    fun bookSeriesSelected(seriesId: String, clubIdToPostSelectionTo: String? = null, indexToAddForInPoll: Int = -1, listIdToAddSelectionTo: String? = null, origin: AnalyticsOrigin? = null) {}
    fun getUserPreferences() {}
    fun updateUserPreferences(prefs: UserPreferences) {}
    fun getClubSuggestionsForBook(bookId: String) {}
    fun postActivitySuggestion(activityId: String, type: SuggestionType) {}
    fun checkClubInviteAction(club: Club) {}
    fun handleUserBirthDate() {}
    fun requestLicense() {}
    fun getClubGenres() {}
    fun getClubLanguages() {}
    fun fetchFolios() {}
    /**
     * postJoinClubAction has no default even though origin does. Callers must pass it explicitly,
     * possibly as null.
     */
    fun purchaseSuccess(club: Club?, postJoinClubAction: ClubOpenedAction?, origin: AnalyticsOrigin? = null) {}
    fun getClubsForUser(id: String) {}
    fun refreshForYouBookList() {}
    fun skipGoalOnboarding() {}
    fun getClubs() {}
    fun getFeaturedClubs() {}
    fun showSubscribeFromDeepLink() {}
    fun deleteAccount() {}

    fun showShareQuoteDialog(
            bookId: String,
            quoteText: String,
            quoteHeading: String?,
            quoteKey: String?,
            quoteParent: QuoteParent?
    ) {
    }

    fun shareReview(imageUrl: String?, url: String?, bookTitle: String) {}
    fun shareFable() {}
    fun shareUser(user: User) {}
    fun removeLocalDownload(origin: AnalyticsOrigin, bookId: String) {}
    fun downloadLicenseError() {}
    fun saveAppStateToDisk() {}
    /**
     * dispatch accepts Any, so the compiler checks nothing about what is sent through it. The
     * default body never invokes it. The same applies to the other dispatch-taking calls below.
     */
    fun showEnableClubNotifsDialog(clubId: String, dispatch: (Any) -> Unit) {}
    fun showClubMemberList(club: Club) {}
    fun launchAddBookToListDialog(origin: AnalyticsOrigin, bookId: String, bookType: String) {}
    /**
     * subject and body default to null, so a call may pass only the page.
     */
    fun goToSupportPage(
            page: FableNavigation.GoToSupportPage.SupportPage,
            subject: String? = null,
            body: String? = null,
    ) {
    }

    fun supportEmail() {}
    /**
     * clubData is nullable, allowing a download request with no club attached.
     */
    fun requestBookDownload(bookId: String, clubData: ClubData?, deviceId: String) {}
    fun getBook(bookId: String) {}

    /**
     * offset is a plain Int chosen by the caller for paging through results. Nothing here bounds
     * it.
     */
    fun searchBooks(query: String, searchSet: FableAction.SearchAction.SearchSet, offset: Int) {}
    fun searchBookSeries(query: String, searchSet: FableAction.SearchAction.SearchSet, offset: Int) {}

    /**
     * Only bookId is required. Callers choose the other options by name, e.g. bookSelected(id,
     * listIdToAddSelectionTo = listId).
     */
    fun bookSelected(
            bookId: String,
            clubIdToPostSelectionTo: String? = null,
            indexToAddForInPoll: Int = -1,
            listIdToAddSelectionTo: String? = null,
            origin: AnalyticsOrigin? = null,
            searchBookInPreviewMode: Boolean = false
    ) {
    }

    fun onBookDownloadProgressUpdate(progress: Int) {}
    /**
     * clubData, miniReaderCfi and discussionReadCfi are nullable and have no defaults, so every
     * caller passes all five arguments.
     */
    fun goToBookDownload(bookId: String, clubData: ClubData?, miniReaderCfi: String?, discussionReadCfi: String?, origin: AnalyticsOrigin) {}
    fun removeImportedData() {}
    fun getBookSeries(seriesId: String) {}
    fun goToMilestoneCreationWizard(club: Club, clubBookId: String, prevMilestoneDate: String?, nextMilestoneDate: String?) {}

    fun goToEditMilestone(
            club: Club,
            milestone: Milestone,
            milestoneNum: Int,
            prevMilestoneDate: String?,
            nextMilestoneDate: String?,
            prevMilestoneChapterId: String?,
            nextMilestoneChapterId: String?
    ) {
    }

    fun goToAddChapterMilestone(
            club: Club,
            milestoneNum: Int,
            prevMilestoneDate: String?,
            nextMilestoneDate: String?,
            prevMilestoneChapterId: String?,
            nextMilestoneChapterId: String?
    ) {
    }

    fun replaceToSignIn() {}
    /**
     * The result arrives only through onComplete. The default body never calls it, so on an
     * implementation that does not override this, a caller waiting on the callback is never
     * notified.
     */
    fun leaveClub(clubId: String, userId: String, onComplete: (Boolean) -> Unit) {}
    fun deleteClub(clubId: String) {}
    fun showDeleteClubDialog(clubId: String) {}
    fun showJoinClubNuxModals(clubId: String, dispatch: (Any) -> Unit) {}
    fun showClubReferralsNuxModal(clubId: String, dispatch: (Any) -> Unit) {}
    fun showUpdateProfileOnboardingPrimer(clubId: String, clubBookId: String, fromChat: Boolean = false) {}
    fun joinPublicClub(clubId: String, postJoinAction: ClubOpenedAction?, origin: AnalyticsOrigin) {}
    /**
     * spectatorChatAttempt, actionCheckPassed and postJoinAction all default, so attemptJoin(club,
     * origin) is the minimal call.
     */
    fun attemptJoin(
            club: Club,
            origin: AnalyticsOrigin,
            spectatorChatAttempt: Boolean = false,
            actionCheckPassed: Boolean = false,
            postJoinAction: ClubOpenedAction? = null
    ) {
    }
    /**
     * resourceProgress and bookProgress are plain Floats with no range enforced here. cfi defaults
     * to null when a position has no CFI string.
     */
    fun saveBookPosition(bookId: String, resourceIndex: Int, resourceProgress: Float, bookProgress: Float, cfi: String? = null) {}
    fun getPurchases() {}
    fun deactivateLicense(license: License) {}
    fun getLicenses() {}
    /**
     * languages is required but follows the defaulted initialBook. A caller that omits initialBook
     * must pass languages by name; origin may still be omitted.
     */
    fun createClub(
            title: String,
            description: String,
            genresIdList: List<String>,
            accessType: String,
            theme: String,
            heroImageUri: Uri?,
            initialBook: Book? = null,
            languages: List<String>,
            origin: AnalyticsOrigin? = null
    ) {
    }

    fun showMultiSelectDialog(spec: MultiSelectDialogSpec) {}
    fun updateMultiSelectDialogItems(newItems: List<MultiSelectDialogSpec.MultiSelectItem>) {}
    fun showAppReviewDialog(origin: AnalyticsOrigin) {}
    fun getBookChapters(bookId: String, clubBookId: String?) {}
    /**
     * Same parameters as saveBookPosition, so call sites can switch between the two without
     * changing arguments.
     */
    fun queueSaveBookPosition(bookId: String, resourceIndex: Int, resourceProgress: Float, bookProgress: Float, cfi: String? = null) {}
    fun getUserReadingGoal(userId: String) {}
    fun getAnnotations(bookId: String, clubBookId: String?) {}
    fun updatePurchases(entitlement: Entitlement) {}
    fun updateStoredOwnedBookSavedVersion(bookId: String, status: OwnedBook.Status) {}

    fun registerFirebaseCloudMessagingToken(token: String) {}

    fun getUserProfile(userId: String) {}
    fun logout() {}
    fun clearPostSubscribeAction() {}
    /**
     * Four String parameters in a row cannot be told apart by type. Swapping two compiles, so
     * naming the arguments avoids mix-ups.
     */
    fun setTrackingCampaign(name: String, medium: String, source: String, content: String) {}

    fun shareImage(title: TextResource?, imageInfo: BitmapInfo, caption: TextResource?, fallback: TextResource?) {}

    fun shareImageByUrl(
            title: TextResource?,
            imageUrl: String,
            caption: TextResource?,
            fallback: TextResource?
    ) {
    }

    fun shareImageByFile(title: TextResource?, imageFile: File, caption: TextResource?, fallback: TextResource?) {}
    fun shareImages(title: TextResource?, imageInfo: List<BitmapInfo>, caption: TextResource?, fallback: TextResource?) {}
    fun shareText(textResource: TextResource) {}
    fun shareTextPlain(text: String) {}
    /**
     * messageRes defaults to null here, whereas showToast uses 0 to mean no resource.
     */
    fun deleteBook(bookId: String, messageRes: Int? = null) {}
    /**
     * Takes an already-computed FableResult rather than doing the work, so whoever calls it must
     * have produced the club result first.
     */
    fun updateClubInfoResult(clubResult: FableResult<Club>) {}
    fun saveStateAndRestartApp() {}
    fun downloadFeaturedBookLists() {}
    fun downloadFeaturedWatchLists() {}
    fun syncHighlight(bookId: String, unsyncedReaderHighlight: UnsyncedReaderHighlight) {}

    fun discussHighlight(
            clubId: String,
            bookId: String,
            unsyncedReaderHighlight: UnsyncedReaderHighlight
    ) {
    }

    fun getOwnedBooks() {}
    fun getPopularGenres() {}
    fun setUserEmail(email: String) {}
    fun advanceBookListCreation(origin: AnalyticsOrigin, list: UserBookListV2, firstBookId: String?, newlyCreated: Boolean) {}
    fun updateBookListPrivacy(list: UserBookListV2, newPrivacy: String, origin: AnalyticsOrigin) {}
    fun goToCreateBookList(origin: AnalyticsOrigin, bookIdToAdd: String?, mediaType: String?, listToEdit: UserBookListV2?) {}
    fun showChangeListPrivacyDialog(list: UserBookListV2) {}
    fun shareList(list: UserBookListV2) {}
    fun bookListSelected(listId: String) {}
    fun updateClubAccessType(clubId: String, accessType: String) {}
    fun updateClubAccessDate(clubId: String) {}
    fun confirmDeleteBookList(list: UserBookListV2) {}
    fun bookRemovedFromList(bookId: String, listId: String, mediaType: String) {}
    fun attemptClubCreate(actionCheckPassed: Boolean = false, book: Book? = null) {}
    fun refreshBookReviewTags() {}
    fun listDeleted(deletedListId: String, mediaType: String) {}
    fun markNotificationRead(notif: UserActivity) {}
    fun markAllNotificationsRead() {}
    fun showSubscribeSuccessDialog(club: Club? = null) {}
    /**
     * fromChat defaults to false in this and the three related profile-onboarding calls.
     * Chat-originated callers must set it explicitly.
     */
    fun updateProfileNameAndBio(user: User, clubId: String, clubBookId: String, fromChat: Boolean = false) {}
    fun updateProfileImage(url: String, clubId: String, clubBookId: String, fromChat: Boolean = false) {}

    fun goToUpdateProfileNameAndBioOnboarding(clubId: String, clubBookId: String, fromChat: Boolean = false) {}
    fun goToUpdateProfileImageOnboarding(clubId: String, clubBookId: String, fromChat: Boolean = false) {}

    fun showSubscribe(club: Club? = null, postJoinClubAction: ClubOpenedAction? = null, origin: AnalyticsOrigin? = null) {}
    fun setPostSubscribeAction(postSubAction: PostSubscribeAction) {}
    fun sendBookLinkSms(phoneNumber: String, bookId: String, origin: AnalyticsOrigin) {}
    fun sendBuyClubSms(phoneNumber: String, clubId: String, origin: AnalyticsOrigin) {}
    fun sendUserComplaintReport(body: String) {}

    /**
     * As a suspend function it can only be called from a coroutine or another suspend function.
     * Every argument except isPreview is nullable, and the default body returns at once without
     * downloading anything.
     */
    suspend fun downloadBook(
            bookId: String?,
            url: String?,
            license: String?,
            isPreview: Boolean,
            previousClubData: ClubData?,
            clubData: ClubData?
    ) {
    }

    /**
     * license is non-null here while downloadBook accepts a null one. A caller moving from one to
     * the other must resolve it to a String first.
     */
    fun bookDownloadComplete(success: Boolean, bookId: String, license: String, previousClubData: ClubData?, clubData: ClubData?) {}

    fun showFreeTierClubFullLimitDialog() {}
    fun showFreeTierClubLimitDialog(limit: Int?) {}
    fun showActiveClubLimitDialog() {}
    fun showFreeTierCreateClubLimitDialog(limit: Int?) {}
    fun showFreeTierInviteLimitDialog(limit: Int?) {}
    fun followUser(userId: String, origin: AnalyticsOrigin) {}
    fun unfollowUser(userId: String, origin: AnalyticsOrigin) {}
    fun blockUser(userId: String) {}
    fun unblockUser(userId: String) {}
    fun updateSocialNetworkRelationship(otherUserId: String) {}
    fun showAppDisabledDialog() {}
    fun showAppDeprecatedDialog() {}
    fun showReadLockedExplainerDialog(bookId: String, clubData: ClubData, origin: AnalyticsOrigin) {}
    fun goToSocialNetwork(userId: String, tabIndex: Int) {}
    fun showResetPassword() {}
    fun reportUserPost(postId: String, postUserId: String) {}
    fun reportUserProfile(user: User) {}
    fun reportReview(reviewId: String, reviewUserId: String) {}
    /**
     * activityId defaults to null but origin after it does not, so deleteUserPost(id, origin = o)
     * is the short form.
     */
    fun deleteUserPost(postId: String, activityId: String? = null, origin: AnalyticsOrigin) {}
    fun releaseCurrentUserPromises(user: User) {}
    fun onSyncAnnotationResult(syncResult: FableAction.AnnotationAction.SyncAnnotationResult) {}
    fun openPdf(url: String) {}
    fun openLink(url: String) {}
    fun goToStatusList(systemType: UserBookListV2.SystemType) {}
    fun goToPastFolios() {}
    fun goToNewStyles() {}
    fun goToUIGallery() {}
    fun goToPlayStore() {}
    fun syncAnnotation(unsyncedAnnotation: UnsyncedAnnotation) {}
    /**
     * Receives a result wrapper plus the optional local annotation it came from.
     * originalUnsyncedAnnotation is null when no local record is involved.
     */
    fun addAnnotationsToDb(annotationResponses: FableResult<List<AnnotationResponse>>, originalUnsyncedAnnotation: UnsyncedAnnotation?) {}
    fun deleteUnsyncedAnnotationFromDb(id: String) {}
    fun deleteAnnotationFromDb(id: String) {}
    fun deleteAllClubBookAnnotationsFromDb(clubBookId: String) {}
    fun refreshEomWrapAssets() {}
    /**
     * The defaulted snackbarAnchor comes first, so calls that omit it must name clipLabel and
     * text.
     */
    fun copyTextToClipboard(snackbarAnchor: View? = null, clipLabel: TextResource, text: TextResource) {}
    fun removeBookFromLibrary(bookId: String, mediaType: String, snackbarAnchor: View?) {}
    fun removeOwnedBook(book: OwnedBook) {}
    fun removeGoodReadsImport() {}
    fun addBookToRepository(book: Book) {}
    fun updateFirstTimeExperienceGenresAnalytics(genresIdList: List<String>) {}
    fun addBookToPolls(bookIndex: Int, bookInfo: BookDisplayInfo) {}
    fun addOwnedBooksToRepository(ownedBooks: List<OwnedBook>) {}
    /**
     * Takes an already-computed invite result together with the club it belongs to.
     * notifyUserOnFailure is passed through from createClubInvite.
     */
    fun createClubInviteResult(createClubInviteResult: FableResult<CreateClubInviteResponse>, club: Club, notifyUserOnFailure: Boolean) {}
    fun createClubInvite(club: Club, notifyUserOnFailure: Boolean) {}
    fun deleteOwnedBook(bookId: String) {}
    fun patchClubPrefs(clubId: String, clubPrefs: ClubPrefs) {}
    fun showMarketingEmailsDialog() {}

    fun bookListViewed(listId: String) {}
    fun checkForNewNotifications() {}
    /**
     * block is a suspend lambda with a CoroutineScope receiver and a View argument. The
     * implementation decides which scope, which View and whether to run it at all; the default
     * never runs it.
     */
    fun executeWithMainScope(dispatcher: CoroutineDispatcher, block: suspend CoroutineScope.(View) -> Unit) {}
    fun getClubPrefs(clubId: String) {}
    fun getFolioBooks(id: String) {}
    fun goToEditGoal(goalId: String, originalGoal: String?, source: AnalyticsOrigin, year: Int?) {}
    /**
     * windowToken is nullable, so callers may pass a token from a View that is not attached.
     */
    fun hideKeyboard(windowToken: IBinder?) {}
    fun showChatThread(clubId: String, clubHighlight: GroupedHighlight) {}
    fun showClubDiscussionFromUpdateProfileOnboarding(clubId: String, bookId: String) {}
    fun showClubDiscussionFromUpdateProfileOnboardingPrimer(clubId: String, bookId: String) {}
    /**
     * clubId, clubBookId, bookId and prefetchedSummary are all nullable without defaults, so each
     * call spells out every argument; only startingFrom must be non-null.
     */
    fun showClubReviewResultsDialog(
            clubId: String?,
            clubBookId: String?,
            bookId: String?,
            prefetchedSummary: ReviewResultsSummary?,
            startingFrom: AnalyticsOrigin
    ) {
    }
    fun showContextMenu(spec: ContextMenuSpec) {}
    fun showDeleteAccountDialog() {}
    fun showFableAlertDialog(spec: AlertDialogSpec) {}
    fun showKeyboard(target: View) {}
    fun showMultipleClubShareReviewDialog() {}
    fun showNotificationPermissionsDialog() {}
    fun showNotificationsModal(clubId: String, dispatch: (Any) -> Unit) {}
    fun showRemoveGoodReadsImportDialog() {}
    fun showSignInFromCheckEmail() {}
    fun showSignInFromGetStarted() {}
    fun showSignInFromReset(email: String) {}
    fun showSignUpFromGoalConfirmation() {}
    /**
     * club is required here, unlike the general showSubscribe, where it defaults to null.
     */
    fun showSubscribeFromReadingClub(club: Club) {}

}
