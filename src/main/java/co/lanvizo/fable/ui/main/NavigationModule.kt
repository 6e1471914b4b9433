/*
 * Carries out NavigationMiddleware by turning each navigation request into a NavController call,
 * most often navigateSafely with a destination id, a Bundle built from the matching Args class,
 * and NavOptions. The options are the shared default animation, the tab options from
 * getTabNavOptions, or custom popUpTo rules. Several methods first check the current or previous
 * back stack entry and pop back to an existing screen instead of pushing a second copy. Results go
 * back to earlier screens as keys written into that entry's savedStateHandle before popping, so
 * those entries must already be on the stack. The class is also a CoroutineScope on the main
 * dispatcher, which goToClubRatingFlow uses to load club data before dispatching actions through
 * Common.
 */
package co.lanvizo.fable.ui.main

import android.content.Context
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsIntent
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.navOptions
import co.lanvizo.common.Common
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.common.ui.chat.ImageDetailFragmentArgs
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.network.NetworkResponse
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
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.clubbookselection.ClubBookSelectionDialogFragmentArgs
import co.lanvizo.fable.ui.main.book.readdates.EditReadDatesFragmentArgs
import co.lanvizo.fable.ui.main.book.readdates.StartFinishedDateFragmentArgs
import co.lanvizo.fable.ui.main.bookshelf.LibraryTabsFragmentArgs
import co.lanvizo.fable.ui.main.bookshelf.lists.RemoveBookFromLibraryConfirmDialogArgs
import co.lanvizo.fable.ui.main.bookstore.ExploreFragmentArgs
import co.lanvizo.fable.ui.main.bookstore.ExploreFragmentDirections
import co.lanvizo.fable.ui.main.bookstore.genres.BrowseByGenreFragmentArgs
import co.lanvizo.fable.ui.main.club.ClubCreateFragmentArgs
import co.lanvizo.fable.ui.main.club.JoinClubDialogFragmentArgs
import co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom.CreateChatRoomFragmentArgs
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailFragmentArgs
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailFragmentDirections
import co.lanvizo.fable.ui.main.club.detail.pastclubbook.PastClubBookFragmentArgs
import co.lanvizo.fable.ui.main.club.detail.pastdiscussions.PastDiscussionsFragmentArgs
import co.lanvizo.fable.ui.main.club.settings.ReadingClubSettingsComposeFragmentDirections
import co.lanvizo.fable.ui.main.clubslist.ClubSearchFragmentArgs
import co.lanvizo.fable.ui.main.clubslist.ClubsListFragmentArgs
import co.lanvizo.fable.ui.main.clubslist.ClubsListFragmentDirections
import co.lanvizo.fable.ui.main.clubtrack.ClubTrackUpsellFragmentArgs
import co.lanvizo.fable.ui.main.contacts.FollowSuggestionsFragmentArgs
import co.lanvizo.fable.ui.main.contacts.ImportErrorFragmentArgs
import co.lanvizo.fable.ui.main.contacts.InviteSuggestionsFragmentArgs
import co.lanvizo.fable.ui.main.dialog.BookSampleExplainerDialogArgs
import co.lanvizo.fable.ui.main.dialog.DebugFeedFragmentArgs
import co.lanvizo.fable.ui.main.folio.FolioDetailsFragmentDirections
import co.lanvizo.fable.ui.main.groupchat.GroupChatConversationFragmentArgs
import co.lanvizo.fable.ui.main.groupchat.GroupChatInboxFragmentArgs
import co.lanvizo.fable.ui.main.groupchat.GroupChatInboxOptionsFragmentArgs
import co.lanvizo.fable.ui.main.groupchat.GroupChatMembersListFragmentArgs
import co.lanvizo.fable.ui.main.groupchat.ManageChatMembersFragmentArgs
import co.lanvizo.fable.ui.main.nux.ConfigurableNuxDialogFragmentArgs
import co.lanvizo.fable.ui.main.pastfolios.PastFoliosFragmentDirections
import co.lanvizo.fable.ui.main.post.CreatePostFragmentArgs
import co.lanvizo.fable.ui.main.post.PostDetailFragmentArgs
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileFragmentArgs
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileFragmentDirections
import co.lanvizo.fable.ui.main.profile.publicprofile.header.PillExplainerDialogFragmentArgs
import co.lanvizo.fable.ui.main.readingprogress.ReadingProgressUpdateFragmentArgs
import co.lanvizo.fable.ui.main.reviews.BookReviewFullViewDialogArgs
import co.lanvizo.fable.ui.main.reviews.CreateBookReviewFragmentArgs
import co.lanvizo.fable.ui.main.rooms.RoomFragmentArgs
import co.lanvizo.fable.ui.main.rooms.polls.PollCreateFragmentArgs
import co.lanvizo.fable.ui.main.rooms.polls.PollDetailFragmentArgs
import co.lanvizo.fable.ui.main.rooms.quotes.composer.QuoteComposerFragmentArgs
import co.lanvizo.fable.ui.main.rooms.quotes.detail.QuoteDetailFragmentArgs
import co.lanvizo.fable.ui.main.rooms.reactions.ListReactionAuthorsFragmentArgs
import co.lanvizo.fable.ui.main.rooms.thread.RoomThreadFragmentArgs
import co.lanvizo.fable.ui.main.search.ContentSearchFragmentArgs
import co.lanvizo.fable.ui.main.settings.SettingsFragmentDirections
import co.lanvizo.fable.ui.main.settings.genres.ManageGenresFragmentArgs
import co.lanvizo.fable.ui.main.settings.mutedandblocked.ManageMutedAndBlockedFragmentArgs
import co.lanvizo.fable.ui.main.streaks.editstreaks.EditStreakFragmentArgs
import co.lanvizo.fable.ui.main.webview.WebViewFragmentArgs
import co.lanvizo.fable.ui.main.webview.WebViewNavigation
import co.lanvizo.fable.ui.main.wrap.EomWrapFragmentArgs
import co.lanvizo.fablereader.ui.reader2.FableReaderFragmentArgs
import co.lanvizo.fablereader.ui.reader2.NavigateByContentFragmentArgs
import co.lanvizo.feeds.home.item.detail.HomeFeedItemDetailFragmentArgs
import co.lanvizo.feeds.home.item.detail.thread.HomeFeedItemThreadFragmentArgs
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.ui.IntentUtils
import co.lanvizo.ui.defaultAnimation
import co.lanvizo.ui.defaultAnimationOptions
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.navigateSafely
import com.gallelio.ui.fragment.ClubHighlightDetailFragmentArgs
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.readium.r2.shared.Publication
import timber.log.Timber

