/*
 * Defines every navigation request as a sealed hierarchy under FableAction. Each subtype is an
 * immutable value that names one screen, dialog, back-stack move or navigation side effect,
 * together with the arguments that destination needs. Nothing here navigates by itself; each value
 * only describes a move for whatever code receives the dispatched action. Destinations without
 * arguments are data objects and the rest are data classes, so two actions with equal arguments
 * compare equal and print readably. Optional arguments carry defaults, but some, such as certain
 * origins, have none, so callers must always supply those.
 */
package co.lanvizo.redux

import android.net.Uri
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.BookReview
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.Folio
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.NuxData
import co.lanvizo.data.PastDiscussion
import co.lanvizo.data.PillType
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import org.readium.r2.shared.Publication

/**
 * Because the class is sealed, a `when` over FableNavigation with no else branch must name every
 * subtype, so adding a subtype here makes each such exhaustive `when` fail to compile until it
 * handles the new case.
 */
sealed class FableNavigation : FableAction() {
    /**
     * Only clubId is required. ClubSelected("abc") asks for a plain open with no origin, while
     * each boolean flag asks for one extra behaviour and stays off unless a caller sets it to
     * true.
     */
    data class ClubSelected(
        val clubId: String,
        val origin: AnalyticsOrigin? = null,
        val attemptToJoin: Boolean = false,
        val rateBookOnLaunch: Boolean = false,
        val showModeratorModal: Boolean = false,
    ) : FableNavigation()

    /**
     * Carries a full Club object instead of an id, plus an Int badgeColor that has no default, so
     * the caller must supply both.
     */
    data class ClubSelectedFromReadingClubs(
        val club: Club,
        val badgeColor: Int,
    ) : FableNavigation()

    /**
     * Has no fields, so it can only reset the pending action that SetPostSubscribeAction stores;
     * it cannot choose which action to clear.
     */
    data object ClearPostSubscribeAction : FableNavigation()

    data object ExitClub : FableNavigation()

    data object GoBackIfInGroupChatConversation : FableNavigation()

    /**
     * forceRefresh defaults to true, so a bare GoBackToHomeFeed() asks for a refresh; callers pass
     * false to return without one.
     */
    data class GoBackToHomeFeed(val forceRefresh: Boolean = true) : FableNavigation()
    
    /**
     * Unlike GoBackToHomeFeed, this carries no destination and no flag; by its shape it only marks
     * the next visit rather than moving anywhere.
     */
    data object ForceHomeFeedToRefreshOnNextVisit : FableNavigation()

    data class CheckAndShowAppReviewDialog(val origin: AnalyticsOrigin) : FableNavigation()

    /**
     * Passes the whole Club so the leave flow starts with the club already in hand and has no id
     * to look up.
     */
    data class GoFromReadingClubSettingsToLeaveClub(val club: Club) : FableNavigation()

    data object GoBack : FableNavigation()

    /**
     * The same pair of clubId and contentType also appears in GoToSearchPageFromReadingClub; they
     * remain separate types, so a consumer can tell the two entry points apart.
     */
    data class GoFromReadingClubSettingsToContentSearch(
        val clubId: String, val contentType: ContentType,
    ) : FableNavigation()

    data object CloseContactImportFlow : FableNavigation()

    /**
     * bookId is nullable and has no default, so callers must state it explicitly, passing null
     * when they have no book id.
     */
    data class CurrentlyReadingBookSelectedInOnboarding(val bookId: String?) : FableNavigation()

    /**
     * Has the same shape as the onboarding variant; the separate type is the only thing that tells
     * a consumer which flow sent the selection.
     */
    data class CurrentlyReadingBookSelectedInManageStreak(val bookId: String?) : FableNavigation()

    // Navigation actions: each one names a screen to open and carries the data it needs.

    data object GoToAnalyticsLogs : FableNavigation()

    data object GoToAppNotificationSettings : FableNavigation()

    data object GoToBirthDate : FableNavigation()

    /**
     * The blocked screen receives the current block state as a required flag, so this action never
     * decides it.
     */
    data class GoToBlocked(
        val isUserAlreadyBlocked: Boolean
    ) : FableNavigation()

