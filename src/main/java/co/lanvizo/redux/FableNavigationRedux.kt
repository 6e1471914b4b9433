/*
 * Turns each FableNavigation action into screen changes and one AppState update. middle performs
 * the side effects: it forwards the action's fields to FableMiddleware, or to its
 * navigationMiddleware, and reads AppState for decisions about clubs, rooms, deep links and the
 * app review dialog. reduce is pure and returns the next AppState; only six action types change
 * any field, and every other action returns an unchanged copy. The two functions share three
 * pieces of state: the post-subscribe action in purchases, and the last app review attempt and the
 * deferred deep link in settings. A deep link that arrives while no user is signed in is stored by
 * reduce and replayed later by middle on HandleDeferredDeepLink.
 */
package co.lanvizo.redux

import co.lanvizo.common.getCurrentUser
import co.lanvizo.core.AppReviewManager
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Chapter
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.data.StartedBookReadEvent
import co.lanvizo.data.hasTrack
import co.lanvizo.data.isOpen
import co.lanvizo.core.getClubEntryByClubId
import co.lanvizo.core.getClubIdByClubBookId
import co.lanvizo.core.getCurrentUser as getAppStateCurrentUser
import co.lanvizo.core.getMilestonesByClubBookId
import co.lanvizo.textresource.TextResource

import java.time.Instant

import timber.log.Timber

/**
 * Stateless singleton holding both handlers, so either one can be called with any AppState and
 * action without setup.
 */
