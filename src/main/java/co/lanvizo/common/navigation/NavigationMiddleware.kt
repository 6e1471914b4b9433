/*
 * Declares one interface, NavigationMiddleware, that callers use to request a move to a screen,
 * dialog or flow without depending on how that move is carried out. Most members are abstract, so
 * every implementation must supply them. A few have empty default bodies, so an implementation
 * that does not override them turns those calls into no-ops. Each method passes only plain ids,
 * flags, domain objects and, in many cases, an AnalyticsOrigin. No state is kept here, and no call
 * order is enforced.
 */
package co.lanvizo.common.navigation

import android.net.Uri
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.BookReview
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ContentType
import co.lanvizo.data.Folio
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.NuxData
import co.lanvizo.data.PastDiscussion
import co.lanvizo.data.PillType
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.UserActivity
import org.readium.r2.shared.Publication

/**
 * Kotlin does not let an overriding method restate default argument values, so the defaults
 * declared here are the ones every implementation receives.
 */
interface NavigationMiddleware {
    /* =======================
       General navigation
       ========================= */

    fun goToHomeFeed()
    fun goFromReadingClubSettingsToContentSearch(clubId: String, contentType: ContentType)
    /**
     * A caller that omits the argument gets forceRefresh = true. Only an explicit false skips it.
     */
    fun goBackToHomeFeed(forceRefresh: Boolean = true)
    fun forceRefreshOnReturnToHomeFeed()
    fun closeContactImportFlow()
    fun goToBookContentDialog(book: Book, publication: Publication)
    fun goFromReadingClubSettingsToLeaveClub(club: Club, userId: String)

    /* =======================
       User profile & Explore
       ========================= */
    fun goToUserProfile(
        userId: String,
        tabPosition: Int = 0,
        tabName: String? = null,
        isTabNavigation: Boolean = false,
        origin: AnalyticsOrigin?
    )
    fun goToUserSearch()
    /**
     * tabPosition is nullable but has no default, so every caller must pass it, possibly as null.
     * In goToUserProfile, by contrast, tabPosition defaults to 0 and only origin must be given.
     */
    fun goToExplore(isTabNavigation: Boolean, tabPosition: Int?)

    /* =======================
       Book review flows
       ========================= */
    fun openBookReviewFullView(
        review: BookReview?,
        reviewId: String?,
        userIsClubMod: Boolean,
        clubModType: ModeratorType,
        clubContextId: String?,
        clubBookContextId: String?,
        isReadOnly: Boolean,
        origin: AnalyticsOrigin
    ) {}

    /**
     * This method and the full-view method above it have empty default bodies, so an
     * implementation that does not override them silently ignores the call.
     */
    fun openBookReviewByBookIdUserIdFullView(
        userId: String,
        bookId: String,
        isReadOnly: Boolean,
        origin: AnalyticsOrigin
    ) {}

    /**
     * startedFrom has no default but follows several defaulted parameters. A caller that skips
     * priorReviewId, priorReviewUserId, clubId or clubBookId must therefore pass startedFrom and
     * any later arguments by name. The body is an empty default.
     */
    fun openBookReviewEditor(
        book: Book,
        priorReview: BookReview?,
        priorReviewId: String? = null,
        priorReviewUserId: String? = null,
        clubId: String? = null,
        clubBookId: String? = null,
        startedFrom: AnalyticsOrigin,
        returnToRoomId: String? = null,
        milestone: Milestone? = null,
        milestoneNum: Int? = null
    ) {}

    /* =======================
       Search & bookshelf
       ========================= */
    fun goToCreateClub(origin: AnalyticsOrigin? = null)
    fun goToClubSearch(origin: AnalyticsOrigin?)
    fun goToClubFromSendInvite(club: Club)
    fun goToFollowSuggestionsFragment(jobId: String?)
    fun goToGoodReadsContactImport(popStack: Boolean, deepLink: Boolean)
    fun goToBookSwitchSurvey(clubId: String, roomId: String)
    fun goToClubBook(clubId: String, book: Book)
    fun goToAllClubs()
    fun goToBrowseByGenre(genreId: String)
    fun exitClub()
    /**
     * This has an empty default body: it does nothing unless an implementation overrides it.
     */
    fun goToOrdersPage() {}
    fun requestAddBook()