/**
 * Wraps one NavController for its whole life. context is used only to open screens outside the
 * graph (Custom Tabs and the notification settings), and appStateRepository supplies club data to
 * goToCreateChatRoom and goToClubRatingFlow.
 */
class NavigationModule(
    private val context: Context,
    private val navController: NavController,

    private val appStateRepository: AppStateRepository,
    internal val clubRepository: ClubRepository

) : NavigationMiddleware, CoroutineScope {

    /**
     * Parent job of every coroutine started through this scope. It is public so the owner can
     * cancel it, and cancelling it also cancels a goToClubRatingFlow that is still waiting on its
     * network fetch.
     */
    val job: CompletableJob = Job()

    /**
     * Coroutines start on the main thread, so the NavController and dispatch calls inside launch
     * run on the UI thread. Blocking work has to be moved off with withContext, as
     * goToClubRatingFlow does for its network call.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + this.job

    /**
     * Options for tab-style jumps: pops every entry above the graph's start destination and saves
     * the state of the popped entries, so moving between top-level screens does not keep growing
     * the back stack. The options are built on each call because the graph is read at call time.
     */
    private fun getTabNavOptions(): NavOptions {
        return navOptions {
            defaultAnimation()
            popUpTo(navController.graph.startDestinationId) {
                saveState = true
            }
        }
    }

    override fun goToJoinClubDialog(
        club: Club,
        postJoinAction: ClubOpenedAction?,
        origin: AnalyticsOrigin
    ) {
        // The club, the optional postJoinAction and the origin all travel in the dialog's argument
        // bundle, and no NavOptions are passed, so the dialog opens with the destination's own
        // defaults.
        navController.navigateSafely(
            R.id.join_club_dialog_fragment,
            JoinClubDialogFragmentArgs(club, postJoinAction, origin).toBundle()
        )
    }

    override fun goToBookContentDialog(book: Book, publication: Publication) {
        navController.navigateSafely(
            R.id.navigate_by_content_dialog_fragment,
            NavigateByContentFragmentArgs(book, publication).toBundle()
        )
    }

    override fun goToImageDetailMain(imagePath: String?, imageUri: Uri?) {
        navController.navigateSafely(
            R.id.image_detail_fragment_main,
            ImageDetailFragmentArgs(imagePath, imageUri).toBundle()
        )
    }

    /**
     * Uses the same destination id as goToImageDetailMain but always passes a null Uri, so only
     * the path reaches the screen.
     */
    override fun goToImageDetailChat(imagePath: String) {
        navController.navigateSafely(
            R.id.image_detail_fragment_main,
            ImageDetailFragmentArgs(imagePath, null).toBundle()
        )
    }

    override fun goToQuoteComposerMain(
        bookId: String,
        sharedText: String?,
        quoteHeading: String?,
        quoteKey: String?,
        quoteParent: QuoteParent?
    ) {
        // The first two Args slots are club id and book id. This main variant fills only the book
        // id, while goToQuoteComposerChat fills only the club id and targets a different
        // destination.
        navController.navigateSafely(
            R.id.quote_fragment_main,
            QuoteComposerFragmentArgs(
                null, bookId, sharedText, quoteHeading,
                quoteKey, quoteParent
            ).toBundle()
        )
    }

    override fun goToQuoteComposerChat(
        clubId: String,
        sharedText: String?,
        quoteHeading: String?,
        quoteKey: String?,
        quoteParent: QuoteParent?
    ) {
        navController.navigateSafely(
            R.id.quote_fragment_chat,
            QuoteComposerFragmentArgs(
                clubId, null, sharedText, quoteHeading,
                quoteKey, quoteParent
            ).toBundle()
        )
    }

    override fun goToQuoteDetailChat(quoteId: String, quoteParent: QuoteParent?) {
        navController.navigateSafely(
            R.id.quote_detail_fragment_chat,
            QuoteDetailFragmentArgs(quoteId, quoteParent).toBundle()
        )
    }

    /**
     * Same Args as goToQuoteDetailChat; the two differ only in the destination id they open.
     */
    override fun goToQuoteDetailMain(quoteId: String, quoteParent: QuoteParent?) {
        navController.navigateSafely(
            R.id.quote_detail_fragment_main,
            QuoteDetailFragmentArgs(quoteId, quoteParent).toBundle()
        )
    }

    /**
     * popStack takes priority over deepLink: when both are true, only the pop happens before the
     * import screen is opened.
     */
    override fun goToGoodReadsContactImport(popStack: Boolean, deepLink: Boolean) {
        if (popStack) {
            // The inclusive pop removes the import screen that is already open and everything
            // above it, so the navigate below starts a fresh instance instead of stacking a second
            // one.
            navController.popBackStack(R.id.goodreads_import_contacts_fragment, true)
        } else if (deepLink) {
            // For a deep link, settings is pushed first so that back from the import screen lands
            // on settings, which is also where closeContactImportFlow pops to.
            navController.navigateSafely(
                R.id.settings_fragment,
                options = defaultAnimationOptions
            )
        }
        // Runs in every branch, including when neither flag is set, so the import screen is always
        // opened.
        navController.navigateSafely(
            R.id.goodreads_import_contacts_fragment,
            options = defaultAnimationOptions
        )
    }

    override fun closeContactImportFlow() {
        // pop back to settings, where the contact import flow started
        navController.popBackStack(R.id.settings_fragment, false)
    }

    override fun goToNoGoodreadsFriendsFragment() {
        navController.navigateSafely(
            R.id.no_friends_fragment,
            options = navOptions {
                // The non-inclusive popUpTo keeps settings but clears the import screens above it,
                // so back from this screen returns straight to settings.
                popUpTo(R.id.settings_fragment) {
                    inclusive = false
                }
                defaultAnimation()
            }
        )
    }

    override fun goToImportErrorFragment(timeout: Boolean) {
        navController.navigateSafely(
            R.id.import_error_fragment,
            ImportErrorFragmentArgs(timeout).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToGoodReadsDataImport() {
        navController.navigateSafely(R.id.goodreads_import_data_fragment)
    }

    override fun goToSuggestionsFromDeepLink() {
        // navigate to the settings page first
        navController.navigateSafely(
            R.id.settings_fragment,
            options = defaultAnimationOptions
        )
        // Pushed on top of the settings entry opened just above, so back from the suggestions
        // screen returns to settings and not to wherever the deep link was handled.
        navController.navigateSafely(
            R.id.suggestions_deep_link_fragment,
            options = defaultAnimationOptions
        )
    }

    override fun goToFollowSuggestionsFragment(jobId: String?) {
        navController.navigateSafely(
            R.id.follow_suggestions_fragment,
            FollowSuggestionsFragmentArgs(jobId).toBundle(),
            options = navOptions {
                // Same rule as goToNoGoodreadsFriendsFragment: the import screens between settings
                // and here are dropped, leaving settings directly underneath.
                popUpTo(R.id.settings_fragment) {
                    inclusive = false
                }
                defaultAnimation()
            }
        )
    }

    override fun goToInviteSuggestionsFragment(jobId: String?) {
        navController.navigateSafely(
            R.id.invite_suggestions_fragment,
            InviteSuggestionsFragmentArgs(jobId).toBundle(),
            options = defaultAnimationOptions
        )
    }

    override fun goToPollComposer(clubId: String, roomId: String) {
        navController.navigateSafely(
            R.id.poll_create_fragment,
            PollCreateFragmentArgs(clubId, roomId).toBundle()
        )
    }

    /**
     * Same destination and ids as goToPollComposer; only the extra Args value "next_book" differs.
     */
    override fun goToBookSwitchSurvey(clubId: String, roomId: String) {
        navController.navigateSafely(
            R.id.poll_create_fragment,
            PollCreateFragmentArgs(clubId, roomId, "next_book").toBundle()
        )
    }

    override fun goToPollDetail(clubId: String, pollId: String) {
        navController.navigateSafely(
            R.id.poll_detail_fragment,
            PollDetailFragmentArgs(clubId, pollId).toBundle()
        )
    }

    //region Nux & Streaks
    override fun currentlyReadingBookSelectedInOnboarding(bookId: String?) {
        // pass the selected book back to the quiz fragment
        navController.getBackStackEntry(R.id.nux_quiz_fragment).savedStateHandle["book_id"] = bookId
        // getBackStackEntry throws IllegalArgumentException when the quiz is not on the back
        // stack, so this must only be called from a screen opened above it. The value is written
        // before the pop so the quiz can read it when it resumes, and the non-inclusive pop keeps
        // the quiz itself.
        navController.popBackStack(R.id.nux_quiz_fragment, false)
    }

    override fun currentlyReadingBookSelectedInManageStreak(bookId: String?) {
        // pass the selected book back to the edit streak fragment
        navController.getBackStackEntry(R.id.edit_streak_fragment).savedStateHandle["book_id"] =
            bookId
        // Same hand-back pattern as the onboarding selection, aimed at the edit streak entry. It
        // throws if that screen is not on the back stack.
        navController.popBackStack(R.id.edit_streak_fragment, false)
    }

    override fun skipCurrentlyReadingSelection() {
        // pass skip event to the quiz fragment
        navController.getBackStackEntry(R.id.nux_quiz_fragment).savedStateHandle["skip_book_selection"] =
            true
        // Writes only the skip key and leaves book_id untouched, then returns to the quiz the same
        // way as currentlyReadingBookSelectedInOnboarding.
        navController.popBackStack(R.id.nux_quiz_fragment, false)
    }
    //endregion

    override fun goToSettings() {
        // The action comes from PublicProfileFragmentDirections, so its id belongs to the public
        // profile destination. The navigation library resolves actions from the current
        // destination, so the call has to start there unless the action is global.
        navController.navigateSafely(PublicProfileFragmentDirections.publicProfileToSettings())
    }

    override fun goToReader(
        bookId: String,
        clubId: String?,
        clubBookId: String?,
        license: String,
        miniReaderCfi: String?,
        discussionReadCfi: String?,
        origin: AnalyticsOrigin?,
        chapters: List<Chapter>?
    ) {
        // The inclusive popUpTo on the reader removes any reader already on the stack, so opening
        // another book replaces that reader instead of stacking readers.
        val options = navOptions {
            popUpTo(R.id.fable_reader_fragment) {
                inclusive = true
            }
        }

        // A null chapter list becomes an empty array because the Args class takes an array, not a
        // nullable list.
        val chapterArray = chapters?.toTypedArray() ?: emptyArray()

        navController.navigateSafely(
            R.id.fable_reader_fragment,
            FableReaderFragmentArgs(
                license, clubId, clubBookId, bookId, miniReaderCfi, discussionReadCfi, origin, chapterArray
            ).toBundle(),
            options = options
        )
    }

    override fun goToClubHighlightDetail(
        clubId: String,
        highlight: ReaderHighlightImpl,
        isMiniReader: Boolean
    ) {
        navController.navigateSafely(
            R.id.club_highlight_detail_fragment,
            ClubHighlightDetailFragmentArgs(
                highlight,
                clubId,
                isMiniReader
            ).toBundle()
        )
    }

    override fun goToDiscussionPromptDetail(
        clubId: String,
        clubBookId: String,
        promptIdList: List<String>
    ) {
        // Only promptIdList[0] is used as the thread id, and an empty list throws
        // IndexOutOfBoundsException. The thread opens on the deep-link thread destination with
        // isFromMainRoomScreen set to false.
        navController.navigateSafely(
            R.id.dl_room_thread_fragment,
            RoomThreadFragmentArgs(
                clubId,
                clubBookId,
                roomId = "",
                threadId = promptIdList[0],
                threadType = ThreadParentType.DISCUSSION_PROMPT,
                isFromMainRoomScreen = false
            ).toBundle()
        )
    }

    override fun goToRoom(
        clubId: String,
        clubBookId: String,
        milestone: Milestone?,
        milestoneNum: Int,
        roomId: String,
        chapter: Chapter?,
        isAllChapter: Boolean
    ) {
        // Targets the chat sub-graph id, so the navigation library hands this bundle to the start
        // destination of that nested graph.
        navController.navigateSafely(
            R.id.chat_sub_graph,
            RoomFragmentArgs(
                clubId,
                clubBookId = clubBookId,
                milestone = milestone,
                milestoneNum = milestoneNum,
                roomId = roomId,
                chapter = chapter,
                isAllChapter = isAllChapter
            ).toBundle()
        )
    }

    override fun goToRoomDialog(
        clubId: String,
        clubBookId: String,
        milestone: Milestone?,
        milestoneNum: Int,
        roomId: String,
        chapter: Chapter?,
        isAllChapter: Boolean
    ) {
        // Same destination and same arguments as goToRoom.
        navController.navigateSafely(
            R.id.chat_sub_graph,
            RoomFragmentArgs(
                clubId,
                clubBookId = clubBookId,
                milestone = milestone,
                milestoneNum = milestoneNum,
                roomId = roomId,
                chapter = chapter,
                isAllChapter = isAllChapter
            ).toBundle()
        )
    }

    override fun goToRoomThread(
        clubId: String,
        clubBookId: String,
        roomId: String?,
        threadId: String,
        threadType: ThreadParentType,
        isFromMainRoomScreen: Boolean
    ) {
        // Differs from goToDeepLinkRoomThread in the destination id and in passing no thread
        // parent club member.
        navController.navigateSafely(
            R.id.room_thread_fragment,
            RoomThreadFragmentArgs(
                clubId = clubId,
                clubBookId = clubBookId,
                roomId = roomId,
                threadId = threadId,
                threadType = threadType,
                isFromMainRoomScreen = isFromMainRoomScreen
            ).toBundle()
        )
    }

    override fun goToDeepLinkRoomThread(
        clubId: String,
        clubBookId: String,
        roomId: String?,
        threadId: String,
        threadType: ThreadParentType,
        isFromMainRoomScreen: Boolean,
        threadParentClubMember: ClubMember?,
    ) {
        navController.navigateSafely(
            R.id.dl_room_thread_fragment,
            RoomThreadFragmentArgs(
                clubId = clubId,
                clubBookId = clubBookId,
                roomId = roomId,
                threadId = threadId,
                threadType = threadType,
                isFromMainRoomScreen = isFromMainRoomScreen,
                threadParentClubMember = threadParentClubMember
            ).toBundle()
        )
    }

    override fun goToSelectRoomForMilestone() {
        navController.navigateSafely(R.id.select_room_for_milestone_fragment)
    }

    override fun goToUserProfile(
        userId: String,
        tabPosition: Int,
        tabName: String?,
        isTabNavigation: Boolean,
        origin: AnalyticsOrigin?
    ) {
        // With tab navigation the profile resets the stack to the start destination through
        // getTabNavOptions. Otherwise it is pushed on top with the default animation.
        navController.navigateSafely(
            R.id.public_profile_fragment,
            PublicProfileFragmentArgs(userId, tabPosition, tabName, isTabNavigation, origin).toBundle(),
            if (isTabNavigation) getTabNavOptions() else defaultAnimationOptions
        )
    }

    override fun goToUserSearch() {
        navController.navigateSafely(R.id.find_users_fragment)
    }

    override fun goToPillExplainerDialog(pillType: PillType) {
        navController.navigateSafely(
            R.id.explainer_pill_dialog,
            PillExplainerDialogFragmentArgs(pillType).toBundle()
        )
    }

    override fun goToDebugView(debugText: String) {
        navController.navigateSafely(R.id.debug_feed_fragment,
            DebugFeedFragmentArgs(debugText).toBundle())
    }

    override fun goToListReactionAuthors(messageId: String, reaction: String, itemType: String) {
        navController.navigateSafely(R.id.list_reaction_authors_fragment,
            ListReactionAuthorsFragmentArgs(messageId, reaction, itemType).toBundle())
    }

    override fun goToCustomTab(url: String) {
        // Opens the URL in a Custom Tab outside the NavController, so nothing is added to the
        // app's back stack. Uri.parse does not validate the string.
        CustomTabsIntent.Builder().build().launchUrl(context, Uri.parse(url))
    }

    override fun goFromReadingClubToRcSettings(clubId: String, clubBookId: String?) {
        // The action id is defined on the club detail destination by ClubDetailFragmentDirections,
        // so this resolves from the club detail screen.
        navController.navigateSafely(
            ClubDetailFragmentDirections.actionClubDetailFragmentToRcSettingsFragment(clubId, clubBookId)
        )
    }

    override fun goFromReadingClubSettingsToContentSearch(
        clubId: String,
        contentType: ContentType
    ) {
        // The action is defined on the reading club settings destination. The club id is passed as
        // the club the search selection is posted to.
        navController.navigateSafely(
            ReadingClubSettingsComposeFragmentDirections.settingsFragmentToSearchFragment(
                clubIdToPostSelectionTo = clubId,
                contentType = contentType
            )
        )
    }

    override fun goFromReadingClubSettingsToLeaveClub(club: Club, userId: String) {
        navController.navigateSafely(
            ReadingClubSettingsComposeFragmentDirections.settingsFragmentToLeaveClubFragment(
                club = club,
                userId = userId
            )
        )
    }

    override fun showBookSampleExplainerModal(book: Book, clubBookId: String, clubId: String) {
        navController.navigateSafely(
            R.id.book_sample_explainer_dialog,
            BookSampleExplainerDialogArgs(book, clubBookId, clubId).toBundle()
        )
    }

    override fun goToContentSearch(
        origin: AnalyticsOrigin?,
        contentType: ContentType,
        postId: String?
    ) {
        navController.navigateSafely(
            R.id.content_search_fragment,
            ContentSearchFragmentArgs(origin = origin, contentType = contentType, postIdToAddSelectionTo = postId).toBundle(),
            options = defaultAnimationOptions
        )
    }

    override fun requestAddBook() {
        navController.navigateSafely(R.id.request_add_book_dialog, options = defaultAnimationOptions)
    }

    override fun goToBookSearchFromPoll(index: Int) {
        // Passing null options opens the search with no animation, unlike goToContentSearch, and
        // only the poll slot index is set in the Args.
        navController.navigateSafely(
            R.id.content_search_fragment,
            ContentSearchFragmentArgs(indexToAddForInPoll = index).toBundle(),
            null
        )
    }

    override fun goToFreeEbookSearch() {
        navController.navigateSafely(
            R.id.content_search_fragment,
            ContentSearchFragmentArgs(origin = AnalyticsOrigin.FreeBooksPage, freeEbooksOnly = true).toBundle(),
            navOptions {
                // These animations replace the defaults: enter and popExit use the search-button
                // scale animations, while exit and popEnter scale the screen underneath down and
                // back up.
                anim {
                    enter = co.lanvizo.ui.R.anim.search_scale_in_from_button
                    exit = co.lanvizo.ui.R.anim.scale_down
                    popEnter = co.lanvizo.ui.R.anim.scale_up
                    popExit = co.lanvizo.ui.R.anim.search_scale_out_to_button
                }
            }
        )
    }

    // region ClubsList
    override fun goToClubSearch(origin: AnalyticsOrigin?) {
        navController.navigateSafely(
            R.id.club_search_fragment,
            ClubSearchFragmentArgs(origin).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToNuxQuiz() {
        navController.navigateSafely(R.id.nux_quiz_fragment, options = defaultAnimationOptions)
    }

    override fun goToEditReadDates(
        bookId: String,
        userId: String,
        readingStatus: List<BookReadingStatus>?
    ) {
        // A null reading status list is passed as an empty array, because the Args class takes an
        // array.
        navController.navigateSafely(
            R.id.edit_read_dates,
            EditReadDatesFragmentArgs(bookId, userId, readingStatus?.toTypedArray() ?: emptyArray()).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToStartFinishedDatesRead(
        bookId: String,
        userId: String,
        startDate: String?,
        finishedDate: String?
    ) {
        navController.navigateSafely(
            R.id.start_finished_date,
            StartFinishedDateFragmentArgs(bookId, userId, startDate, finishedDate).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToBirthDate() {
        navController.navigateSafely(
            R.id.birth_date_fragment,
            options = navOptions {
                // The inclusive popUpTo on the graph's start destination clears the whole back
                // stack, so back from the birth date screen leaves the graph rather than returning
                // to an earlier screen.
                popUpTo(navController.graph.startDestinationId) {
                    inclusive = true
                }
                defaultAnimation()
            }
        )
    }

    /**
     * Pops up to the start destination if the user was already blocked, otherwise up to the
     * birth date screen.
     */
    override fun goToBlocked(isUserAlreadyBlocked: Boolean) {
        val popUpDestination = if (isUserAlreadyBlocked) {
            navController.graph.startDestinationId
        } else {
            R.id.birth_date_fragment
        }

        navController.navigateSafely(
            R.id.blocked_fragment,
            options = navOptions {
                // Inclusive, so the chosen destination is removed as well. Neither the birth date
                // screen nor, for users who were already blocked, anything from the start
                // destination upward stays beneath the blocked screen.
                popUpTo(popUpDestination) {
                    inclusive = true
                }
                defaultAnimation()
            }
        )
    }

    override fun goToClub(
        clubId: String,
        clubBookId: String?,
        origin: AnalyticsOrigin?,
        attemptToJoin: Boolean,
        rateBookOnLaunch: Boolean,
        showModeratorModal: Boolean
    ) {
        // club is null here, so the detail screen gets only the id plus the launch flags. The
        // overload below also passes the Club object and fixes joinClub to false.
        navController.navigateSafely(
            R.id.club_detail_fragment,
            ClubDetailFragmentArgs(
                clubId = clubId,
                joinClub = attemptToJoin,
                club = null,
                origin = origin,
                rateBookOnLaunch = rateBookOnLaunch,
                showModeratorModal = showModeratorModal
            ).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToClub(club: Club) {
        navController.navigateSafely(
            R.id.club_detail_fragment,
            ClubDetailFragmentArgs(
                clubId = club.id,
                club = club,
                joinClub = false,
            ).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToClubFromSendInvite(club: Club) {
        // If club detail sits directly under the current screen, the user goes back to it instead
        // of opening a second detail screen for the same flow.
        if (navController.previousBackStackEntry?.destination?.id == R.id.club_detail_fragment) {
            navController.popBackStack()
        } else {
            navController.navigateSafely(
                R.id.club_detail_fragment,
                ClubDetailFragmentArgs(club.id, false, null).toBundle(),
                options = navOptions {
                    // Otherwise club detail replaces the send-invite screen: the inclusive pop
                    // removes it, so back from club detail does not return to the invite screen.
                    popUpTo(R.id.send_invite_fragment) {
                        inclusive = true
                    }
                }
            )
        }
    }

    override fun goToPastDiscussions(clubId: String) {
        navController.navigateSafely(
            R.id.club_bookshelf_fragment,
            PastDiscussionsFragmentArgs(clubId).toBundle()
        )
    }

    override fun goToPastDiscussion(clubId: String, pastDiscussion: PastDiscussion) {
        navController.navigateSafely(
            R.id.past_book_fragment,
            PastClubBookFragmentArgs(clubId, pastDiscussion).toBundle()
        )
    }

    override fun goToCreateChatRoom(
        clubId: String,
        roomId: String?,
        editName: String?,
        editEmoji: String?,
        editDescription: String?,
        editPrevCoverPhotoUrl: String,
        editAudienceType: ModeratorType
    ) {
        // editPrevCoverPhotoUrl and the edit fields feed the Args, but the club book id comes from
        // the app state for this club, and a null id becomes an empty string through orEmpty.
        navController.navigateSafely(
            R.id.create_chat_room_fragment,
            CreateChatRoomFragmentArgs(
                clubId = clubId,
                roomId = roomId,
                title = editName,
                emoji = editEmoji,
                description = editDescription,
                clubBookId = appStateRepository.getCurrentClubBookId(clubId).orEmpty(),
                clubModType = editAudienceType
            ).toBundle()
        )
    }
    // endregion

    override fun goToClubTrackUpsell(club: Club, clubTrackId: String) {
        navController.navigateSafely(
            R.id.club_track_upsell_fragment,
            ClubTrackUpsellFragmentArgs(clubTrackId, club).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToOrdersPage() {
        navController.navigateSafely(R.id.orders_fragment, options = defaultAnimationOptions)
    }

    // region Book Reviews
    override fun openBookReviewEditor(
        book: Book,
        priorReview: BookReview?,
        priorReviewId: String?,
        priorReviewUserId: String?,
        clubId: String?,
        clubBookId: String?,
        startedFrom: AnalyticsOrigin,
        returnToRoomId: String?,
        milestone: Milestone?,
        milestoneNum: Int?
    ) {
        navController.navigateSafely(
            R.id.create_book_review_fragment,
            CreateBookReviewFragmentArgs(
                book = book,
                priorReview = priorReview,
                priorReviewId = priorReviewId,
                priorReviewUserId = priorReviewUserId,
                clubId = clubId,
                clubBookId = clubBookId,
                startedFrom = startedFrom,
                returnToRoomId = returnToRoomId,
                milestone = milestone,
                milestoneNum = milestoneNum ?: 0
            ).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun openBookReviewFullView(
        review: BookReview?,
        reviewId: String?,
        userIsClubMod: Boolean,
        clubModType: ModeratorType,
        clubContextId: String?,
        clubBookContextId: String?,
        isReadOnly: Boolean,
        origin: AnalyticsOrigin
    ) {
        navController.navigateSafely(
            R.id.book_review_full_view_dialog,
            BookReviewFullViewDialogArgs(
                review = review,
                reviewId = reviewId,
                userIsClubMod = userIsClubMod,
                clubModType = clubModType,
                clubContextId = clubContextId,
                clubBookContextId = clubBookContextId,
                isReadOnly = isReadOnly,
                origin = origin
            ).toBundle()
        )
    }

    override fun openBookReviewByBookIdUserIdFullView(
        userId: String,
        bookId: String,
        isReadOnly: Boolean,
        origin: AnalyticsOrigin
    ) {
        // Used when only the book and user are known. The review object, review id and club
        // context are left at their Args defaults.
        navController.navigateSafely(
            R.id.book_review_full_view_dialog,
            BookReviewFullViewDialogArgs(
                bookId = bookId,
                userId = userId,
                isReadOnly = isReadOnly,
                origin = origin
            ).toBundle()
        )
    }
    // endregion

    // region Explore & Bookshelf
    override fun goToExplore(isTabNavigation: Boolean, tabPosition: Int?) {
        // A bundle is built only when tabPosition is given; otherwise Bundle.EMPTY leaves the
        // explore screen on its own argument defaults.
        navController.navigateSafely(
            R.id.explore_fragment,
            if (tabPosition != null) ExploreFragmentArgs(tabPosition = tabPosition).toBundle() ?: Bundle.EMPTY else Bundle.EMPTY,
            if (isTabNavigation) getTabNavOptions() else defaultAnimationOptions
        )
    }

    override fun goToFreeEbooks() {
        navController.navigateSafely(R.id.free_ebooks_fragment)
    }

    override fun goToBrowseByGenre(genreId: String) {
        navController.navigateSafely(
            R.id.browse_by_genre_fragment,
            BrowseByGenreFragmentArgs(genreId).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToBookshelf(isTabNavigation: Boolean) {
        // showBookLists is always true on this path. Tab or default options are chosen the same
        // way as in goToUserProfile.
        navController.navigateSafely(
            R.id.library_tabs_fragment,
            LibraryTabsFragmentArgs(showBookLists = true).toBundle(),
            if (isTabNavigation) getTabNavOptions() else defaultAnimationOptions
        )
    }

    override fun goToReadingProgressUpdate(book: Book) {
        navController.navigateSafely(
            R.id.reading_progress_update_fragment,
            ReadingProgressUpdateFragmentArgs(book).toBundle(),
            defaultAnimationOptions
        )
    }
    // endregion

    override fun goToDevices() {
        navController.navigateSafely(SettingsFragmentDirections.settingsToDevices())
    }

    override fun goToSubscribeFromFolioDetail() {
        // Dispatches ClearPostSubscribeAction through Common before navigating.
        // goToSubscribeFromReadingClubs below skips this step.
        Common.dispatch(FableNavigation.ClearPostSubscribeAction)
        navController.navigateSafely(
            FolioDetailsFragmentDirections.toSubscribe()
        )
    }

    override fun goToSubscribeFromSettings() {
        Common.dispatch(FableNavigation.ClearPostSubscribeAction)
        navController.navigateSafely(
            SettingsFragmentDirections.settingsToSubscribe()
        )
    }

    override fun goToSubscriptionInfo() {
        navController.navigateSafely(SettingsFragmentDirections.settingsToSubscriptionInfo())
    }

    override fun goToFeatureFlags() {
        navController.navigateSafely(SettingsFragmentDirections.settingsToFeatureFlags())
    }

    override fun goToAnalyticsLogs() {
        navController.navigateSafely(R.id.analytics_logs_dialog)
    }

    override fun goToFolio(folio: Folio) {
        // With no current entry the id is 0, which matches no case and ends in the else branch.
        val curr = navController.currentBackStackEntry?.destination?.id ?: 0
        // Each source screen defines its own action to folio details, so the Directions class is
        // picked from the screen on top. For example, from explore_fragment the
        // ExploreFragmentDirections action is used.
        val direction: NavDirections? = when (curr) {
            R.id.past_folios_fragment -> PastFoliosFragmentDirections.toFolioDetails(folio)
            R.id.explore_fragment -> ExploreFragmentDirections.toFolioDetails(folio)
            else -> {
                Timber.e("Unknown navigation path from %s to Folio Details", // ktlint-disable
                    navController.currentBackStackEntry?.destination?.label)
                // Any other source screen only logs an error, and the call does nothing.
                null
            }
        }

        if (direction != null) {
            navController.navigateSafely(direction)
        }
    }

    override fun goToClubBook(clubId: String, book: Book) {
        navController.navigateSafely(
            R.id.club_book_selection_dialog,
            ClubBookSelectionDialogFragmentArgs(clubId, book).toBundle()
        )
    }

    override fun goToSubscribeFromReadingClubs() {
        navController.navigateSafely(
            ClubsListFragmentDirections.toSubscribe()
        )
    }

    override fun showNuxModal(nuxData: NuxData, clubId: String?) {
        navController.navigateSafely(
            R.id.tabbable_nux_dialog,
            ConfigurableNuxDialogFragmentArgs(nuxData, clubId).toBundle()
        )
    }

    override fun goToNotificationCenter() {
        navController.navigateSafely(
            R.id.notification_center_fragment,
            Bundle.EMPTY,
            options = defaultAnimationOptions
        )
    }

    override fun goToGroupChatInbox() {
        navController.navigateSafely(R.id.group_chat_inbox, Bundle.EMPTY, options = defaultAnimationOptions)
    }

    override fun goToGroupChatInboxFromDeepLink(userId: String) {
        navController.navigateSafely(
            R.id.group_chat_inbox,
            GroupChatInboxFragmentArgs(userId).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToAuthenticatedWebView(
        url: String,
        analyticsOrigin: AnalyticsOrigin,
        showHeader: Boolean?,
        addJavaScriptHandler: Boolean,
        isCurrentUser: Boolean
    ) {
        navController.navigateSafely(
            R.id.webview_fragment,
            WebViewFragmentArgs(url, WebViewNavigation(showHeader), analyticsOrigin, addJavaScriptHandler, isCurrentUser).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToCreateChat() {
        navController.navigateSafely(
            R.id.manage_chat_members,
            Bundle.EMPTY,
            options = defaultAnimationOptions
        )
    }

    override fun goToAddChatMembers(groupChatId: String, groupSize: Int) {
        navController.navigateSafely(
            R.id.manage_chat_members,
            ManageChatMembersFragmentArgs(groupChatId = groupChatId, groupSize = groupSize).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToGroupChatInboxOptions(groupChatId: String) {
        navController.navigateSafely(
            R.id.group_chat_inbox_options_fragment,
            GroupChatInboxOptionsFragmentArgs(groupChatId).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToGroupChatMembersList(groupChatId: String) {
        // If the inbox options screen is on top, it is popped first, so back from the members list
        // skips it and returns to the screen beneath it.
        if (navController.currentDestination?.id == R.id.group_chat_inbox_options_fragment) {
            navController.popBackStack()
        }
        navController.navigateSafely(
            R.id.group_chat_members_fragment,
            GroupChatMembersListFragmentArgs(groupChatId).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToNewGroupChatConversation(groupChatId: String) {
        // When a conversation is directly under the current screen, it is reused by popping back.
        // Otherwise the new conversation replaces the member picker, because popUpTo
        // manage_chat_members is inclusive.
        if (navController.previousBackStackEntry?.destination?.id == R.id.group_chat_conversation) {
            navController.popBackStack()
        } else {
            navController.navigateSafely(
                R.id.group_chat_conversation,
                GroupChatConversationFragmentArgs(groupChatId).toBundle(),
                options = navOptions {
                    popUpTo(R.id.manage_chat_members) {
                        inclusive = true
                    }
                    defaultAnimation()
                }
            )
        }
    }

    override fun goBackIfInGroupChatConversation() {
        // Opens the inbox while inclusively popping any inbox already on the stack. Everything
        // above that inbox, including a conversation, is cleared and a single fresh inbox remains.
        navController.navigateSafely(
            R.id.group_chat_inbox,
            Bundle.EMPTY,
            options = navOptions {
                popUpTo(R.id.group_chat_inbox) {
                    inclusive = true
                }
                defaultAnimation()
            }
        )
    }

    override fun goToGroupChatConversation(groupChatId: String) {
        navController.navigateSafely(
            R.id.group_chat_conversation,
            GroupChatConversationFragmentArgs(groupChatId).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToGroupChatConversationFromDeepLink(groupChatId: String) {
        navController.navigateSafely(
            R.id.group_chat_conversation,
            GroupChatConversationFragmentArgs(groupChatId).toBundle(),
            options = navOptions {
                // The inclusive pop of any conversation already on the stack means a deep link
                // replaces an open conversation instead of stacking another on top.
                popUpTo(R.id.group_chat_conversation) {
                    inclusive = true
                }
                defaultAnimation()
            }
        )
    }

    override fun goToHomeFeed() {
        navController.navigateSafely(
            R.id.home_feed_fragment,
            options = navOptions {
                // Same rule for the home feed: an existing home feed entry and everything above it
                // are replaced by one new instance.
                popUpTo(R.id.home_feed_fragment) {
                    inclusive = true
                }
                defaultAnimation()
            }
        )
    }

    override fun goToAppNotificationSettings() {
        IntentUtils.openAppNotificationSettings(context)
    }

    override fun goToFreeBooksInExplore() {
        // Opens explore with scrollToFreeBooks set and tabPosition 0.
        navController.navigateSafely(
            R.id.explore_fragment,
            ExploreFragmentArgs(scrollToFreeBooks = true, tabPosition = 0).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToSearchFromReadingClub(clubId: String, contentType: ContentType) {
        navController.navigateSafely(
            ClubDetailFragmentDirections.actionClubDetailFragmentToSearchFragment(
                clubIdToPostSelectionTo = clubId,
                contentType = contentType
            )
        )
    }

    override fun goToPostDetail(
        postId: String,
        postType: String?,
        origin: AnalyticsOrigin,
        ignoreSpoilers: Boolean
    ) {
        // item is null, so the detail screen has only the id and type. The overload below passes
        // the whole UserActivity and fixes the origin to HomeFeed.
        navController.navigateSafely(
            R.id.post_detail_fragment,
            PostDetailFragmentArgs(
                item = null,
                postId = postId,
                postType = postType,
                origin = origin,
                ignoreSpoilers = ignoreSpoilers
            ).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToPostDetail(item: UserActivity, ignoreSpoilers: Boolean) {
        navController.navigateSafely(
            R.id.post_detail_fragment,
            PostDetailFragmentArgs(
                item = item,
                postId = item.id,
                postType = item.type,
                origin = AnalyticsOrigin.HomeFeed,
                ignoreSpoilers = ignoreSpoilers
            ).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToCreatePost(
        postId: String,
        book: Book?,
        club: Club?,
        imageUri: Uri?,
        origin: AnalyticsOrigin
    ) {
        // Coming back to an already open post composer: the chosen book or club is written into
        // that entry's savedStateHandle and the screen above it is popped.
        if (navController.previousBackStackEntry?.destination?.id == R.id.create_post_fragment) {
            val savedState = navController.previousBackStackEntry?.savedStateHandle
            // The book takes precedence. The club is stored only when book is null, or when there
            // is no handle, in which case nothing is stored.
            book?.let { savedState?.set("UPDATED_BOOK", it) }
                ?: club?.let { savedState?.set("UPDATED_CLUB", it) }

            navController.popBackStack()
        } else {
            // A new composer gets book and imageUri in its Args; club is used only in the return
            // branch above.
            navController.navigateSafely(
                R.id.create_post_fragment,
                CreatePostFragmentArgs(
                    postId = postId,
                    origin = origin,
                    book = book,
                    imageUri = imageUri
                ).toBundle(),
                defaultAnimationOptions
            )
        }
    }

    override fun goBackToHomeFeed(forceRefresh: Boolean) {
        // The flag is written into the home feed entry before the pop so it is already set when
        // the feed resumes.
        if (forceRefresh) {
            navController.forceHomeFeedRefresh()
        }

        // The non-inclusive pop keeps the home feed itself and removes every screen above it.
        navController.popBackStack(R.id.home_feed_fragment, false)
    }

    override fun forceRefreshOnReturnToHomeFeed() {
        navController.forceHomeFeedRefresh()
    }

    override fun goToHomeFeedItemDetail(
        homeFeedItemId: String?,
        itemId: String,
        type: String,
        origin: AnalyticsOrigin
    ) {
        navController.navigateSafely(R.id.home_feed_item_detail_fragment,
            HomeFeedItemDetailFragmentArgs(homeFeedItemId, itemId, type, origin).toBundle(),
            defaultAnimationOptions)
    }

    override fun goToHomeFeedItemThread(itemId: String, threadParentId: String, itemType: String) {
        navController.navigateSafely(R.id.home_feed_item_thread_fragment,
            HomeFeedItemThreadFragmentArgs(itemId, threadParentId, itemType).toBundle(),
            defaultAnimationOptions)
    }

    override fun updateHomeFeedAfterDeletingPost(deletedItemId: String) {
        // The deleted id must be written before the pop so the resumed feed can see it.
        // deletedHomeFeedItem throws if the home feed is not on the back stack.
        navController.deletedHomeFeedItem(deletedItemId)
        goBackToHomeFeed(forceRefresh = false)
    }

    override fun goToCreateClub(origin: AnalyticsOrigin?) {
        navController.navigateSafely(R.id.club_create_fragment,
            ClubCreateFragmentArgs(origin = origin).toBundle(),
            defaultAnimationOptions)
    }

    override fun goToClubRatingFlow(clubId: String, clubBookId: String) {
        // Runs on the main-thread scope. A non-member gets an error snackbar. A member whose club
        // book is not in app state triggers a fetch of the club's books, and the result is
        // dispatched. In every case it then dispatches ClubSelected with rateBookOnLaunch set, to
        // open the club page.
        launch {
            val clubBook = appStateRepository.getClubBookByClubBookId(clubBookId)
            val isMemberOfClub = appStateRepository.isMemberOfClub(clubId)

            if (!isMemberOfClub) {
                Common.dispatch(
                    FableAction.UI.ShowSnackbar(
                        icon = co.lanvizo.ui.R.drawable.ic_alert_circle_yellow,
                        messageRes = R.string.review_error_not_in_club
                    )
                )
            } else if (clubBook == null) {
                // The club book may not be loaded yet, so fetch the club's books
                val response = withContext(Dispatchers.IO) {
                    // The network call runs on the IO dispatcher and its result is brought back to
                    // the main thread.
                    goToClubRatingResponse(clubId)
                }
                // Any response that is not a Success becomes a failure result carrying the
                // response text in its message, so a GetClubBooksResult is always dispatched for
                // the club.
                val clubBooksResult = when (response) {
                    is NetworkResponse.Success -> FableAction.ClubAction.GetClubBooksResult(clubId, FableResult.Companion.success(response.body))
                    else -> FableAction.ClubAction.GetClubBooksResult(clubId, FableResult.Companion.failure(IllegalStateException("failed to download books; $response")))
                }
                Common.dispatch(clubBooksResult)

                clubBooksResult.clubBooks.value?.firstOrNull { clubBook -> clubBook.id == clubBookId }
            }

            // Send user to the club page
            Common.dispatch(
                FableNavigation.ClubSelected(
                    clubId,
                    origin = AnalyticsOrigin.OpenPushIntent,
                    rateBookOnLaunch = true
                )
            )
        }
    }

    override fun goToAllClubs() {
        // Both clubs list methods use the tab options and differ only in the Args value, 0 here
        // and 1 in goToYourClubs.
        navController.navigateSafely(
            R.id.clubs_list_fragment,
            ClubsListFragmentArgs(0).toBundle(),
            getTabNavOptions()
        )
    }

    override fun goToYourClubs() {
        navController.navigateSafely(
            R.id.clubs_list_fragment,
            ClubsListFragmentArgs(1).toBundle(),
            getTabNavOptions()
        )
    }

    override fun goToRemoveFromLibraryDialog(bookId: String, mediaType: String) {
        navController.navigateSafely(
            R.id.remove_book_from_library_confirm,
            RemoveBookFromLibraryConfirmDialogArgs(bookId, mediaType).toBundle()
        )
    }

    override fun goToManageGenres(showBackButton: Boolean, origin: AnalyticsOrigin) {
        navController.navigateSafely(
            R.id.manage_genres_fragment,
            ManageGenresFragmentArgs(showBackButton, origin).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToManageMutedAndBlocked(origin: AnalyticsOrigin) {
        navController.navigateSafely(
            R.id.manage_muted_and_blocked_fragment,
            ManageMutedAndBlockedFragmentArgs(origin).toBundle(),
            defaultAnimationOptions
        )
    }

    override fun goToManageStreaks() {
        navController.navigateSafely(
            R.id.manage_streaks_fragment,
            options = defaultAnimationOptions
        )
    }

    override fun goToEditStreak(date: String, origin: AnalyticsOrigin, isEdited: Boolean) {
        navController.navigateSafely(R.id.edit_streak_fragment,
            EditStreakFragmentArgs(date, origin, isEdited).toBundle(),
            defaultAnimationOptions)
    }

    override fun exitClub() {
        try {
            // Used only as a check: getBackStackEntry throws IllegalArgumentException when the
            // clubs list is not on the back stack, which sends control to the catch block.
            navController.getBackStackEntry(R.id.clubs_list_fragment)
            // Non-inclusive, so the clubs list stays and every club screen above it is removed.
            navController.popBackStack(R.id.clubs_list_fragment, false)
        } catch (ex: IllegalArgumentException) {
            FableLog.e(
                message = ex.localizedMessage ?: "Error while attempting to leave club",
                throwable = ex,
                key = "pop-backstack-error"
            )
            // Fallback when no clubs list entry exists: logs the error, then returns to the home
            // feed.
            navController.popBackStack(R.id.home_feed_fragment, false)
        }
    }

    override fun goToEomWrap(origin: AnalyticsOrigin) {
        navController.navigateSafely(R.id.eom_wrap_fragment,
            EomWrapFragmentArgs(origin).toBundle(),
            defaultAnimationOptions)
    }
}

/**
 * Sets force_refresh on the home feed entry. Any exception, including the one thrown when the home
 * feed is not on the back stack, is logged instead of rethrown.
 */
fun NavController.forceHomeFeedRefresh() {
    try {
        getBackStackEntry(R.id.home_feed_fragment).savedStateHandle.set("force_refresh", true)
    } catch (e: Exception) {
        FableLog.e("Failed to force Home Feed to refresh", e, "ForceHomeFeedRefresh-Exception", e.toString())
    }
}

/**
 * Unlike forceHomeFeedRefresh, nothing is caught here: if the home feed is not on the back stack,
 * getBackStackEntry throws IllegalArgumentException to the caller.
 */
fun NavController.deletedHomeFeedItem(itemId: String) {
    getBackStackEntry(R.id.home_feed_fragment).savedStateHandle.set("deleted_item_id", itemId)
}