    data object GoToAllClubs : FableNavigation()

    /**
     * showHeader is a nullable Boolean with default true, so it has three states; a consumer must
     * decide how to treat an explicit null. The other two flags default to false.
     */
    data class GoToAuthenticatedWebView(
        val url: String,
        val analyticsOrigin: AnalyticsOrigin,
        val showHeader: Boolean? = true,
        val addJavaScriptHandler: Boolean = false,
        val isCurrentUser: Boolean = false
    ) : FableNavigation()

    /**
     * indexToAddForInPoll defaults to -1, which is not a valid list index, so a consumer can tell
     * a supplied poll slot from the default. The club, poll and book-list targets are independent
     * optionals, and nothing here stops a caller from setting more than one.
     */
    data class GoToBookDetail(
        val bookId: String,
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
        val searchBookInPreviewMode: Boolean = false
    ) : FableNavigation()

    /**
     * Carries an already opened Readium Publication along with the Book, so this dialog does not
     * load the book itself.
     */
    data class GoToBookContentDialog(
        val book: Book,
        val publication: Publication
    ) : FableNavigation()

    /**
     * clubBookId is nullable with no default, so callers must pass it even when the club has no
     * current book.
     */
    data class GoFromReadingClubToRcSettings(
        val clubId: String,
        val clubBookId: String?
    ) : FableNavigation()

    data class GoToAddChatMembers(
        val groupChatId: String,
        val groupSize: Int
    ) : FableNavigation()

    /**
     * origin is required although it comes after defaulted parameters, so callers that skip the
     * optional values must pass it by name. The clubData and position strings have the same names
     * as in GoToReader.
     */
    data class GoToBookDownload(
        val bookId: String,
        val clubData: ClubData? = null,
        val miniReaderCfi: String? = null,
        val discussionReadCfi: String? = null,
        val origin: AnalyticsOrigin,
    ) : FableNavigation()

    data class GoToBookList(
        val isTabNavigation: Boolean = false,
    ) : FableNavigation()

    data class GoToBookListDetail(
        val listId: String,
    ) : FableNavigation()

    /**
     * Uses the same three optional selection targets and the same -1 poll-index default as
     * GoToBookDetail.
     */
    data class GoToBookSeriesDetail(
        val seriesId: String,
        val clubIdToPostSelectionTo: String? = null,
        val indexToAddForInPoll: Int = -1,
        val bookListIdToAddSelectionTo: String? = null,
        val origin: AnalyticsOrigin? = null,
    ) : FableNavigation()

    /**
     * The list is chosen by UserBookListV2.SystemType and not by a list id, unlike
     * GoToBookListDetail.
     */
    data class GoToBookStatusList(
        val systemType: UserBookListV2.SystemType,
    ) : FableNavigation()

    data class GoToBookSwitchSurvey(
        val clubId: String,
        val roomId: String,
    ) : FableNavigation()

    data class GoToBrowseByGenre(
        val genreId: String,
    ) : FableNavigation()

    data class GoToClubBookshelf(
        val clubId: String,
    ) : FableNavigation()

    data class GoToClubFromSendInvite(
        val club: Club,
    ) : FableNavigation()

    /**
     * Both ids are required, so the rating flow always opens for one specific club book.
     */
    data class GoToClubRatingFlow(
        val clubId: String,
        val clubBookId: String,
    ) : FableNavigation()