    /* =======================
       Subscription flows
       ========================= */
    fun goToSubscribeFromFolioDetail()
    fun goToSubscribeFromReadingClubs()
    /**
     * showHeader is a nullable Boolean that defaults to true, so implementations can receive true,
     * false or an explicit null.
     */
    fun goToAuthenticatedWebView(
        url: String,
        analyticsOrigin: AnalyticsOrigin,
        showHeader: Boolean? = true,
        addJavaScriptHandler: Boolean = false,
        isCurrentUser: Boolean = false
    )
    fun goToFreeBooksInExplore()
    fun goToSuggestionsFromDeepLink()
    fun goToNoGoodreadsFriendsFragment()
    fun goToInviteSuggestionsFragment(jobId: String?)
    fun goToReadingProgressUpdate(book: Book)
    fun goToListReactionAuthors(messageId: String, reaction: String, itemType: String)
    fun goToCreateChat()
    fun goToGroupChatInbox()
    fun goToGroupChatInboxOptions(groupChatId: String)
    fun goToGroupChatInboxFromDeepLink(userId: String)
    fun goToImportErrorFragment(timeout: Boolean)
    fun goToEomWrap(origin: AnalyticsOrigin)
    fun goToGoodReadsDataImport()
    fun goToManageMutedAndBlocked(origin: AnalyticsOrigin)

    /* =======================
       Clubs & posts
       ========================= */
    fun goToClub(club: Club)
    /**
     * This overload is chosen when the first argument is a String id rather than a Club. All three
     * flags default to false, and clubBookId and origin default to null.
     */
    fun goToClub(
        clubId: String,
        clubBookId: String? = null,
        origin: AnalyticsOrigin? = null,
        attemptToJoin: Boolean = false,
        rateBookOnLaunch: Boolean = false,
        showModeratorModal: Boolean = false
    )
    fun goToPostDetail(item: UserActivity, ignoreSpoilers: Boolean)
    /**
     * postType defaults to null but sits before origin, which has no default. A caller that leaves
     * out postType must name origin and ignoreSpoilers.
     */
    fun goToPostDetail(
        postId: String,
        postType: String? = null,
        origin: AnalyticsOrigin,
        ignoreSpoilers: Boolean
    )
    fun goToCreatePost(
        postId: String,
        book: Book?,
        club: Club?,
        imageUri: Uri?,
        origin: AnalyticsOrigin
    )
    fun goBackIfInGroupChatConversation()
    fun goToGroupChatConversation(groupChatId: String)
    fun goToGroupChatConversationFromDeepLink(groupChatId: String)
    fun goToGroupChatMembersList(groupChatId: String)
    fun goToAddChatMembers(groupChatId: String, groupSize: Int)
    fun goToEditStreak(date: String, origin: AnalyticsOrigin, isEdited: Boolean)
    fun goToNewGroupChatConversation(groupChatId: String)
    fun goToPillExplainerDialog(pillType: PillType)
    fun goToManageStreaks()

    /* =======================
       System navigation
       ========================= */
    fun goToSettings()
    fun goToCustomTab(url: String)
    fun goToFreeEbooks()
    fun goToNotificationCenter()
    fun goToDevices()
    fun goToAppNotificationSettings()
    fun goToAnalyticsLogs()
    fun goToFreeEbookSearch()

    /* =======================
       Reader & quotes
       ========================= */
    fun goToQuoteComposerMain(
        bookId: String,
        sharedText: String?,
        quoteHeading: String?,
        quoteKey: String?,
        quoteParent: QuoteParent?
    )
    fun goToQuoteComposerChat(
        clubId: String,
        sharedText: String?,
        quoteHeading: String?,
        quoteKey: String?,
        quoteParent: QuoteParent?
    )
    fun goToQuoteDetailMain(quoteId: String, quoteParent: QuoteParent?)
    fun goToQuoteDetailChat(quoteId: String, quoteParent: QuoteParent?)
    fun goToImageDetailChat(imagePath: String)
    fun goToImageDetailMain(imagePath: String?, imageUri: Uri?)

    /**
     * No parameter has a default here, so callers must pass every nullable argument explicitly,
     * even when they only have null.
     */
    fun goToReader(
        bookId: String,
        clubId: String?,
        clubBookId: String?,
        license: String,
        miniReaderCfi: String?,
        discussionReadCfi: String?,
        origin: AnalyticsOrigin?,
        chapters: List<Chapter>?
    )

