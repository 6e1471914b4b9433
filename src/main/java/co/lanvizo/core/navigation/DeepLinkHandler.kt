/*
 * Turns a deep link path into navigation or UI actions and sends them through the injected
 * dispatch function. handle strips an optional host prefix and requires an "app" first segment.
 * handleAppLink then routes on the next segment to one handler per destination. Each handler peels
 * off more segments, checks identifiers with isValidUUID and dispatches. Apart from the
 * constructor values no state is kept: currentUser supplies the own-profile and inbox ids,
 * queryParameters is read only for the url destination, and overrideAnalyticsOrigin only for
 * reading goal edits. Links that cannot be parsed end in failedParsing, which can show a failure
 * toast.
 */
package co.lanvizo.core.navigation

import co.lanvizo.common.Common
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.isValidUUID
import java.util.regex.Pattern
import timber.log.Timber

/**
 * Each instance handles one path given at construction, and handle is its only public method.
 * dispatch defaults to Common::dispatch but accepts any function that receives the dispatched
 * action objects.
 */
class DeepLinkHandler(
    private val dispatch: (Any) -> Unit = Common::dispatch,
    private val currentUser: User,
    private val path: String,
    private val queryParameters: Map<String, String>? = null,
    private val showErrorUpgradeToast: Boolean = false,
    private val overrideAnalyticsOrigin: AnalyticsOrigin? = null,
) {
    companion object {
        private const val BOOK = "book"
        private const val BOOKS = "books"
        private const val BOOKSHELF = "bookshelf"
        private const val BOOKSTORE = "home"
        private const val BOOK_LIST = "book-list"
        private const val BOOK_LISTS = "book_lists"
        private const val CLUB = "club"
        private const val CLUBS = "clubs"
        private const val COMMENTS = "comments"
        private const val CREATE = "create"
        private const val EDIT = "edit"
        private const val EXPLORE = "explore"
        private const val FINISHED = "finished"
        private const val FREE_BOOKS = "free-books"
        private const val GOODREADS_CONTACT_IMPORTER = "goodreads_contact_importer"
        private const val GOODREADS_CONTACT_SUGGESTIONS = "goodreads_contact_suggestions"
        private const val GOODREADS_DATA_IMPORTER = "goodreads_importer"
        private const val GROUP_CHATS = "group_chats"
        private const val HABITS = "habits"
        private const val HOME_FEED = "homefeed"
        private const val MANAGE_GENRES = "manage-genres"
        private const val NOTIFICATIONS = "os-notifications"
        private const val POST = "user_posts"
        private const val PROFILE = "profile"
        private const val PROFILE_TAB_LISTS = "lists"
        private const val REACTIONS = "reactions"
        private const val READ = "read"
        private const val READING_EDIT_GOAL_ID = "goal_id"
        private const val READING_EDIT_CREATE = "create"
        private const val READING_LOGS = "reading_logs"
        private const val REFERRAL = "referral"
        private const val REVIEW = "reviews"
        private const val SCOUT = "scout"
        private const val SETTINGS = "settings"
        private const val SHARE = "share"
        private const val SHELFIE = "shelfie"
        /**
         * Tab indices passed to the explore and public profile navigation actions.
         */
        private const val TAB_BOOKS = 0
        private const val TAB_TV_SHOWS = 1
        private const val THREAD_PARENT_ID_PREFIX = "thread_parent_id="
        private const val TV = "tv"
        private const val URL = "url"
        private const val USERS = "users"
        private const val WRAP = "wrap"
        private const val YOUR_CLUBS = "your-clubs"

        /**
         * Positions within the "/"-split remainder of a read link, laid out as
         * <bookId>/club/<clubId>/club_books/<clubBookId>.
         */
        private const val READ_BOOK_ID_INDEX = 0
        private const val READ_CLUB_KEY_INDEX = 1
        private const val READ_CLUB_ID_INDEX = 2
        private const val READ_CLUB_BOOKS_KEY_INDEX = 3
        private const val READ_CLUB_BOOKS_ID_INDEX = 4

        /**
         * Split limit used by breakOffNextPathSegment, giving at most two parts: the head segment
         * and the unsplit rest.
         */
        const val BREAK_OFF_1_LIMIT = 2
        const val FABLE_PREFIX = "books.example/"
        /**
         * Must equal the length of FABLE_PREFIX, which is 14 characters, because handle adds it to
         * the prefix's index to skip past the prefix.
         */
        const val FABLE_PREFIX_LENGTH = 14
        const val READING_GOAL_EDIT = "reading_goals_edit"
        const val EOY_WRAP_URL = "https://books.example/profile/wrap"
        const val SHELFIE_URL = "https://books.example/profile/shelfie"
        const val SCOUT_URL = "https://books.example/scout"
        const val STATS_URL = "https://books.example/profile/stats"
        const val TBR_URL = "https://books.example/scouts-wtr-pick"

        /**
         * Slash, question mark and ampersand all end a segment, so a query string is split the
         * same way as path parts.
         */
        private val delimiterPattern = Pattern.compile("[/?&]")
        /**
         * Splits a thread value such as "thread=<type>:<id>" into exactly three parts.
         */
        private val threadDelimiterPattern = Pattern.compile("[=:]")
        /**
         * Used with matches(), so the whole candidate must be 36 lowercase hex digits or dashes.
         * Uppercase letters or any trailing text are rejected.
         */
        private val uuidMatchingPattern =
            Pattern.compile("[0-9a-f\\-]{36}")
        private val keyValuePattern = Pattern.compile("=")
    }

    /** Breaks off the next segment in a path. */
    private fun breakOffNextPathSegment(segment: String): List<String> {
        // Example: "app/book/x?y" becomes ["app", "book/x?y"]. Text with no delimiter becomes a
        // one-element list, which callers treat as having no further segment.
        return segment.split(delimiterPattern, BREAK_OFF_1_LIMIT)
    }

    /**
     * Each caller in this class passes false after logging its own message. The only visible
     * effect is then the toast, shown only when showErrorUpgradeToast is set.
     */
    private fun failedParsing(logError: Boolean = true) {
        if (logError) Timber.e("Failed to parse deep link: $path")
        if (showErrorUpgradeToast) dispatch(FableAction.UI.ShowToast(null, R.string.deep_link_failure))
    }

    fun handle() {
        // The prefix index is taken from the original path, while the cut is made on the copy
        // without its leading slash. For a path with the prefix at index 8, cutting at 8 + 14
        // leaves the text after the prefix, such as "app/book/<id>".
        var workingPath = path.removePrefix("/")
        val prefixEndIndex = path.indexOf(FABLE_PREFIX)
        // The prefix is stripped only when it appears after position zero. A path without it is
        // parsed as it stands.
        if (prefixEndIndex > 0) {
            workingPath = workingPath.substring(prefixEndIndex + FABLE_PREFIX_LENGTH)
        }
        val segments = breakOffNextPathSegment(workingPath)
        // Input such as "app" or an empty string gives one segment, so there is no destination to
        // route to. This fails without an error log.
        if (segments.size == 1) {
            Timber.w("No actual deep link location for path $workingPath")
            failedParsing(false)
            return
        }

        // "app" is the only accepted root. Any other first segment fails.
        if (segments[0] == "app") {
            Timber.i("Handling deep link to ‘${segments[1]}’…")
            handleAppLink(segments[1])
        } else {
            Timber.e("Failed to parse deep link; unknown initial segment: $path")
            failedParsing(false)
        }
    }

    private fun handleAppLink(workingPath: String) {
        // The head is the destination key. secondarySegment is the unsplit remainder: null when
        // the path ends at the key, and an empty string when the key is followed only by a
        // delimiter.
        val segments = breakOffNextPathSegment(workingPath)
        val secondarySegment = segments.getOrNull(1)
        when (segments[0]) {
            BOOK -> handleAppBookLink(secondarySegment)
            BOOK_LISTS -> handleAppBookListLink(secondarySegment)
            BOOK_LIST -> handleAppBookListLink(secondarySegment)
            BOOKSHELF -> handleAppBookshelfLink()
            BOOKSTORE -> handleBookstoreLink()

            FREE_BOOKS -> handleAppFreeBooksLink()
            CLUB -> handleAppClubLink(secondarySegment)
            // With no remainder CLUBS opens the list of all clubs. CLUB with no remainder fails
            // inside handleAppClubLink.
            CLUBS -> {
                if (secondarySegment == null) {
                    handleAppAllClubsLink()
                } else {
                    handleAppClubLink(secondarySegment)
                }
            }

            GOODREADS_CONTACT_IMPORTER -> handleGoodreadsContactImporterLink()
            GOODREADS_CONTACT_SUGGESTIONS -> handleGoodreadsContactSuggestionsLink()
            GOODREADS_DATA_IMPORTER -> handleGoodreadsDataImporterLink()
            GROUP_CHATS -> {
                if (secondarySegment == null) {
                    handleGroupChatInboxLink()
                } else {
                    // Only the first segment of the remainder is used as the chat id. Anything
                    // after it, including a query string, is dropped.
                    handleGroupChatConversationLink(breakOffNextPathSegment(secondarySegment)[0])
                }
            }

            EXPLORE -> {
                if (secondarySegment == null) {
                    handleExploreLink()
                } else {
                    // Subtab names other than books and tv dispatch nothing and report no failure.
                    handleExploreSubTabLink(breakOffNextPathSegment(secondarySegment)[0])
                }
            }

            HABITS -> handleAppHabitsLink(secondarySegment)
            HOME_FEED -> handleAppHomeFeedLink()
            POST -> handleAppPostLink(secondarySegment)
            NOTIFICATIONS -> handleAppNotificationsLink()

            PROFILE -> handleAppProfileLink(secondarySegment)
            READING_LOGS -> handleReadingLogsLink(secondarySegment)
            // Example: "reading_goals_edit?create=<year>" reaches handleEditGoal as
            // "create=<year>". Any "&..." parts after it are dropped.
            READING_GOAL_EDIT -> handleEditGoal(secondarySegment?.let {
                breakOffNextPathSegment(it).firstOrNull()
            })

            READ -> handleAppReadLink(secondarySegment)
            REFERRAL -> handleAppReferralLink()

            REVIEW -> handleAppReviewLink(secondarySegment)
            SETTINGS -> handleAppSettingsLink(secondarySegment)
            USERS -> handleAppUserLink(secondarySegment)
            YOUR_CLUBS -> handleAppYourClubsLink()

            SCOUT -> handleScoutLink()
            SHELFIE -> handleShelfieLink()
            WRAP -> handleWrapLink()
            // The path remainder is ignored here. The target comes from the "url" query parameter.
            URL -> handleAppUrlLink(queryParameters?.get(URL))

            else -> {
                Timber.e("Failed to parse deep link; unknown app secondary segment: $path")
                failedParsing(false)
            }
        }
    }

    private fun handleAppAllClubsLink() {
        dispatch(FableNavigation.GoToAllClubs)
    }

    private fun handleAppHomeFeedLink() {
        dispatch(FableNavigation.GoBackToHomeFeed())
    }

    private fun handleAppBookshelfLink() {
        dispatch(FableNavigation.GoToBookList(true))
    }

    private fun handleAppFreeBooksLink() {
        dispatch(FableNavigation.GoToFreeBooksInExplore)
    }

    private fun handleEditGoal(goalParameter: String?) {
        // A null parameter does nothing and reports no failure.
        goalParameter?.let {
            val tokens = goalParameter.split(keyValuePattern)
            // Exactly one "=" is required. Input such as "create" or "a=b=c" is ignored without a
            // toast, and so are keys other than create and goal_id.
            if (tokens.size == 2) {

                if (tokens[0] == READING_EDIT_CREATE) {
                    // year becomes null when the value is not an integer. The goal editor opens
                    // anyway.
                    val origin = overrideAnalyticsOrigin ?: AnalyticsOrigin.DeepLink
                    dispatch(
                        FableNavigation.GoToEditGoal(
                            source = origin,
                            year = tokens[1].toIntOrNull()
                        )
                    )
                } else if (tokens[0] == READING_EDIT_GOAL_ID) {
                    // The goal id is passed through without any format check.
                    val origin = overrideAnalyticsOrigin ?: AnalyticsOrigin.DeepLink
                    dispatch(FableNavigation.GoToEditGoal(goalId = tokens[1], source = origin))
                }
            }
        }
    }

    private fun handleGoodreadsContactImporterLink() {
        dispatch(FableNavigation.GoToGoodReadsContactImport(deepLink = true))
    }

    private fun handleGoodreadsContactSuggestionsLink() {
        dispatch(FableNavigation.GoToSuggestionsFromDeepLink)
    }

    private fun handleGoodreadsDataImporterLink() {
        dispatch(FableNavigation.GoToGoodReadsDataImport)
    }

    private fun handleGroupChatInboxLink() {
        dispatch(FableNavigation.GoToGroupChatInboxFromDeepLink(currentUser.id))
    }

    private fun handleGroupChatConversationLink(groupChatId: String) {
        dispatch(FableNavigation.GoToGroupChatConversationFromDeepLink(groupChatId))
    }

    private fun handleAppHabitsLink(habitsAction: String?) {
        // The whole remainder must equal "edit". Because the remainder is not split further,
        // "edit?x=1" fails.
        if (habitsAction == EDIT) {
            dispatch(FableNavigation.GoToGoalTimeSettingPage(origin = HabitsOrigin.DeepLink))
        } else {
            Timber.e("Failed to parse habits link: $path")
            failedParsing(false)
        }
    }

    private fun handleAppProfileLink(profileAction: String?) {
        // The whole remainder is matched exactly. A null remainder opens the current user's own
        // profile on the books tab with no subtab.
        if (profileAction != null) {
            when (profileAction) {
                EDIT -> dispatch(FableNavigation.GoToEditProfilePage)
                SHARE -> dispatch(FableAction.UserAction.ShareUser(currentUser))
                // "book-list" opens the user's own profile on the lists subtab.
                BOOK_LIST -> dispatch(
                    FableNavigation.GoToPublicProfile(currentUser.id, TAB_BOOKS, PROFILE_TAB_LISTS, true)
                )

                else -> {
                    Timber.e("Failed to parse profile link: $path")
                    failedParsing(false)
                }
            }
        } else {
            dispatch(FableNavigation.GoToPublicProfile(currentUser.id, TAB_BOOKS, null /** no subtab */, true))
        }
    }

    private fun handleAppReadLink(workingPath: String?) {
        // This splits on "/" only, so any "?" or "&" text stays attached to the segment before it.
        val pathInfo = workingPath?.split("/")

        val rawBookId = pathInfo?.getOrNull(READ_BOOK_ID_INDEX)
        // Each part is kept only if it passes its check, and the checks chain. The club id is kept
        // only when the "club" keyword precedes it, and the club book id only when the
        // "club_books" keyword precedes it.
        val bookId = if (isValidUUID(rawBookId)) rawBookId else null

        val rawClubKey = pathInfo?.getOrNull(READ_CLUB_KEY_INDEX)
        // The match ignores case. String?.equals returns false for a null receiver compared with a
        // non-null string.
        val clubKey = if (rawClubKey.equals("club", ignoreCase = true)) rawClubKey else null

        val rawClubId = pathInfo?.getOrNull(READ_CLUB_ID_INDEX)
        val clubId = if (isValidUUID(rawClubId) && isNotNullOrEmpty(clubKey)) rawClubId else null

        val rawClubBooksKey = pathInfo?.getOrNull(READ_CLUB_BOOKS_KEY_INDEX)
        val clubBooksKey = if (rawClubBooksKey.equals("club_books", ignoreCase = true)) {
            rawClubBooksKey
        } else {
            null
        }

        val rawClubBooksId = pathInfo?.getOrNull(READ_CLUB_BOOKS_ID_INDEX)
        val clubBooksId = if (
            isValidUUID(rawClubBooksId) && isNotNullOrEmpty(clubBooksKey)) {
            rawClubBooksId
        } else {
            null
        }

        // Example: "<b>/club/<c>/club_books/<cb>" fills all three ids. "<b>/club/<c>" has no
        // clubBooksId, so it falls to the plain download branch.
        if (isNotNullOrEmpty(clubId) && isNotNullOrEmpty(clubBooksId) && isNotNullOrEmpty(bookId)) {
            // Membership is looked up in app state. A user who is not in the club gets only the
            // club screen, not the book download.
            val isUserInClub = FableGraph.data.appStateRepository.getClubByClubId(clubId!!) != null
            if (!isUserInClub) {
                dispatch(FableNavigation.ClubSelected(clubId, AnalyticsOrigin.DeepLink))
            } else {
                val clubData = ClubData(
                    clubId = clubId,
                    clubBookId = clubBooksId!!
                )
                dispatch(
                    FableNavigation.GoToBookDownload(
                        bookId = bookId!!,
                        clubData = clubData,
                        null,
                        origin = AnalyticsOrigin.DeepLink
                    )
                )
            }
        } else if (bookId != null) {
            dispatch(
                FableNavigation.GoToBookDownload(
                    bookId = bookId,
                    null,
                    null,
                    origin = AnalyticsOrigin.DeepLink
                )
            )
        } else {
            Timber.e("Failed to parse book deep link: $path")
            failedParsing(false)
        }
    }

    private fun handleBookstoreLink() {
        dispatch(FableNavigation.GoToExplore(true, TAB_BOOKS))
    }

    private fun handleExploreLink() {
        dispatch(FableNavigation.GoToExplore(true, null))
    }

    private fun handleExploreSubTabLink(tab: String) {
        when (tab) {
            BOOKS -> dispatch(FableNavigation.GoToExplore(true, TAB_BOOKS))
            TV -> dispatch(FableNavigation.GoToExplore(true, TAB_TV_SHOWS))
        }
    }

    private fun handleAppReferralLink() {
        dispatch(FableAction.ShareAction.ShowFableReferralDialog(null, AnalyticsOrigin.DeepLink))
    }

    private fun handleAppClubLink(workingPath: String?) {
        if (workingPath != null) {
            var threadType: ThreadParentType? = null
            var threadId: String? = null

            // Unlike most handlers, this split has no limit. The positions are: 0 club id, 1 key,
            // 2 value, 3 key, 4 value, 5 thread parameter.
            val segments = workingPath.split(delimiterPattern)
            val clubId = segments.getOrNull(0)
            // The match is case-sensitive. A missing segment gives null, which becomes false at
            // the call below.
            val showModeratorModal = segments.getOrNull(1)?.equals("moderator")
            // "lobby" matches regardless of case. The value at index 2 is only checked for
            // presence.
            var club = segments.getOrNull(2)
                ?.takeIf { segments.getOrNull(1)?.equals("lobby", ignoreCase = true) == true }
            // The room id is taken only when index 1 is exactly "club_books".
            var chatRoom = segments.getOrNull(2)?.takeIf { segments.getOrNull(1) == "club_books" }
            // The message id is taken only when index 3 is exactly "messages".
            var chatMessageId = segments.getOrNull(4)
                ?.takeIf { segments.getOrNull(3) == "messages" }

            // True when index 3 is "create_review" or "review".
            val isReviewThreadRoom = segments.getOrNull(3).let { secondaryKey ->
                secondaryKey == "create_review" || secondaryKey == "review"
            }

            // The lobby branch is checked first and returns. For example, "<c>/lobby/x" dispatches
            // the survey with an empty second argument and nothing else.
            if (club != null && clubId != null) {
                dispatch(FableNavigation.GoToBookSwitchSurvey(clubId, ""))
                return
            } else if (isReviewThreadRoom == true && clubId != null && chatRoom != null) {
                dispatch(FableNavigation.GoToClubRatingFlow(clubId = clubId, clubBookId = chatRoom))
                return
            }

            // A value is returned only when there are at least six segments and index 5 starts
            // with "thread=".
            var threadValue = grabPathValue(
                segments = segments,
                requiredSize = 6,
                targetIndex = 5,
                keyIndex = 5,
                ::containsThreadParams
            )
            // Example: "thread=<type>:<id>" becomes ["thread", "<type>", "<id>"]. Any other part
            // count leaves threadType and threadId null.
            var threadParams = threadValue?.split(threadDelimiterPattern)?.takeIf { it.size == 3 }

            if (threadParams != null) {
                threadType = ThreadParentType.from(threadParams[1])
                threadId = threadParams[2]
            }
            // Room, message and thread ids are checked later, in navigateToClubRelatedLocation.
            if (clubId != null) {
                navigateToClubRelatedLocation(
                    clubId = clubId,
                    chatRoom = chatRoom,
                    chatMessageId = chatMessageId,
                    threadType = threadType,
                    threadId = threadId,
                    showModeratorModal = showModeratorModal ?: false
                )
            }

        } else {
            // Reached for a club link with no remainder.
            Timber.e("Failed to parse club deep link path: $path")
            failedParsing(false)
        }
    }

    private fun handleAppBookLink(workingPath: String?) {
        val workingPathSegments = workingPath?.let { breakOffNextPathSegment(it) }
        // Only the first segment is used, and it must pass isValidUUID. Otherwise the link fails.
        val bookId = workingPathSegments?.firstOrNull().takeIf { isValidUUID(it) }
        if (bookId != null) {
            dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = bookId,
                    origin = AnalyticsOrigin.DeepLink
                )
            )
        } else {
            Timber.e("Failed to parse book deep link path: $path")
            failedParsing(false)
        }
    }

    private fun handleAppBookListLink(workingPath: String?) {
        // The limit-2 split keeps the whole rest as the second element. Example:
        // "<id>/comments?thread_parent_id=<t>" becomes ["<id>", "comments?thread_parent_id=<t>"].
        val workingPathSegments = workingPath?.let(::breakOffNextPathSegment)
        val listId = workingPathSegments?.firstOrNull()
        when {
            // The keywords are tested before the UUID check, so "create" and "finished" never
            // reach validation.
            listId == CREATE -> {
                dispatch(FableNavigation.GoToCreateBookList(AnalyticsOrigin.DeepLink, null, null, null))
            }
            listId == FINISHED -> {
                val systemType = UserBookListV2.SystemType.FINISHED
                dispatch(FableNavigation.GoToBookStatusList(systemType))
            }
            isValidUUID(listId) -> {
                // The detail is dispatched first, and any sub-action is dispatched after it. A
                // missing or unknown sub-action leaves only the detail.
                dispatch(FableNavigation.GoToBookListDetail(listId = listId!!))

                handleAppBookListLinkSubAction(listId, workingPathSegments!!.getOrNull(1))
            }
            else -> {
                Timber.e("Failed to parse bookList deep link path: $path")
                failedParsing(false)
            }
        }
    }

    private fun handleAppBookListLinkSubAction(listId: String, action: String?) {
        when {
            // Matches "reactions" exactly. The fixed reaction string and the item type
            // "AddToBookList" select the reaction list.
            action == REACTIONS -> dispatch(
                FableNavigation.GoToListReactionAuthors(
                    messageId = listId,
                    reaction = "\u2764\ufe0f",
                    itemType = "AddToBookList"
                )
            )
            action == COMMENTS -> dispatch(
                FableNavigation.GoToHomeFeedItemDetail(
                    itemId = listId,
                    type = "AddToBookList",
                    origin = AnalyticsOrigin.DeepLink
                )
            )
            // Any other action that begins with "comments" is treated as a thread link. When
            // getThreadParentId returns null, nothing beyond the detail is dispatched.
            action?.startsWith(COMMENTS) == true -> {
                val threadId = action.getThreadParentId()
                if (threadId != null) {
                    dispatch(
                        FableNavigation.GoToHomeFeedItemThread(
                            itemId = listId,
                            threadParentId = threadId,
                            itemType = "AddToBookList"
                        )
                    )
                }
            }
        }
    }

    private fun handleAppReviewLink(workingPath: String?) {
        val workingPathSegments = workingPath?.let { breakOffNextPathSegment(it) }
        val reviewId = workingPathSegments?.firstOrNull()
        // Same structure as book lists: the review view is dispatched first, then the optional
        // sub-action from the second segment.
        if (isValidUUID(reviewId)) {
            dispatch(
                FableNavigation.OpenBookReviewFullView(
                    reviewId = reviewId!!,
                    origin = AnalyticsOrigin.DeepLink
                )
            )

            handleAppReviewLinkSubAction(reviewId, workingPathSegments!!.getOrNull(1))
        } else {
            Timber.e("Failed to parse review deep link path: $path")
            failedParsing(false)
        }
    }

    /**
     * Same matching as the book list sub-action, with the item type "CreateReview".
     */
    private fun handleAppReviewLinkSubAction(reviewId: String, action: String?) {
        when {
            action == REACTIONS -> dispatch(
                FableNavigation.GoToListReactionAuthors(
                    messageId = reviewId,
                    reaction = "\u2764\ufe0f",
                    itemType = "CreateReview"
                )
            )
            action == COMMENTS -> dispatch(
                FableNavigation.GoToHomeFeedItemDetail(
                    itemId = reviewId,
                    type = "CreateReview",
                    origin = AnalyticsOrigin.DeepLink
                )
            )
            action?.startsWith(COMMENTS) == true -> {
                val threadId = action.getThreadParentId()
                if (threadId != null) {
                    dispatch(
                        FableNavigation.GoToHomeFeedItemThread(
                            itemId = reviewId,
                            threadParentId = threadId,
                            itemType = "CreateReview"
                        )
                    )
                }
            }
        }
    }

    private fun handleAppUserLink(userId: String?) {
        // The whole remainder must pass isValidUUID, because it is not split further.
        if (isValidUUID(userId)) {
            dispatch(FableNavigation.GoToPublicProfile(userId = userId!!))
        } else {
            Timber.e("Failed to parse user deep link path: $path")
            failedParsing(false)
        }
    }

    private fun handleReadingLogsLink(workingPath: String?) {
        val workingPathSegments = workingPath?.let { breakOffNextPathSegment(it) }
        // The log id is not validated. A null remainder dispatches nothing and reports no failure.
        workingPathSegments?.firstOrNull()?.let { logId ->
            dispatch(FableNavigation.GoToPostDetail(logId, "FinishReading", AnalyticsOrigin.DeepLink, false))
        }
    }

    private fun handleAppNotificationsLink() {
        dispatch(FableNavigation.GoToAppNotificationSettings)
    }

    private fun handleAppPostLink(workingPath: String?) {
        val workingPathSegments = workingPath?.let { breakOffNextPathSegment(it) }
        val userPostId = workingPathSegments?.firstOrNull()
        when {
            // Only "create" opens the post composer. Other ids must pass the UUID check.
            userPostId == CREATE -> {
                dispatch(FableNavigation.GoToCreatePost("CREATE", origin = AnalyticsOrigin.DeepLink))
            }

            isValidUUID(userPostId) -> {
                dispatch(FableNavigation.GoToPostDetail(postId = userPostId!!, origin = AnalyticsOrigin.DeepLink))

                handleAppPostLinkSubAction(userPostId, workingPathSegments!!.getOrNull(1))
            }

            else -> {
                Timber.e("Failed to parse user post deep link path: $path")
                failedParsing(false)
            }
        }
    }

    /**
     * Same matching as the book list sub-action, with the item type "CreateUserContent".
     */
    private fun handleAppPostLinkSubAction(userPostId: String, action: String?) {
        when {
            action == REACTIONS -> dispatch(
                FableNavigation.GoToListReactionAuthors(
                    messageId = userPostId,
                    reaction = "\u2764\ufe0f",
                    itemType = "CreateUserContent"
                )
            )
            action == COMMENTS -> dispatch(
                FableNavigation.GoToHomeFeedItemDetail(
                    itemId = userPostId,
                    type = "CreateUserContent",
                    origin = AnalyticsOrigin.DeepLink
                )
            )
            action?.startsWith(COMMENTS) == true -> {
                val threadId = action.getThreadParentId()
                if (threadId != null) {
                    dispatch(
                        FableNavigation.GoToHomeFeedItemThread(
                            itemId = userPostId,
                            threadParentId = threadId,
                            itemType = "CreateUserContent"
                        )
                    )
                }
            }
        }
    }

    private fun handleScoutLink() {
        dispatch(FableNavigation.GoToAuthenticatedWebView(SCOUT_URL, AnalyticsOrigin.DeepLink))
    }

    private fun handleShelfieLink() {
        // The shelfie and wrap web views turn on the JavaScript handler. The scout view does not
        // pass that argument.
        dispatch(
            FableNavigation.GoToAuthenticatedWebView(
                url = SHELFIE_URL,
                analyticsOrigin = AnalyticsOrigin.DeepLink,
                null,
                addJavaScriptHandler = true
            )
        )
    }

    private fun handleWrapLink() {
        dispatch(
            FableNavigation.GoToAuthenticatedWebView(
                url = EOY_WRAP_URL,
                analyticsOrigin = AnalyticsOrigin.DeepLink,
                null,
                addJavaScriptHandler = true
            )
        )
    }

    private fun handleAppSettingsLink(workingPath: String?) {
        // Three dispatches run in order: the user's own profile, then settings, then manage genres
        // for an exact "manage-genres" remainder. Any other remainder still opens settings.
        dispatch(FableNavigation.GoToPublicProfile(currentUser.id, TAB_BOOKS, null /** no subtab */, true))
        dispatch(FableNavigation.GoToSettingsPage)
        if (workingPath == MANAGE_GENRES) {
            dispatch(FableNavigation.GoToManageGenres(origin = AnalyticsOrigin.DeepLink))
        } else {
            Timber.d("Opened settings from deep link: $path")
        }
    }

    private fun handleAppUrlLink(url: String?) {
        // A missing url parameter only writes a debug log. No toast is shown.
        if (url != null) {
            dispatch(FableAction.ShareAction.OpenWebLink(url))
        } else {
            Timber.d("Failed to open url from deep link (url was null)")
        }
    }


    private fun handleAppYourClubsLink() {
        dispatch(FableNavigation.GoToYourClubs)
    }

    private fun navigateToClubRelatedLocation(
        clubId: String,
        chatRoom: String?,
        chatMessageId: String?,
        threadType: ThreadParentType?,
        threadId: String?,
        showModeratorModal: Boolean
    ) {
        // The validity flags are computed first. The when branches below are checked top to
        // bottom, and the first match wins.
        val isValidClubId = isValidUUID(clubId)
        val isValidRoomId = isValidUUID(chatRoom)
        val isValidMessageId = isValidUUID(chatMessageId)
        val isValidThreadId = (threadType != null && isValidUUID(threadId))

        when {
            // "create" is checked before any UUID validation, so "clubs/create" opens club
            // creation.
            clubId == CREATE -> {
                dispatch(FableNavigation.GoToCreateClub(AnalyticsOrigin.DeepLink))
            }

            // The moderator flag takes precedence over any room, message or thread ids.
            showModeratorModal -> {
                dispatch(
                    FableNavigation.ClubSelected(
                        clubId = clubId,
                        origin = AnalyticsOrigin.DeepLink,
                        showModeratorModal = true
                    )
                )
            }

            // The thread branch needs all four ids to be valid. Its non-null assertions rely on
            // isValidUUID rejecting null.
            isValidThreadId && isValidMessageId && isValidRoomId && isValidClubId  -> {
                dispatch(
                    FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                        clubId = clubId,
                        clubBookId = chatRoom!!,
                        threadId = threadId!!,
                        threadParentType = threadType!!
                    )
                )
            }

            // Without a valid thread, valid room and message ids open the message instead.
            isValidMessageId && isValidRoomId && isValidClubId -> {
                navigateToChatMessage(clubId, chatRoom!!, chatMessageId!!)
            }

            // With only a valid club id, the club itself is opened.
            isValidClubId -> {
                dispatch(
                    FableNavigation.ClubSelected(
                        clubId = clubId,
                        origin = AnalyticsOrigin.DeepLink
                    )
                )
            }

            else -> {
                Timber.e("Failed to parse club deep link path: $path")
                failedParsing(false)
            }
        }
    }

    private fun navigateToChatMessage(clubId: String, chatId: String, messageId: String) {
        // The message id is sent as the thread id, with no thread parent type.
        dispatch(
            FableAction.ClubAction.OnDeepLinkRoomThreadClick(
                clubId = clubId,
                clubBookId = chatId,
                threadId = messageId
            )
        )
    }

    private fun grabPathValue(
        segments: List<String>,
        requiredSize: Int,
        targetIndex: Int,
        keyIndex: Int,
        containsKeyPhrase: (String) -> Boolean
    ): String? = segments.takeIf {
        // The size check runs before indexing, which keeps segments[keyIndex] in range.
        // targetIndex must also be below requiredSize.
        it.size >= requiredSize && containsKeyPhrase(segments[keyIndex])
    }?.get(targetIndex)

    /**
     * Returns the text after "thread_parent_id=" only when that text is a full 36-character id.
     * For example, "comments?thread_parent_id=<id>&x=1" gives null, because "&x=1" stays attached
     * to the id.
     */
    private fun String?.getThreadParentId() =
        takeIf { it?.contains(THREAD_PARENT_ID_PREFIX) == true }
            ?.let { threadFragment ->
                val index = threadFragment.indexOf(THREAD_PARENT_ID_PREFIX)
                threadFragment.substring(index + THREAD_PARENT_ID_PREFIX.length)
            }
            ?.takeIf { candidate ->
                uuidMatchingPattern.matcher(candidate).matches()
            }

    /**
     * Applied to the segment at index 5 of a club path.
     */
    private fun containsThreadParams(path: String) =
        path.startsWith("thread=")

}