    //Creation
    data class GoToCreateClub(
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    /**
     * postId is a required non-null String. book, club and imageUri are optional extras that can
     * be attached, and origin must be passed by name when any of the defaults are skipped.
     */
    data class GoToCreatePost(
        val postId: String,
        val book: Book? = null,
        val club: Club? = null,
        val imageUri: Uri? = null,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    /**
     * Every argument has a default, so GoToContentSearch() searches ContentType.BOOK with no
     * origin and no post.
     */
    data class GoToContentSearch(
        val origin: AnalyticsOrigin? = null,
        val contentType: ContentType = ContentType.BOOK,
        val postId: String? = null
    ) : FableNavigation()

    data class GoToClubSearch(
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    /**
     * origin is required, while bookIdToAdd, mediaType and listToEdit are independent optionals;
     * nothing here ties mediaType to bookIdToAdd.
     */
    data class GoToCreateBookList(
        val origin: AnalyticsOrigin,
        val bookIdToAdd: String? = null,
        val mediaType: String? = null,
        val listToEdit: UserBookListV2? = null,
    ) : FableNavigation()

    //Goal
    data class GoToEditGoal(
        val goalId: String = "",
        val originalGoal: String? = null,
        val year: Int? = null,
        val source: AnalyticsOrigin
    ) : FableNavigation()

    //Goto
    data class GoToDebugView(val debugText: String) : FableNavigation()
    data object GoToEditProfilePage : FableNavigation()
    data class GoToCustomTab(val url: String) : FableNavigation()
    data object GoToCreateChat : FableNavigation()
    data object GoToDevicesPage : FableNavigation()

    /**
     * readingStatus is an optional list of existing statuses; with null the screen receives only
     * the book and user ids.
     */
    data class GoToEditReadDates(val bookId: String, val userId: String, val readingStatus: List<BookReadingStatus>? = null) : FableNavigation()
    /**
     * date is passed as a String with all three fields required, so no parsing or validation
     * happens in this action.
     */
    data class GoToEditStreak(val date: String, val origin: AnalyticsOrigin, val isEdited: Boolean) : FableNavigation()
    data class GoToEomWrap(val origin: AnalyticsOrigin) : FableNavigation()
    /**
     * tabPosition is nullable but has no default, so callers must pass it even when they use the
     * default for isTabNavigation.
     */
    data class GoToExplore(val isTabNavigation: Boolean = false, val tabPosition: Int?) : FableNavigation()
    data object GoToFeatureFlags : FableNavigation()
    data class GoToFolioDetail(val folio: Folio) : FableNavigation()
    data class GoToFollowSuggestionsFragment(val jobId: String?) : FableNavigation()
    data object GoToFreeBooksInExplore : FableNavigation()
    data object GoToFreeEbookSearch: FableNavigation()
    data object GoToFreeEbooks : FableNavigation()
    data class GoToGoalTimeSettingPage(val origin: HabitsOrigin) : FableNavigation()
    /**
     * Both flags default to false, so a plain call neither pops the stack nor marks the request as
     * coming from a deep link.
     */
    data class GoToGoodReadsContactImport(val popStack: Boolean = false, val deepLink:Boolean = false) : FableNavigation()
    data object GoToGoodReadsDataImport : FableNavigation()
    data class GoToGroupChatConversation(val groupChatId: String) : FableNavigation()
    /**
     * Has the same field as GoToGroupChatConversation; the separate type lets the deep-link entry
     * be handled on its own path.
     */
    data class GoToGroupChatConversationFromDeepLink(val groupChatId: String) : FableNavigation()

    data object GoToHomeFeed : FableNavigation()
    data class GoToHomeFeedItemThread(val itemId: String, val threadParentId: String, val itemType: String) : FableNavigation()
    /**
     * itemId and type are required and homeFeedItemId is optional. origin defaults to
     * AnalyticsOrigin.HomeFeed, so callers outside the feed must override it to be reported
     * correctly.
     */
    data class GoToHomeFeedItemDetail(val homeFeedItemId: String? = null, val itemId: String, val type: String, val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed) : FableNavigation()
    data class GoToHomePage(
        val isNewUser: Boolean = false,
    ) : FableNavigation()

    data object GoToGroupChatInbox : FableNavigation()

    data class GoToGroupChatInboxFromDeepLink(val userId: String) : FableNavigation()

    data class GoToGroupChatInboxOptions(val groupChatId: String) : FableNavigation()

    data class GoToGroupChatMembersList(val groupChatId: String) : FableNavigation()

    /**
     * Both image sources are optional and nothing here requires that either one is set; the chat
     * variant below requires a path.
     */
    data class GoToImageDetailFragmentMain(
        val imagePath: String? = null,
        val imageUri: Uri? = null
    ) : FableNavigation()

    data class GoToImageDetailFragmentChat(
        val imagePath: String,
    ) : FableNavigation()

    data class GoToInviteSuggestionsFragment(val jobId: String?) : FableNavigation()

    /**
     * timeout defaults to false, so a caller must opt in to have the error reported as a timeout.
     */
    data class GoToImportErrorFragment(val timeout: Boolean = false) : FableNavigation()

    // Navigation destinations, each a nested subtype that carries the arguments for one screen.

    data class GoToJoinClubDialog(
        val club: Club,
        val origin: AnalyticsOrigin,
        val postJoinAction: ClubOpenedAction? = null
    ) : FableNavigation()

    data class GoToListReactionAuthors(val messageId: String, val reaction: String, val itemType: String = "") : FableNavigation()
    data class GoToManageGenres(val showBackButton: Boolean = true, val origin: AnalyticsOrigin) : FableNavigation()
    data class GoToManageMutedAndBlocked(val origin: AnalyticsOrigin) : FableNavigation()
    data object GoToManageStreaks : FableNavigation()
    /**
     * Both neighbouring milestone dates are nullable Strings with no defaults, so callers must
     * pass null explicitly at either end.
     */
    data class GoToMilestoneCreationWizard(val club: Club, val clubBookId: String, val prevMilestoneDate: String?, val nextMilestoneDate: String?) : FableNavigation()
    data class GoToNewGroupChatConversation(val groupChatId: String) : FableNavigation()
    data object GoToNewStyles : FableNavigation()
    data object GoToNewUserExperienceQuiz : FableNavigation()
    data object GoToNoGoodreadsFriendsFragment : FableNavigation()
    data object GoToNotificationCenter : FableNavigation()
    data object GoToOrdersPage : FableNavigation()
    data class GoToPastClubBook(val clubId: String, val pastBook: PastDiscussion) : FableNavigation()
    data object GoToPastFolios : FableNavigation()

    data object GoToPlayStore : FableNavigation()

    /**
     * Only userId is required. The tab can be given as a position, which defaults to 0, or as an
     * optional name, and nothing here settles a clash between the two.
     */
    data class GoToPublicProfile(
        val userId: String,
        val tabPosition: Int = 0,
        val tabName: String? = null,
        val isTabNavigation: Boolean = false,
        val origin: AnalyticsOrigin? = null
    ) : FableNavigation()

    data class GoToPollComposer(val clubId: String, val roomId: String) : FableNavigation()

    data class GoToPollDetail(val clubId: String, val pollId: String) : FableNavigation()

    /**
     * origin has no default even though the parameters around it do, so it must always be
     * supplied.
     */
    data class GoToPostDetail(
        val postId: String,
        val postType: String? = null,
        val origin: AnalyticsOrigin,
        val ignoreSpoilers: Boolean = false
    ) : FableNavigation()

    /**
     * Carries a whole UserActivity instead of a post id, so the detail screen starts from the feed
     * item that was already loaded.
     */
    data class GoToPostDetailFromHomeFeed(
        val item: UserActivity,
        val ignoreSpoilers: Boolean = false
    ) : FableNavigation()

    /**
     * The chat composer is keyed by clubId, while GoToQuoteComposerMain is keyed by bookId. Their
     * other four fields match and are nullable with no defaults.
     */
    data class GoToQuoteComposerChat(
        val clubId: String,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    data class GoToPillExplainerDialog(
        val pillType: PillType
    ) : FableNavigation()

    data object GoToResetPassword : FableNavigation()

    data object GoToRequestAddBookDialog : FableNavigation()

    data object GoToReadingBenefitsFromGetStarted : FableNavigation()

    data class GoToRoom(
        val clubBookId: String,
        val roomId: String,
    ) : FableNavigation()

    data class GoToQuoteComposerMain(
        val bookId: String,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    data class GoToQuoteDetailMain(
        val quoteId: String,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    /**
     * Has the same fields as GoToQuoteDetailMain; only the type separates the chat route from the
     * main one.
     */
    data class GoToQuoteDetailChat(
        val quoteId: String,
        val quoteParent: QuoteParent?,
    ) : FableNavigation()

    /**
     * license is a required String. origin and chapters are nullable but have no defaults, so
     * every caller must pass them. The remaining optionals match GoToBookDownload.
     */
    data class GoToReader(
        val bookId: String,
        val clubData: ClubData? = null,
        val license: String,
        val miniReaderCfi: String? = null,
        val discussionReadCfi: String? = null,
        val origin: AnalyticsOrigin?,
        val chapters: List<Chapter>?,
    ) : FableNavigation()

    data class GoToReadingProgressUpdate(
        val book: Book,
    ) : FableNavigation()

    data class GoToReadingClubMemberList(
        val club: Club,
    ) : FableNavigation()

    // Navigation actions for moving to search, settings, sign-in, sign-up, social network,
    // reading dates and subscription pages.
    data object GoToSettingsPage : FableNavigation()
    data object GoToSettingsSubscriptionInfo : FableNavigation()
    data object GoToSubscribePage : FableNavigation()
    data object GoToSubscribePageFromDeepLink : FableNavigation()
    data object GoToSearchPageFromBookshelf : FableNavigation()
    data class GoToSearchPageFromReadingClub(val clubId: String, val contentType: ContentType) : FableNavigation()
    /**
     * searchBookInPreviewMode defaults to false here, as it does in GoToBookDetail. The list and
     * contentType are required.
     */
    data class GoToSearchPageFromBookList(
        val origin: AnalyticsOrigin,
        val list: UserBookListV2,
        val contentType: ContentType,
        val searchBookInPreviewMode: Boolean = false,
    ) : FableNavigation()
    /**
     * Carries only the poll slot index, with no club or poll id.
     */
    data class GoToSearchPageFromPoll(val index: Int) : FableNavigation()
    data object GoToSelectRoomForMilestone : FableNavigation()

    data object GoToSignInPage : FableNavigation()
    data object GoToSignUpFromSignIn : FableNavigation()
    data object GoToSignInFromSignUp : FableNavigation()
    /**
     * Passes the email on so the sign-in screen receives it after a reset.
     */
    data class GoToSignInFromReset(val email: String) : FableNavigation()

    data class GoToSocialNetwork(val userId: String, val tabIndex: Int = 0) : FableNavigation()
    /**
     * Both dates are nullable Strings with no defaults, so either one can be absent but must be
     * passed explicitly.
     */
    data class GoToStartFinishedDatesRead(
        val bookId: String,
        val userId: String,
        val startDate: String?,
        val finishedDate: String?,
    ) : FableNavigation()
    data class GoToSubscribePageFromChat(val club: Club) : FableNavigation()

    /**
     * destination is a plain Int, and inclusive defaults to false unless the caller passes true.
     */
    data class PopBackTo(val destination: Int, val inclusive: Boolean = false) : FableNavigation()

    /**
     * Both bookReview and reviewId may be null; nothing here requires either. Read-only is the
     * default, so editing must be requested explicitly.
     */
    data class OpenBookReviewFullView(
        val bookReview: BookReview? = null,
        val reviewId: String? = null,
        val userIsClubMod: Boolean = false,
        val clubModType: ModeratorType = ModeratorType.UNKNOWN,
        val clubId: String? = null,
        val clubBookId: String? = null,
        val isReadOnly: Boolean = true,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    /**
     * Identifies the review by the pair of user and book instead of by a review object or id. As
     * in the full view, isReadOnly defaults to true.
     */
    data class OpenBookReviewByBookIdUserIdFullView(
        val userId: String,
        val bookId: String,
        val isReadOnly: Boolean = true,
        val origin: AnalyticsOrigin
    ) : FableNavigation()

    /**
     * existingReview has no default, so callers must pass null explicitly for a new review.
     */
    data class OpenBookReviewEditor(
        val book: Book,
        val existingReview: BookReview?,
        val priorReviewId: String? = null,
        val priorReviewUserId: String? = null,
        val clubId: String? = null,
        val clubBookId: String? = null,
        val origin: AnalyticsOrigin,
        val returnToRoomId: String? = null,
        val milestone: Milestone? = null,
        val milestoneNum: Int? = null
    ) : FableNavigation()

    /**
     * Has no fields, so it can only record that the benefits screen was seen and cannot say which
     * one.
     */
    data object ReadingBenefitsViewed : FableNavigation()

    data object ResetAppReviewDialogTimer : FableNavigation()

  /**
   * Together with the next object, it skips a single onboarding step and carries no data about
   * which choice would have been made.
   */
  data object SkipGoalOnboarding : FableNavigation()
  data object SkipCurrentlyReadingSelection : FableNavigation()

  data class UpdateHomeFeedAfterDeletingPost(val deletedItemId: String) : FableNavigation()

  /**
   * Stores a single PostSubscribeAction; ClearPostSubscribeAction is the matching way to remove
   * it.
   */
  data class SetPostSubscribeAction(val postSubscribeAction: PostSubscribeAction) :
      FableNavigation()

  /**
   * clubData is non-null here, unlike in GoToReader and GoToBookDownload, so this explainer always
   * has club context.
   */
  data class ShowReadLockedExplainerDialog(
      val bookId: String,
      val clubData: ClubData,
      val origin: AnalyticsOrigin,
  ) : FableNavigation()

  /**
   * Both the NUX payload and the clubId are required; there is no default for either.
   */
  data class ShowNuxModal(val nuxData: NuxData, val clubId: String) : FableNavigation()

  /**
   * All three arguments are required, so the explainer always refers to one book inside one club.
   */
  data class ShowBookSampleExplainerModal(
      val book: Book,
      val clubBookId: String,
      val clubId: String,
  ) : FableNavigation()

  data class ShowSmsBookLinkDialog(val book: Book, val origin: AnalyticsOrigin) : FableNavigation()

    // Destinations dispatched by callers elsewhere in the app and routed in FableNavigationRedux.
    data object GoUp : FableNavigation()
    data object GoToUIGallery : FableNavigation()
    data object GoToUserSearch : FableNavigation()
    data object GoToYourClubs : FableNavigation()
    data object GoToSuggestionsFromDeepLink : FableNavigation()
    data object GoToSubscribePageFromFolioDetail : FableNavigation()
    data class GoToSubscribePageFromReadingClub(val club: Club) : FableNavigation()
    data object GoToSubscribePageFromReadingClubs : FableNavigation()
    data object GoToSubscribePageFromSettings : FableNavigation()
    /**
     * club is optional, so the success dialog can be shown with or without club context.
     */
    data class GoToSubscribeSuccessDialog(val club: Club? = null) : FableNavigation()
    data object GoToSubscriptionInfo : FableNavigation()

    /**
     * fromChat defaults to false, so callers from chat must set it to true themselves.
     */
    data class GoToUpdateProfileOnboardingPrimer(
        val clubId: String,
        val clubBookId: String,
        val fromChat: Boolean = false,
    ) : FableNavigation()

    /**
     * roomId and the edit fields are null when a new room is created.
     */
    data class GoToCreateChatRoom(
        val clubId: String,
        val roomId: String?,
        val editName: String?,
        val editEmoji: String?,
        val editDescription: String?,
        val editPrevCoverPhotoUrl: String,
        val editAudienceType: ModeratorType,
    ) : FableNavigation()

    /**
     * With no signed-in user and no override user, reduce keeps the link for HandleDeferredDeepLink.
     */
    data class HandleDeepLink(
        val uriString: String,
        val queryParameters: Map<String, String?>? = null,
        val showErrorUpgradeToast: Boolean = true,
        val overrideAppStateUser: User? = null,
        val overrideAnalyticsOrigin: AnalyticsOrigin? = null,
    ) : FableNavigation()

    /**
     * Has no fields, so any link it processes must come from stored state and not from the action.
     */
    data object HandleDeferredDeepLink : FableNavigation()

    /**
     * Every field has a default, so GoToSupportPage() opens SupportPage.DEFAULT with no subject or
     * message.
     */
    data class GoToSupportPage(
        val page: SupportPage = SupportPage.DEFAULT,
        val subject: String? = null,
        val message: String? = null,
    ) : FableNavigation() {
        // The enum is nested, so code outside refers to it as GoToSupportPage.SupportPage.
        enum class SupportPage { DEFAULT, CHAT }
    }
}