object FableNavigationRedux {
    /**
     * Every branch uses a safe call on middle, so a null middle turns the whole function into a
     * no-op. The one exception is the image detail precondition, which is checked before any
     * middle call. Nothing is returned; every effect happens through the middleware calls.
     */
    fun middle(middle: FableMiddleware?, state: AppState, action: FableNavigation) {
        when (action) {
            is FableNavigation.GoToBookDownload -> {
                // The whole clubData object is forwarded here. GoToReader below instead unpacks it
                // into separate club and club book ids.
                middle?.goToBookDownload(
                    bookId = action.bookId,
                    clubData = action.clubData,
                    miniReaderCfi = action.miniReaderCfi,
                    discussionReadCfi = action.discussionReadCfi,
                    origin = action.origin
                )
                // The analytics event is sent only after the download navigation call returns, and
                // it carries just the book id.
                middle?.sendAnalyticsEvent(StartedBookReadEvent(action.bookId))
            }

            is FableNavigation.ClubSelected -> {
                // The lookup can return null for a club that is not in state. In that case
                // hasTrack is never reached and the else branch opens the club normally.
                val club = getClubEntryByClubId(state, action.clubId)?.club
                // Membership means only that the club id is a key in userClubsMap; the value
                // stored under it is not read.
                val alreadyMember = action.clubId in state.clubs.userClubsMap

                // Only a non-member gets the upsell. For example, a club with a track whose id is
                // missing from userClubsMap leads to goToClubTrackUpsell. The same club for a
                // member, or any club without a track, leads to goToClub with all of the action's
                // flags.
                if (club?.hasTrack() == true && !alreadyMember) {
                    middle?.navigationMiddleware?.goToClubTrackUpsell(
                        club = club,
                        clubTrackId = club.track?.id!!
                    )
                } else {
                    middle?.navigationMiddleware?.goToClub(
                        clubId = action.clubId,
                        origin = action.origin,
                        attemptToJoin = action.attemptToJoin,
                        rateBookOnLaunch = action.rateBookOnLaunch,
                        showModeratorModal = action.showModeratorModal
                    )
                }
            }

            is FableNavigation.ClubSelectedFromReadingClubs -> {
                // Unlike ClubSelected, the club object comes with the action, so no lookup in
                // state is needed here.
                val alreadyMember = action.club.id in state.clubs.userClubsMap

                // The branches are tried in order, and the track check comes first. A closed club
                // that has a track therefore sends a non-member to the upsell instead of reaching
                // the log-only branch.
                when {
                    action.club.hasTrack() && !alreadyMember -> {
                        middle?.navigationMiddleware?.goToClubTrackUpsell(
                            club = action.club,
                            clubTrackId = action.club.track?.id!!
                        )
                    }

                    // A non-member picking a club that is not open gets no navigation at all. The
                    // attempt is only written to the debug log.
                    !action.club.isOpen && !alreadyMember -> {
                        Timber.d("User attempting to view private club ${action.club.id}")
                    }

                    else -> {
                        // Members reach this branch for any club. Non-members reach it only for
                        // open clubs without a track.
                        middle?.navigationMiddleware?.goToClub(action.club)
                    }
                }
            }

            is FableNavigation.GoToClubSearch -> {
                middle?.navigationMiddleware?.goToClubSearch(
                    origin = action.origin,
                )
            }

            is FableNavigation.GoToNewUserExperienceQuiz -> {
                middle?.navigationMiddleware?.goToNuxQuiz()
            }

            is FableNavigation.GoToHomeFeed -> {
                middle?.navigationMiddleware?.goToHomeFeed()
            }

            is FableNavigation.GoToStartFinishedDatesRead -> {
                // The arguments are passed by position, so their order must match the parameter
                // order of goToStartFinishedDatesRead.
                middle?.navigationMiddleware?.goToStartFinishedDatesRead(
                    action.bookId,
                    action.userId,
                    action.startDate,
                    action.finishedDate,
                )
            }

            is FableNavigation.GoToEditReadDates -> {
                middle?.navigationMiddleware?.goToEditReadDates(
                    action.bookId,
                    action.userId,
                    action.readingStatus
                )
            }

            // Branches without "is" match singleton actions that carry no data, so they just
            // trigger the screen.
            FableNavigation.GoToBirthDate -> {
                middle?.navigationMiddleware?.goToBirthDate()
            }

            is FableNavigation.GoToBlocked -> {
                middle?.navigationMiddleware?.goToBlocked(
                    action.isUserAlreadyBlocked,
                )
            }

            FableNavigation.ExitClub -> {
                middle?.navigationMiddleware?.exitClub()
            }

            FableNavigation.GoBack -> {
                // GoBack and GoUp are called directly on middle, not on navigationMiddleware. They
                // are separate calls and are not assumed to do the same thing.
                middle?.goBack()
            }

            is FableNavigation.GoToEditGoal -> {
                middle?.goToEditGoal(
                    goalId = action.goalId,
                    originalGoal = action.originalGoal,
                    source = action.source,
                    year = action.year,
                )
            }

            FableNavigation.GoUp -> {
                middle?.goUp()
            }

            is FableNavigation.PopBackTo -> {
                middle?.popBackTo(action.destination, action.inclusive)
            }

            is FableNavigation.GoToBookDetail -> {
                // The explicit null check has the same effect as the safe calls used elsewhere:
                // when middle is null, bookSelected is not called.
                if (middle != null) {
                    // The action's bookListIdToAddSelectionTo is passed under the parameter name
                    // listIdToAddSelectionTo.
                    middle.bookSelected(
                        bookId = action.bookId,
                        clubIdToPostSelectionTo = action.clubIdToPostSelectionTo,
                        indexToAddForInPoll = action.indexToAddForInPoll,
                        listIdToAddSelectionTo = action.bookListIdToAddSelectionTo,
                        origin = action.origin,
                        searchBookInPreviewMode = action.searchBookInPreviewMode
                    )
                }
            }

            is FableNavigation.GoToBookListDetail -> {
                middle?.bookListSelected(
                    listId = action.listId
                )
            }

            is FableNavigation.GoToBookStatusList -> {
                middle?.goToStatusList(action.systemType)
            }

            is FableNavigation.GoToCreateBookList -> {
                middle?.goToCreateBookList(
                    origin = action.origin,
                    bookIdToAdd = action.bookIdToAdd,
                    listToEdit = action.listToEdit,
                    mediaType = action.mediaType
                )
            }

            is FableNavigation.GoToBookSeriesDetail -> {
                // Series selection takes the same poll, club and list targets as book selection,
                // but it has no preview mode flag.
                middle?.bookSeriesSelected(
                    seriesId = action.seriesId,
                    clubIdToPostSelectionTo = action.clubIdToPostSelectionTo,
                    indexToAddForInPoll = action.indexToAddForInPoll,
                    listIdToAddSelectionTo = action.bookListIdToAddSelectionTo,
                    origin = action.origin
                )
            }

            is FableNavigation.GoToClubFromSendInvite -> {
                middle?.navigationMiddleware?.goToClubFromSendInvite(action.club)
            }

            is FableNavigation.GoToUpdateProfileOnboardingPrimer -> {
                middle?.showUpdateProfileOnboardingPrimer(
                    clubId = action.clubId,
                    clubBookId = action.clubBookId,
                    fromChat = action.fromChat
                )
            }

            is FableNavigation.GoToJoinClubDialog -> {
                middle?.navigationMiddleware?.goToJoinClubDialog(
                    action.club,
                    action.postJoinAction,
                    action.origin,
                )
            }

            FableNavigation.GoToDevicesPage -> {
                middle?.navigationMiddleware?.goToDevices()
            }

            is FableNavigation.GoToExplore -> {
                middle?.navigationMiddleware?.goToExplore(
                    isTabNavigation = action.isTabNavigation,
                    tabPosition = action.tabPosition,
                )
            }

            FableNavigation.GoToFreeBooksInExplore -> {
                middle?.navigationMiddleware?.goToFreeBooksInExplore()
            }

            is FableNavigation.GoToCreateClub -> {
                middle?.navigationMiddleware?.goToCreateClub(action.origin)
            }

            is FableNavigation.GoToClubRatingFlow -> {
                middle?.navigationMiddleware?.goToClubRatingFlow(
                    action.clubId,
                    action.clubBookId,
                )
            }

            is FableNavigation.GoToBookList -> {
                // The action's fields are ignored here, and the bookshelf always opens as tab
                // navigation.
                middle?.navigationMiddleware?.goToBookshelf(
                    isTabNavigation = true,
                )
            }

            FableNavigation.GoToEditProfilePage -> {
                middle?.showEditProfile()
            }

            is FableNavigation.GoToGoalTimeSettingPage -> {
                middle?.showGoalTimeSetting(action.origin)
            }

            FableNavigation.GoToFeatureFlags -> {
                middle?.navigationMiddleware?.goToFeatureFlags()
            }

            FableNavigation.GoToAnalyticsLogs -> {
                middle?.navigationMiddleware?.goToAnalyticsLogs()
            }

            is FableNavigation.GoToFolioDetail -> {
                middle?.navigationMiddleware?.goToFolio(action.folio)
            }

            is FableNavigation.GoToImageDetailFragmentMain -> {
                // check throws IllegalStateException only when both imagePath and imageUri are
                // null. For example, a null path with a set uri passes, and that null path is
                // forwarded as is. The check runs even when middle is null.
                check(!(action.imagePath == null && action.imageUri == null)) {
                    "Null image path and image uri when navigating to image detail"
                }
                middle?.navigationMiddleware?.goToImageDetailMain(
                    imagePath = action.imagePath,
                    imageUri = action.imageUri
                )
            }

            is FableNavigation.GoToImageDetailFragmentChat -> {
                // The chat image detail takes only a path, so it has no precondition on a uri.
                middle?.navigationMiddleware?.goToImageDetailChat(
                    imagePath = action.imagePath
                )
            }

            is FableNavigation.GoToBookContentDialog -> {
                middle?.navigationMiddleware?.goToBookContentDialog(
                    book = action.book,
                    publication = action.publication
                )
            }

            FableNavigation.GoToPastFolios -> {
                middle?.goToPastFolios()
            }

            FableNavigation.GoToNewStyles -> {
                middle?.goToNewStyles()
            }

            FableNavigation.GoToUIGallery -> {
                middle?.goToUIGallery()
            }

            FableNavigation.GoToPlayStore -> {
                middle?.goToPlayStore()
            }

            is FableNavigation.GoToMilestoneCreationWizard -> {
                middle?.goToMilestoneCreationWizard(
                    club = action.club,
                    clubBookId = action.clubBookId,
                    nextMilestoneDate = action.nextMilestoneDate,
                    prevMilestoneDate = action.prevMilestoneDate
                )
            }

            FableNavigation.GoToSignInPage -> {
                middle?.replaceToSignIn()
            }

            is FableNavigation.GoToHomePage -> {
                // The action's isNewUser flag decides which variant of home showHome presents.
                middle?.showHome(action.isNewUser)
            }

            is FableNavigation.GoToNotificationCenter -> {
                middle?.navigationMiddleware?.goToNotificationCenter()
            }

            is FableNavigation.GoToCreateChat -> {
                middle?.navigationMiddleware?.goToCreateChat()
            }

            is FableNavigation.GoToAuthenticatedWebView -> {
                // isCurrentUser comes from the action and is not worked out from AppState here.
                middle?.navigationMiddleware?.goToAuthenticatedWebView(
                    url = action.url,
                    analyticsOrigin = action.analyticsOrigin,
                    showHeader = action.showHeader,
                    addJavaScriptHandler = action.addJavaScriptHandler,
                    isCurrentUser = action.isCurrentUser
                )
            }

            is FableNavigation.GoToAddChatMembers -> {
                middle?.navigationMiddleware?.goToAddChatMembers(
                    groupChatId = action.groupChatId,
                    groupSize = action.groupSize
                )
            }

            is FableNavigation.GoToGroupChatInbox -> {
                middle?.navigationMiddleware?.goToGroupChatInbox()
            }

            is FableNavigation.GoToGroupChatInboxFromDeepLink -> {
                middle?.navigationMiddleware?.goToGroupChatInboxFromDeepLink(
                    userId = action.userId
                )
            }

            is FableNavigation.GoToNewGroupChatConversation -> {
                middle?.navigationMiddleware?.goToNewGroupChatConversation(
                    groupChatId = action.groupChatId
                )
            }

            is FableNavigation.GoBackIfInGroupChatConversation -> {
                middle?.navigationMiddleware?.goBackIfInGroupChatConversation()
            }

            is FableNavigation.GoToGroupChatConversation -> {
                middle?.navigationMiddleware?.goToGroupChatConversation(
                    groupChatId = action.groupChatId
                )
            }

            is FableNavigation.GoToGroupChatConversationFromDeepLink -> {
                middle?.navigationMiddleware?.goToGroupChatConversationFromDeepLink(
                    groupChatId = action.groupChatId
                )
            }

            is FableNavigation.GoToGroupChatMembersList -> {
                middle?.navigationMiddleware?.goToGroupChatMembersList(
                    groupChatId = action.groupChatId,
                )
            }

            is FableNavigation.GoToGroupChatInboxOptions -> {
                middle?.navigationMiddleware?.goToGroupChatInboxOptions(
                    groupChatId = action.groupChatId,
                )
            }

            is FableNavigation.GoToContentSearch -> {
                middle?.navigationMiddleware?.goToContentSearch(
                    origin = action.origin,
                    contentType = action.contentType,
                    postId = action.postId
                )
            }

            FableNavigation.GoToRequestAddBookDialog -> {
                middle?.navigationMiddleware?.requestAddBook()
            }

            FableNavigation.GoToSearchPageFromBookshelf -> {
                middle?.showSearchFromBookshelf()
            }

            is FableNavigation.GoToSearchPageFromPoll -> {
                middle?.navigationMiddleware?.goToBookSearchFromPoll(
                    index = action.index
                )
            }

            is FableNavigation.GoToGoodReadsContactImport -> {
                // popStack is forwarded, so whether the back stack is cleared is decided by the
                // caller of the action.
                middle?.navigationMiddleware?.goToGoodReadsContactImport(
                    deepLink = action.deepLink,
                    popStack = action.popStack
                )
            }

            FableNavigation.GoToGoodReadsDataImport -> {
                middle?.navigationMiddleware?.goToGoodReadsDataImport()
            }

            FableNavigation.GoToSuggestionsFromDeepLink -> {
                middle?.navigationMiddleware?.goToSuggestionsFromDeepLink()
            }

            is FableNavigation.GoToFollowSuggestionsFragment -> {
                middle?.navigationMiddleware?.goToFollowSuggestionsFragment(
                    action.jobId
                )
            }

            is FableNavigation.GoToInviteSuggestionsFragment -> {
                middle?.navigationMiddleware?.goToInviteSuggestionsFragment(
                    action.jobId
                )
            }

            is FableNavigation.CloseContactImportFlow -> {
                middle?.navigationMiddleware?.closeContactImportFlow()
            }

            is FableNavigation.GoToNoGoodreadsFriendsFragment -> {
                middle?.navigationMiddleware?.goToNoGoodreadsFriendsFragment()
            }

            is FableNavigation.GoToImportErrorFragment -> {
                middle?.navigationMiddleware?.goToImportErrorFragment(
                    action.timeout
                )
            }

            is FableNavigation.GoToSearchPageFromBookList -> {
                // This search is launched on middle itself, not on navigationMiddleware, unlike
                // the reading club and poll searches around it.
                middle?.showSearchFromBookList(
                    bookList = action.list,
                    origin = action.origin,
                    contentType = action.contentType,
                    searchBookInPreviewMode = action.searchBookInPreviewMode
                )
            }

            is FableNavigation.GoToSearchPageFromReadingClub -> {
                middle?.navigationMiddleware?.goToSearchFromReadingClub(
                    clubId = action.clubId,
                    contentType = action.contentType,
                )
            }

            is FableNavigation.GoToFreeEbookSearch -> {
                middle?.navigationMiddleware?.goToFreeEbookSearch()
            }

            is FableNavigation.GoToUserSearch -> {
                middle?.navigationMiddleware?.goToUserSearch()
            }

            is FableNavigation.GoToQuoteComposerMain -> {
                middle?.navigationMiddleware?.goToQuoteComposerMain(
                    bookId = action.bookId,
                    sharedText = action.sharedText,
                    quoteHeading = action.quoteHeading,
                    quoteKey = action.quoteKey,
                    quoteParent = action.quoteParent,
                )
            }

            is FableNavigation.CurrentlyReadingBookSelectedInOnboarding -> {
                middle?.navigationMiddleware?.currentlyReadingBookSelectedInOnboarding(action.bookId)
            }

            is FableNavigation.CurrentlyReadingBookSelectedInManageStreak -> {
                middle?.navigationMiddleware?.currentlyReadingBookSelectedInManageStreak(action.bookId)
            }

            is FableNavigation.SkipCurrentlyReadingSelection -> {
                middle?.navigationMiddleware?.skipCurrentlyReadingSelection()
            }

            is FableNavigation.GoToQuoteComposerChat -> {
                middle?.navigationMiddleware?.goToQuoteComposerChat(
                    clubId = action.clubId,
                    sharedText = action.sharedText,
                    quoteHeading = action.quoteHeading,
                    quoteKey = action.quoteKey,
                    quoteParent = action.quoteParent
                )
            }

            is FableNavigation.GoToPillExplainerDialog -> {
                middle?.navigationMiddleware?.goToPillExplainerDialog(action.pillType)
            }

            is FableNavigation.GoToPollComposer -> {
                middle?.navigationMiddleware?.goToPollComposer(action.clubId, action.roomId)
            }

            is FableNavigation.GoToBookSwitchSurvey -> {
                middle?.navigationMiddleware?.goToBookSwitchSurvey(action.clubId, action.roomId)
            }

            is FableNavigation.GoToPollDetail -> {
                middle?.navigationMiddleware?.goToPollDetail(action.clubId, action.pollId)
            }

            is FableNavigation.GoToReadingClubMemberList -> {
                middle?.showClubMemberList(action.club)
            }

            is FableNavigation.GoToReader -> {
                // A null clubData gives null for both clubId and clubBookId, so the reader opens
                // with no club context.
                middle?.navigationMiddleware?.goToReader(
                    bookId = action.bookId,
                    clubId = action.clubData?.clubId,
                    clubBookId = action.clubData?.clubBookId,
                    license = action.license,
                    miniReaderCfi = action.miniReaderCfi,
                    discussionReadCfi = action.discussionReadCfi,
                    origin = action.origin,
                    chapters = action.chapters,
                )
            }

            FableNavigation.GoToReadingBenefitsFromGetStarted -> {
                middle?.showReadingBenefitsFromGetStarted()
            }

            FableNavigation.GoToResetPassword -> {
                middle?.showResetPassword()
            }

            FableNavigation.GoToSettingsPage -> {
                middle?.navigationMiddleware?.goToSettings()
            }

            is FableNavigation.GoToSettingsSubscriptionInfo -> {
                // GoToSettingsSubscriptionInfo and GoToSubscriptionInfo end in the same
                // goToSubscriptionInfo call.
                middle?.navigationMiddleware?.goToSubscriptionInfo()
            }

            FableNavigation.GoToOrdersPage -> {
                middle?.navigationMiddleware?.goToOrdersPage()
            }

            is FableNavigation.GoToSignInFromReset -> {
                // The email from the reset flow is handed to the sign-in screen.
                // GoToSignInFromSignUp below passes no email.
                middle?.showSignInFromReset(action.email)
            }

            FableNavigation.GoToSignInFromSignUp -> {
                middle?.showSignIn()
            }

            FableNavigation.GoToSignUpFromSignIn -> {
                middle?.showSignUp()
            }

            FableNavigation.GoToSubscribePage -> {
                middle?.showSubscribe()
            }

            is FableNavigation.GoToSubscribePageFromChat -> {
                // The post-subscribe action is set on the middleware before showSubscribe is
                // called. It always uses CHAT_PUBLIC_CLUB here, whatever the action holds.
                middle?.setPostSubscribeAction(PostSubscribeAction.CHAT_PUBLIC_CLUB)
                // The origin is fixed to AnalyticsOrigin.Chat and not taken from the action.
                middle?.showSubscribe(
                    club = action.club,
                    origin = AnalyticsOrigin.Chat,
                )
            }

            FableNavigation.GoToSubscribePageFromDeepLink -> {
                middle?.showSubscribeFromDeepLink()
            }

            FableNavigation.GoToSubscribePageFromFolioDetail -> {
                middle?.navigationMiddleware?.goToSubscribeFromFolioDetail()
            }

            is FableNavigation.GoToSubscribePageFromReadingClub -> {
                middle?.showSubscribeFromReadingClub(
                    club = action.club,
                )
            }

            FableNavigation.GoToSubscribePageFromReadingClubs -> {
                middle?.navigationMiddleware?.goToSubscribeFromReadingClubs()
            }

            FableNavigation.GoToSubscribePageFromSettings -> {
                middle?.navigationMiddleware?.goToSubscribeFromSettings()
            }

            is FableNavigation.GoToSubscribeSuccessDialog -> {
                middle?.showSubscribeSuccessDialog(action.club)
            }

            FableNavigation.GoToSubscriptionInfo -> {
                middle?.navigationMiddleware?.goToSubscriptionInfo()
            }

            is FableNavigation.GoToSupportPage -> {
                // The action's message field is passed as the body parameter.
                middle?.goToSupportPage(
                    page = action.page,
                    subject = action.subject,
                    body = action.message,
                )
            }

            is FableNavigation.GoToPublicProfile -> {
                middle?.navigationMiddleware?.goToUserProfile(
                    userId = action.userId,
                    tabPosition = action.tabPosition,
                    tabName = action.tabName,
                    isTabNavigation = action.isTabNavigation,
                    origin = action.origin,
                )
            }

            is FableNavigation.GoToSocialNetwork -> {
                middle?.goToSocialNetwork(action.userId, action.tabIndex)
            }

            FableNavigation.ReadingBenefitsViewed -> {
                // ReadingBenefitsViewed always continues to the goal time setting screen with the
                // Onboarding origin.
                middle?.showGoalTimeSetting(HabitsOrigin.Onboarding)
            }

            is FableNavigation.HandleDeepLink -> {
                // This user comes from the getCurrentUser extension imported from common. It is
                // used only for the signed-in check.
                val appStateUser = state.getCurrentUser()

                // The link is handled when a user is signed in, which here means the id differs
                // from "unknown", or when the action supplies an override user. With an unknown id
                // and no override, nothing happens here, and reduce stores the link as
                // deferredDeepLink.
                if (appStateUser.id != "unknown" || action.overrideAppStateUser != null) {
                    // The override user takes priority. Otherwise the user comes from the core
                    // getCurrentUser, imported under an alias, which is a different function from
                    // the one used for the check above.
                    middle?.handleDeepLink(
                        currentUser = action.overrideAppStateUser ?: getAppStateCurrentUser(state),
                        uriString = action.uriString,
                        queryParameters = action.queryParameters,
                        showErrorUpgradeToast = action.showErrorUpgradeToast,
                        overrideAnalyticsOrigin = action.overrideAnalyticsOrigin
                    )
                }
            }

            is FableNavigation.HandleDeferredDeepLink -> {
                // This replays a link that reduce saved while no user was signed in. With no saved
                // link, nothing happens. reduce clears the stored link for this same action.
                state.settings.deferredDeepLink?.let {
                    // The replay passes no query parameters, suppresses the upgrade toast and
                    // sends no override origin. The user comes from the common getCurrentUser
                    // extension.
                    middle?.handleDeepLink(
                        currentUser = state.getCurrentUser(),
                        uriString = it,
                        queryParameters = null,
                        showErrorUpgradeToast = false
                    )
                }
            }

            is FableNavigation.ShowSmsBookLinkDialog -> {
                middle?.showSmsBookLinkDialog(action.book, action.origin)
            }

            is FableNavigation.ShowReadLockedExplainerDialog -> {
                middle?.showReadLockedExplainerDialog(action.bookId, action.clubData, action.origin)
            }

            FableNavigation.SkipGoalOnboarding -> {
                middle?.skipGoalOnboarding()
            }

            is FableNavigation.GoToSelectRoomForMilestone -> {
                middle?.navigationMiddleware?.goToSelectRoomForMilestone()
            }

            is FableNavigation.GoToDebugView -> {
                middle?.navigationMiddleware?.goToDebugView(action.debugText)
            }

            is FableNavigation.GoToListReactionAuthors -> {
                middle?.navigationMiddleware?.goToListReactionAuthors(
                    messageId = action.messageId,
                    reaction = action.reaction,
                    itemType = action.itemType
                )
            }

            is FableNavigation.GoToRoom -> {
                // Milestones are searched in list order, so they must be sorted by chapter
                // position and must not overlap for the binary search below to find the right one.
                val milestones = getMilestonesByClubBookId(state, action.clubBookId)
                // Without a chapter list for this club book, nothing happens: no room dialog
                // opens.
                val chapters = state.books.bookChapters[action.clubBookId]

                if (chapters != null) {
                    // If no chapter has the requested room id, roomChapter is null. indexOf(null)
                    // then returns -1, which puts the room before every milestone.
                    val roomChapter: Chapter? = chapters.firstOrNull { it.room_id == action.roomId }
                    val chapterIndex = chapters.indexOf(roomChapter)

                    // binarySearch returns the index of the milestone whose chapter range holds
                    // the room. Otherwise it returns minus the insertion point minus one. For
                    // example, with milestones spanning chapters 0..2, 3..5 and 6..8 and the room
                    // at chapter 4, the search returns 1. A room at chapter 9 returns -4.
                    val index = milestones.binarySearch {
                        // Each milestone's start and end room must appear in chapters, because
                        // first throws NoSuchElementException when no chapter matches. The range
                        // is inclusive at both ends.
                        val startIndex =
                            chapters.indexOf(chapters.first { chapter -> chapter.room_id == it.start_chapter?.room_id })
                        val endIndex =
                            chapters.indexOf(chapters.first { chapter -> chapter.room_id == it.end_chapter?.room_id })
                        when {
                            // Returning 1 here marks the probed milestone as lying after the room,
                            // so the search moves to lower indices.
                            chapterIndex < startIndex -> 1 // current room is before milestone
                            chapterIndex in startIndex..endIndex -> 0 // current room is within milestone
                            else -> -1 // current room is after milestone
                        }
                    }
                    // The club id is looked up from the club book id. If no club is found, the
                    // room dialog is not opened.
                    val clubId = getClubIdByClubBookId(state, action.clubBookId)
                    clubId?.let {
                        // The milestone is passed only when one was found. The raw index,
                        // including negative values, is passed as well. The final flag is true
                        // only for -1, which means an insertion point of 0: the room comes before
                        // the first milestone, or the milestone list is empty. A room after the
                        // last of three milestones gives -4, so the flag is false.
                        middle?.navigationMiddleware?.goToRoomDialog(
                            it,
                            action.clubBookId,
                            index.takeIf { i -> i > -1 }?.let { i -> milestones[i] },
                            index,
                            action.roomId,
                            roomChapter,
                            index == -1
                        )
                    }
                }
            }

            is FableNavigation.GoToCustomTab -> {
                middle?.navigationMiddleware?.goToCustomTab(action.url)
            }

            is FableNavigation.GoFromReadingClubToRcSettings -> {
                middle?.navigationMiddleware?.goFromReadingClubToRcSettings(
                    clubId = action.clubId,
                    clubBookId = action.clubBookId,
                )
            }

            is FableNavigation.GoFromReadingClubSettingsToContentSearch -> {
                middle?.navigationMiddleware?.goFromReadingClubSettingsToContentSearch(
                    clubId = action.clubId,
                    contentType = action.contentType,
                )
            }

            is FableNavigation.GoFromReadingClubSettingsToLeaveClub -> {
                // The leaving user is the current user from state, not a field of the action.
                val userId = state.getCurrentUser().id
                middle?.navigationMiddleware?.goFromReadingClubSettingsToLeaveClub(action.club, userId)
            }

            is FableNavigation.ShowBookSampleExplainerModal -> {
                middle?.navigationMiddleware?.showBookSampleExplainerModal(
                    book = action.book,
                    clubBookId = action.clubBookId,
                    clubId = action.clubId,
                )
            }

            is FableNavigation.GoToClubBookshelf -> {
                middle?.navigationMiddleware?.goToPastDiscussions(
                    clubId = action.clubId,
                )
            }

            is FableNavigation.GoToPastClubBook -> {
                // The action's pastBook is passed under the parameter name pastDiscussion.
                middle?.navigationMiddleware?.goToPastDiscussion(
                    clubId = action.clubId,
                    pastDiscussion = action.pastBook
                )
            }

            is FableNavigation.OpenBookReviewEditor -> {
                // The action's existingReview and origin are passed as priorReview and
                // startedFrom.
                middle?.navigationMiddleware?.openBookReviewEditor(
                    book = action.book,
                    priorReview = action.existingReview,
                    priorReviewId = action.priorReviewId,
                    priorReviewUserId = action.priorReviewUserId,
                    clubId = action.clubId,
                    clubBookId = action.clubBookId,
                    startedFrom = action.origin,
                    returnToRoomId = action.returnToRoomId,
                    milestone = action.milestone,
                    milestoneNum = action.milestoneNum
                )
            }

            is FableNavigation.OpenBookReviewFullView -> {
                middle?.navigationMiddleware?.openBookReviewFullView(
                    review = action.bookReview,
                    reviewId = action.reviewId,
                    userIsClubMod = action.userIsClubMod,
                    clubModType = action.clubModType,
                    clubContextId = action.clubId,
                    clubBookContextId = action.clubBookId,
                    isReadOnly = action.isReadOnly,
                    origin = action.origin
                )
            }

            is FableNavigation.OpenBookReviewByBookIdUserIdFullView -> {
                middle?.navigationMiddleware?.openBookReviewByBookIdUserIdFullView(
                    bookId = action.bookId,
                    userId = action.userId,
                    isReadOnly = action.isReadOnly,
                    origin = action.origin
                )
            }

            is FableNavigation.SetPostSubscribeAction -> {}

            // The two post-subscribe actions have no side effects here. reduce is their only
            // effect.
            FableNavigation.ClearPostSubscribeAction -> {}

            is FableNavigation.CheckAndShowAppReviewDialog -> {
                // The dialog is shown only when AppReviewManager allows it for the last attempt
                // timestamp. reduce stamps the current time under the same condition. If middle
                // receives state that reduce has already stamped, its check runs against the new
                // timestamp instead.
                if (AppReviewManager.shouldAttemptToShowDialog(state.settings.lastAppReviewDialogAttempt)) {
                    middle?.showAppReviewDialog(action.origin)
                }
            }

            is FableNavigation.ResetAppReviewDialogTimer -> {
                // Only a confirmation snackbar is shown here. reduce sets the stored timestamp to
                // 0L.
                middle?.showSnackbar(
                    message = TextResource.fromStringId(R.string.app_ratings_reset_success)
                )
            }

            is FableNavigation.GoToQuoteDetailChat -> {
                middle?.navigationMiddleware?.goToQuoteDetailChat(
                    quoteId = action.quoteId,
                    quoteParent = action.quoteParent
                )
            }

            is FableNavigation.GoToQuoteDetailMain -> {
                middle?.navigationMiddleware?.goToQuoteDetailMain(
                    quoteId = action.quoteId,
                    quoteParent = action.quoteParent
                )
            }

            is FableNavigation.GoToFreeEbooks -> {
                middle?.navigationMiddleware?.goToFreeEbooks()
            }

            is FableNavigation.GoToBrowseByGenre -> {
                middle?.navigationMiddleware?.goToBrowseByGenre(action.genreId)
            }

            is FableNavigation.GoToReadingProgressUpdate -> {
                middle?.navigationMiddleware?.goToReadingProgressUpdate(action.book)
            }

            is FableNavigation.ShowNuxModal -> {
                middle?.navigationMiddleware?.showNuxModal(action.nuxData, action.clubId)
            }

            is FableNavigation.GoToAppNotificationSettings -> {
                middle?.navigationMiddleware?.goToAppNotificationSettings()
            }

            is FableNavigation.GoToPostDetail -> {
                middle?.navigationMiddleware?.goToPostDetail(
                    postId = action.postId,
                    postType = action.postType,
                    origin = action.origin,
                    ignoreSpoilers = action.ignoreSpoilers
                )
            }

            is FableNavigation.GoToPostDetailFromHomeFeed -> {
                // This is the same goToPostDetail name, called with a home feed item instead of a
                // post id, type and origin.
                middle?.navigationMiddleware?.goToPostDetail(
                    item = action.item,
                    ignoreSpoilers = action.ignoreSpoilers
                )
            }

            is FableNavigation.GoToCreatePost -> {
                middle?.navigationMiddleware?.goToCreatePost(
                    action.postId,
                    action.book,
                    action.club,
                    action.imageUri,
                    action.origin
                )
            }

            is FableNavigation.GoBackToHomeFeed -> {
                middle?.navigationMiddleware?.goBackToHomeFeed(
                    forceRefresh = action.forceRefresh
                )
            }

            is FableNavigation.ForceHomeFeedToRefreshOnNextVisit -> {
                // Only marks the home feed to refresh later; GoBackToHomeFeed above passes its own
                // forceRefresh flag instead.
                middle?.navigationMiddleware?.forceRefreshOnReturnToHomeFeed()
            }

            is FableNavigation.GoToHomeFeedItemDetail -> {
                // The arguments are passed by position, so their order must match
                // goToHomeFeedItemDetail.
                middle?.navigationMiddleware?.goToHomeFeedItemDetail(
                    action.homeFeedItemId,
                    action.itemId,
                    action.type,
                    action.origin
                )
            }

            is FableNavigation.GoToHomeFeedItemThread -> {
                middle?.navigationMiddleware?.goToHomeFeedItemThread(
                    action.itemId,
                    action.threadParentId,
                    action.itemType
                )
            }

            is FableNavigation.UpdateHomeFeedAfterDeletingPost -> {
                middle?.navigationMiddleware?.updateHomeFeedAfterDeletingPost(
                    action.deletedItemId
                )
            }

            FableNavigation.GoToAllClubs -> {
                middle?.navigationMiddleware?.goToAllClubs()
            }

            FableNavigation.GoToYourClubs -> {
                middle?.navigationMiddleware?.goToYourClubs()
            }

            is FableNavigation.GoToManageGenres -> {
                middle?.navigationMiddleware?.goToManageGenres(
                    showBackButton = action.showBackButton,
                    origin = action.origin
                )
            }

            is FableNavigation.GoToManageStreaks -> {
                middle?.navigationMiddleware?.goToManageStreaks()
            }

            is FableNavigation.GoToEditStreak -> {
                middle?.navigationMiddleware?.goToEditStreak(
                    date = action.date,
                    origin = action.origin,
                    isEdited = action.isEdited
                )
            }

            is FableNavigation.GoToManageMutedAndBlocked -> {
                middle?.navigationMiddleware?.goToManageMutedAndBlocked(
                    origin = action.origin
                )
            }

            is FableNavigation.GoToEomWrap -> {
                middle?.navigationMiddleware?.goToEomWrap(action.origin)
            }

            is FableNavigation.GoToCreateChatRoom -> {
                // The edit fields are forwarded unchanged, so whether the screen creates a room or
                // edits one depends on what the caller filled in.
                middle?.navigationMiddleware?.goToCreateChatRoom(
                    clubId = action.clubId,
                    roomId = action.roomId,
                    editName = action.editName,
                    editEmoji = action.editEmoji,
                    editDescription = action.editDescription,
                    editPrevCoverPhotoUrl = action.editPrevCoverPhotoUrl,
                    editAudienceType = action.editAudienceType,
                )
            }
        }
    }