    /* =======================
       Rooms & threads
       ========================= */
    fun goToRoom(
        clubId: String,
        clubBookId: String,
        milestone: Milestone?,
        milestoneNum: Int,
        roomId: String,
        chapter: Chapter?,
        isAllChapter: Boolean
    )
    /**
     * This takes exactly the same parameter list as goToRoom above. A caller chooses between the
     * two only by which method it calls.
     */
    fun goToRoomDialog(
        clubId: String,
        clubBookId: String,
        milestone: Milestone?,
        milestoneNum: Int,
        roomId: String,
        chapter: Chapter?,
        isAllChapter: Boolean
    )
    fun goToClubHighlightDetail(
        clubId: String,
        highlight: ReaderHighlightImpl,
        isMiniReader: Boolean
    )
    fun goToSelectRoomForMilestone()
    /**
     * The body is an empty default. editPrevCoverPhotoUrl and editAudienceType are non-null,
     * unlike the other edit fields, so a caller must always supply them.
     */
    fun goToCreateChatRoom(
        clubId: String,
        roomId: String?,
        editName: String?,
        editEmoji: String?,
        editDescription: String?,
        editPrevCoverPhotoUrl: String,
        editAudienceType: ModeratorType
    ) {}
    /**
     * roomId defaults to null but comes before threadId, which is required. Callers that omit
     * roomId must pass threadId by name. threadType defaults to ThreadParentType.MESSAGE.
     */
    fun goToDeepLinkRoomThread(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadId: String,
        threadType: ThreadParentType = ThreadParentType.MESSAGE,
        isFromMainRoomScreen: Boolean = false,
        threadParentClubMember: ClubMember? = null
    )
    /**
     * This has the same parameters and defaults as goToDeepLinkRoomThread, except that there is no
     * threadParentClubMember.
     */
    fun goToRoomThread(
        clubId: String,
        clubBookId: String,
        roomId: String? = null,
        threadId: String,
        threadType: ThreadParentType = ThreadParentType.MESSAGE,
        isFromMainRoomScreen: Boolean = false
    )
    fun goToClubRatingFlow(clubId: String, clubBookId: String)
    fun goToBirthDate()
    fun goToStartFinishedDatesRead(
        bookId: String,
        userId: String,
        startDate: String?,
        finishedDate: String?
    )
    fun goToEditReadDates(
        bookId: String,
        userId: String,
        readingStatus: List<BookReadingStatus>?
    )
    fun goToJoinClubDialog(
        club: Club,
        postJoinAction: ClubOpenedAction?,
        origin: AnalyticsOrigin
    )
    fun goToPollComposer(clubId: String, roomId: String)
    fun goToClubTrackUpsell(club: Club, clubTrackId: String)
    fun goToFeatureFlags()

    /* =======================
       Profile & home
       ========================= */
    fun goToYourClubs()
    fun goToPastDiscussions(clubId: String)
    fun goToBookshelf(isTabNavigation: Boolean = false)

    /* =======================
       Currently reading selection
       ========================= */
    fun currentlyReadingBookSelectedInManageStreak(bookId: String?) {}
    /**
     * Like the method above and the skip method below it, this has an empty default body. An
     * implementation must override all three for the currently reading selection to have any
     * effect.
     */
    fun currentlyReadingBookSelectedInOnboarding(bookId: String?) {}
    fun skipCurrentlyReadingSelection() {}

    /* =======================
       Home feed item navigation
       ========================= */
    fun goToHomeFeedItemDetail(
        homeFeedItemId: String? = null,
        itemId: String,
        type: String,
        origin: AnalyticsOrigin
    )
    /**
     * Every parameter is required and positional. goToHomeFeedItemDetail, by contrast, has a
     * leading homeFeedItemId that defaults to null, which forces callers to name itemId when they
     * omit it.
     */
    fun goToHomeFeedItemThread(itemId: String, threadParentId: String, itemType: String)

    /* =======================
       Discussion & polls
       ========================= */
    fun goToPastDiscussion(clubId: String, pastDiscussion: PastDiscussion)
    fun goToDiscussionPromptDetail(clubId: String, clubBookId: String, promptIdList: List<String>)
    fun goToBookSearchFromPoll(index: Int)
    fun goToPollDetail(clubId: String, pollId: String)

    /* =======================
       Reading clubs
       ========================= */
    fun goFromReadingClubToRcSettings(clubId: String, clubBookId: String?)
    /**
     * This has the same parameter types as goFromReadingClubSettingsToContentSearch. The
     * goToContentSearch method below defaults contentType to ContentType.BOOK, whereas here the
     * caller must pass it.
     */
    fun goToSearchFromReadingClub(clubId: String, contentType: ContentType)

    /* =======================
       Content search
       ========================= */
    fun goToContentSearch(
        origin: AnalyticsOrigin? = null,
        contentType: ContentType = ContentType.BOOK,
        postId: String? = null
    )
    fun goToManageGenres(showBackButton: Boolean, origin: AnalyticsOrigin)

    fun goToDebugView(debugText: String)

    /* =======================
       Modals & misc
       ========================= */
    fun showBookSampleExplainerModal(book: Book, clubBookId: String, clubId: String)

    /**
     * clubId is nullable, so this modal can be requested both with and without a club context.
     */
    fun showNuxModal(nuxData: NuxData, clubId: String?)

    fun goToFolio(
        folio: Folio
    )

    fun goToBlocked(
        isUserAlreadyBlocked: Boolean,
    )

    fun updateHomeFeedAfterDeletingPost(
        deletedItemId: String
    )

    fun goToSubscribeFromSettings()

    fun goToSubscriptionInfo()

    /**
     * mediaType is a plain String, so this signature places no restriction on the value a caller
     * passes.
     */
    fun goToRemoveFromLibraryDialog(
        bookId: String,
        mediaType: String
    )

    fun goToNuxQuiz()

}