    /**
     * Returns a new AppState and never mutates the one passed in. Each branch builds nested
     * copies, so untouched parts of the state are carried over as they are.
     */
    fun reduce(state: AppState, action: FableNavigation) = when (action) {
        is FableNavigation.SetPostSubscribeAction -> {
            // purchases is copied first and then placed into a copy of the state, because both
            // levels are immutable.
            val newPurchases = state.purchases.copy(
                postSubscribeAction = action.postSubscribeAction,
            )
            state.copy(
                purchases = newPurchases,
            )
        }

        is FableNavigation.ClearPostSubscribeAction -> {
            // Clearing sets the action to null; every other field of purchases is kept.
            val newPurchases = state.purchases.copy(
                postSubscribeAction = null,
            )
            state.copy(
                purchases = newPurchases,
            )
        }

        is FableNavigation.CheckAndShowAppReviewDialog -> {
            state.copy(
                settings = state.settings.copy(
                    lastAppReviewDialogAttempt = if (AppReviewManager.shouldAttemptToShowDialog(state.settings.lastAppReviewDialogAttempt)) {
                        // The new value is the current wall clock time in milliseconds since the
                        // epoch. When the manager declines, the old value is kept, so repeated
                        // checks do not push the timestamp forward.
                        Instant.now().toEpochMilli()
                    } else {
                        state.settings.lastAppReviewDialogAttempt
                    }
                )
            )
        }

        is FableNavigation.ResetAppReviewDialogTimer -> {
            // The timestamp is set to 0L; every other setting is unchanged.
            state.copy(
                settings = state.settings.copy(
                    lastAppReviewDialogAttempt = 0L
                )
            )
        }

        is FableNavigation.HandleDeepLink -> {
            // This check ignores overrideAppStateUser. With an unknown id, the link is stored even
            // when middle handled it with an override user.
            val appStateUser = state.getCurrentUser()

            // Keep the link for later while no user is signed in
            if (appStateUser.id == "unknown") {
                // A later deep link while still signed out replaces the stored one, so only the
                // most recent link is kept.
                state.copy(
                    settings = state.settings.copy(
                        deferredDeepLink = action.uriString
                    )
                )
            } else {
                // A signed-in user leaves the state unchanged; the link is handled only by middle.
                state.copy()
            }
        }

        is FableNavigation.HandleDeferredDeepLink -> {
            // The stored link is cleared whether or not one was present.
            state.copy(
                settings = state.settings.copy(
                    deferredDeepLink = null
                )
            )
        }

        else -> {
            // Every action not listed above returns a copy of the state with no field changed.
            state.copy()
        }
    }
}
