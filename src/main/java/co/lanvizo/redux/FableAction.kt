/*
 * Defines the closed set of action messages for the app's redux package, grouped into nested
 * sealed classes by area: analytics, books, clubs, downloads, licences, search, sharing, UI and
 * users. Most actions are immutable data classes or singleton objects that carry ids, flags and
 * results. Many come in request and result pairs, where the result repeats the request's ids and
 * adds a FableResult, so a handler can tell which request it answers. Every AnalyticsAction
 * carries an AnalyticsEvent, either passed in ready-made or built in the constructor from ids and
 * an origin. Only SearchSet is serializable, through the SerializersModule declared beside it, and
 * several UI actions hold live Views, lambdas or coroutine dispatchers.
 */
package co.lanvizo.redux

import android.net.Uri
import android.os.IBinder
import android.view.View
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.common.ui.shared.MultiSelectDialogSpec
import co.lanvizo.core.BookDownloadState
import co.lanvizo.core.BookProgress
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.ClubOpenedAction
import co.lanvizo.core.Environment
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FlagValue
import co.lanvizo.core.ReaderHighlightImpl
import co.lanvizo.core.SortOption
import co.lanvizo.core.StoredNotificationMessage
import co.lanvizo.data.ActionCheckResponse
import co.lanvizo.data.ActivityFeedEvent
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.data.AnalyticsEvent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AppConfig
import co.lanvizo.data.AuthEvent
import co.lanvizo.data.Book
import co.lanvizo.data.BookDetailEvent
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.data.BookList
import co.lanvizo.data.BookListEvent
import co.lanvizo.data.BookProgressSyncData
import co.lanvizo.data.BookResourceEvent
import co.lanvizo.data.BookReview
import co.lanvizo.data.BookSeries
import co.lanvizo.data.BooksResponseWrapper
import co.lanvizo.data.BookshelfEvent
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.ClubLanguage
import co.lanvizo.data.ClubMember
import co.lanvizo.data.ClubPrefs
import co.lanvizo.data.CreateClubInviteResponse
import co.lanvizo.data.DiscussionPrompt
import co.lanvizo.data.Entitlement
import co.lanvizo.data.EomWrapAssets
import co.lanvizo.data.Folio
import co.lanvizo.data.FolioBook
import co.lanvizo.data.FolioEvent
import co.lanvizo.data.FolioSwipeEvent
import co.lanvizo.data.GenreWithCount
import co.lanvizo.data.GroupedHighlight
import co.lanvizo.data.HabitsOrigin
import co.lanvizo.data.Highlight
import co.lanvizo.data.LanguageValue
import co.lanvizo.data.License
import co.lanvizo.data.Licenses
import co.lanvizo.data.Milestone
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.OnboardingEvent
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PopularGenre
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.ReadingClubEvent
import co.lanvizo.data.ReadingGoal
import co.lanvizo.data.ReviewResultsSummary
import co.lanvizo.data.ReviewTag
import co.lanvizo.data.ReviewTagCategory
import co.lanvizo.data.SocialConnection
import co.lanvizo.data.SuggestionType
import co.lanvizo.data.ThreadParentType
import co.lanvizo.data.TriplePaneBookshelfEvent
import co.lanvizo.data.UnsyncedAnnotation
import co.lanvizo.data.UpsellEvent
import co.lanvizo.data.User
import co.lanvizo.data.UserActivity
import co.lanvizo.data.UserBookListV2
import co.lanvizo.data.UserPreferences
import co.lanvizo.data.annotations.AnnotationResponse
import co.lanvizo.network.DataPage
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.BitmapInfo
import com.google.android.material.snackbar.Snackbar
import java.io.File
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.modules.polymorphic
import kotlinx.serialization.modules.subclass

/**
 * Sealed root, so a `when` over FableAction or over any nested sealed group can be exhaustive
 * without an else branch. Adding a subtype makes every exhaustive `when` over its group fail to
 * compile until it handles the new case.
 */
sealed class FableAction {

    /**
     * Each subtype overrides `event` with a narrower event type, so code holding the concrete
     * subtype gets, for example, an AuthEvent, while code holding AnalyticsAction sees only
     * AnalyticsEvent. By the braces, the onboarding, reading club, social network and upsell
     * groups further down are also nested inside this class.
     */
    sealed class AnalyticsAction(open val event: AnalyticsEvent) : FableAction() {
        /**
         * The constructor takes `event` as a plain parameter and only forwards it to the parent.
         * Each data subclass then declares its own `override val event`, which puts the event into
         * that subclass's equals, hashCode and toString.
         */
        sealed class AuthAction(event: AuthEvent) : AnalyticsAction(event) {
            data class LoginFailure(override val event: AuthEvent) : AuthAction(event)
            data class Logout(override val event: AuthEvent) : AuthAction(event)
        }

        /**
         * The event is passed through unchanged; this action adds no fields of its own.
         */
        data class BookResourceAction(override val event: BookResourceEvent) : AnalyticsAction(event)

        sealed class BookDetailAction(event: BookDetailEvent) : AnalyticsAction(event) {
            data class StartReading(override val event: BookDetailEvent) : BookDetailAction(event)
        }

        /**
         * Takes the broad AnalyticsEvent because its two subtypes carry different event types,
         * BookshelfEvent and TriplePaneBookshelfEvent, which share no narrower supertype here.
         */
        sealed class BookshelfAction(event: AnalyticsEvent) : AnalyticsAction(event) {
            data class StartReading(override val event: BookshelfEvent) : BookshelfAction(event)
            data class OpenTab(override val event: TriplePaneBookshelfEvent) : BookshelfAction(event)
        }

        /**
         * Each subtype narrows to a nested ActivityFeedEvent case, so an ItemTap action can only
         * be built from an ItemTap event and a MentionTap action only from a MentionTap event.
         */
        sealed class ActivityFeedAction(event: ActivityFeedEvent) : AnalyticsAction(event) {
            data class ItemTap(override val event: ActivityFeedEvent.ItemTap) : ActivityFeedAction(event)
            data class MentionTap(override val event: ActivityFeedEvent.MentionTap) : ActivityFeedAction(event)
        }

        /**
         * Like BookResourceAction, this forwards the given event unchanged and holds nothing else.
         */
        data class BookListAction(override val event: BookListEvent) : AnalyticsAction(event)

        /**
         * Sent as the series detail opened event, carrying the series id and the origin's apiName.
         */
        data class SeriesDetailDisplayed(val origin: AnalyticsOrigin, val seriesId: String) :
            AnalyticsAction(
                AnalyticsEvent(
                    title = FableAnalytics.SeriesDetail.EVENT_SERIES_DETAIL_OPENED,
                    properties = mapOf(
                        FableAnalytics.SeriesDetail.PROP_SERIES_ID to seriesId,
                        FableAnalytics.SeriesDetail.PROP_STARTING_FROM to origin.apiName
                    )
                )
            )

        /**
         * Its full name is AnalyticsAction.FolioAction, and it is distinct from the top-level
         * FableAction.FolioAction that fetches folio books, so imports and `when` branches must
         * use the qualified name. All four subtypes take the same FolioEvent type, so only the
         * class tells them apart.
         */
        sealed class FolioAction(event: FolioEvent) : AnalyticsAction(event) {
            data class Opened(override val event: FolioEvent) : FolioAction(event)
            data class TimeSpent(override val event: FolioEvent) : FolioAction(event)
            data class FullScroll(override val event: FolioEvent) : FolioAction(event)
            data class OpenedBook(override val event: FolioEvent) : FolioAction(event)
        }
        /**
         * Sits directly under AnalyticsAction rather than in the FolioAction group above, so a
         * `when` over that group does not match swipes.
         */
        data class FolioSwipe(override val event: FolioSwipeEvent) : AnalyticsAction(event)

    /**
     * Although indented like a top-level group, this class is declared inside AnalyticsAction's
     * braces, so its full name is FableAction.AnalyticsAction.OnboardingAction. Each subtype
     * carries the same OnboardingEvent type, and the class name alone marks which onboarding step
     * or choice it reports.
     */
    sealed class OnboardingAction(event: OnboardingEvent) : AnalyticsAction(event) {
      data class UserOpenedReadingReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSetReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedReminder(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedGoal(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSetGoal(override val event: OnboardingEvent) : OnboardingAction(event)

      data class LoginLink(override val event: OnboardingEvent) : OnboardingAction(event)

      data class GetStarted(override val event: OnboardingEvent) : OnboardingAction(event)

      data class StepSwipe(override val event: OnboardingEvent) : OnboardingAction(event)

      data class UserSkippedEnablingNotification(override val event: OnboardingEvent) : OnboardingAction(event)
    }

    /**
     * Also nested inside AnalyticsAction. Both subtypes forward a ReadingClubEvent unchanged.
     */
    sealed class ReadingClubAction(event: ReadingClubEvent) : AnalyticsAction(event) {
      data class CreatedClub(override val event: ReadingClubEvent) : ReadingClubAction(event)
      data class OpenedFromListView(override val event: ReadingClubEvent) : ReadingClubAction(event)
    }

        /**
         * Unlike the other analytics groups, this one declares `override val event` in its own
         * constructor, and its subclasses build the event inside the super call from their own
         * fields. Because `event` is not a primary-constructor property of those data classes,
         * their equals, hashCode and toString cover only userId and origin, never the event. It
         * shares its simple name with the top-level FableAction.SocialNetworkAction, which carries
         * follow requests rather than analytics.
         */
        sealed class SocialNetworkAction constructor(override val event: AnalyticsEvent) :
            AnalyticsAction(event) {

            /**
             * For example, userId "u1" with an origin whose apiName is "a" yields title
             * "followed_user" and the properties user_id = "u1" and starting_from = "a".
             */
            data class FollowedUser(val userId: String, val origin: AnalyticsOrigin) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        title = EVENT_FOLLOWED_USER,
                        properties = mapOf(
                            KEY_USER_ID to userId,
                            KEY_STARTING_FROM to origin.apiName
                        )
                    )
                )

            // The user id property is only sent when an id is given.
            data class OpenedFollowersTab(val userId: String?) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        title = EVENT_OPENED_FOLLOWERS_TAB,
                        properties = userId
                            ?.let { userId -> mapOf(KEY_USER_ID to userId) }
                            ?: emptyMap()
                    ))

            /**
             * Built the same way as OpenedFollowersTab: a null userId gives an event with an empty
             * property map, while userId "u2" gives the single entry user_id = "u2".
             */
            data class OpenedFollowingTab(val userId: String?) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        title = EVENT_OPENED_FOLLOWING_TAB,
                        properties = userId
                            ?.let { userId -> mapOf(KEY_USER_ID to userId) }
                            ?: emptyMap()
                    ))

            /**
             * Uses the same two property keys as FollowedUser, so the two events differ only in
             * their titles, "unfollowed_user" and "followed_user".
             */
            data class UnfollowedUser(val userId: String, val origin: AnalyticsOrigin) :
                SocialNetworkAction(
                    AnalyticsEvent(
                        title = EVENT_UNFOLLOWED_USER,
                        properties = mapOf(
                            KEY_USER_ID to userId,
                            KEY_STARTING_FROM to origin.apiName
                        )
                    )
                )

            /**
             * These constants sit in the companion so that the nested subclasses can use them
             * unqualified inside their super-constructor calls, and so that readers of the event
             * map can refer to the same keys.
             */
            companion object {
                const val EVENT_FOLLOWED_USER = "followed_user"
                const val EVENT_OPENED_FOLLOWERS_TAB = "opened_followers_tab"
                const val EVENT_OPENED_FOLLOWING_TAB = "opened_following_tab"
                const val EVENT_UNFOLLOWED_USER = "unfollowed_user"
                const val KEY_STARTING_FROM = "starting_from"
                const val KEY_USER_ID = "user_id"
            }
        }

        /**
         * Each of its ten subtypes forwards an UpsellEvent unchanged. The class name encodes the
         * limit involved (club full, member invites, clubs created, clubs joined) and whether a
         * modal was displayed, dismissed or led to subscribe.
         */
        sealed class UpsellAction constructor(event: UpsellEvent) : AnalyticsAction(event) {
            data class ClubFullLimitDismiss(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubFullLimitModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubMemberInviteLimitModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)

            data class ClubMemberInviteLimitSubscribe(override val event: UpsellEvent) :
                UpsellAction(event)

            data class MaxClubsCreatedDismiss(override val event: UpsellEvent) :
                UpsellAction(event)

            data class MaxClubsCreatedModalDisplayed(override val event: UpsellEvent) :
                UpsellAction(event)

            data class MaxClubsCreatedSubscribe(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedDismiss(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedModalDisplayed(override val event: UpsellEvent) : UpsellAction(event)
            data class MaxClubsJoinedSubscribe(override val event: UpsellEvent) : UpsellAction(event)
        }

    }

    /**
     * Sync is a two-step exchange: SyncAnnotation carries the locally stored annotation out, and
     * SyncAnnotationResult brings back that same annotation next to the server response.
     */
    sealed class AnnotationAction : FableAction() {
        data class SyncAnnotation(
            val unsyncedAnnotation: UnsyncedAnnotation
        ) : AnnotationAction()

        /**
         * Keeps the original unsynced annotation, so a handler can identify which pending
         * annotation the response belongs to. `error` is a separate optional message that defaults
         * to null alongside the FableResult.
         */
        data class SyncAnnotationResult(
            val originalUnsyncedAnnotation: UnsyncedAnnotation,
            val annotationResponse: FableResult<List<AnnotationResponse>>,
            val error: String? = null
        ) : AnnotationAction()
    }

    sealed class BookAction : FableAction() {
        /**
         * Carries only the id; no book data travels with a deletion notice.
         */
        data class BookDeleted(val bookId: String) : BookAction()

        /**
         * Reports the outcome of a download as a plain `success` flag rather than a FableResult.
         * It carries the licence string and both the previous and the current club data, either of
         * which may be null.
         */
        data class BookDownloadComplete(
            val success: Boolean,
            val bookId: String,
            val license: String,
            val previousClubData: ClubData?,
            val clubData: ClubData?
        ) : BookAction()

        /**
         * Carries a bare Int; no range is enforced here.
         */
        data class BookDownloadProgressUpdate(val progress: Int) : BookAction()
        /**
         * Carries the assets object unchanged, to be stored.
         */
        data class CacheEomWrapAssets(val eomWrapAssets: EomWrapAssets) : BookAction()

        /**
         * A plain `object`, so its toString is the default class name plus hash code. The `data
         * object` declarations further down print just their names.
         */
        object GetOwnedBooks : BookAction()

        object GetReviewedBooks : BookAction()

        /**
         * Request half of a pair whose answer is GetBookResult, which carries the full Book.
         */
        data class GetBook(val bookId: String) : BookAction()

        data class GetBookSeries(val seriesId: String) : BookAction()

        data class GetBookResult(val book: Book) : BookAction()

        /**
         * Wraps the list in a FableResult, so a failed fetch arrives through the same action as a
         * successful one.
         */
        data class OwnedBooksGetResult(val books: FableResult<List<OwnedBook>>) : BookAction()

        /**
         * clubBookId is null when chapters are asked for outside a club book. GetChaptersResult
         * repeats both ids so the answer can be matched to this request.
         */
        data class GetChapters(
            val bookId: String,
            val clubBookId: String?,
        ) : BookAction()

        /**
         * Echoes both request ids unchanged alongside the chapter result.
         */
        data class GetChaptersResult(
            val bookId: String,
            val clubBookId: String?,
            val chapters: FableResult<List<Chapter>>,
        ) : BookAction()

        /**
         * Request for clubs suggested for a book; the answer is GetClubSuggestionsResult.
         */
        data class GetClubSuggestions(val bookId: String) : BookAction()

        /**
         * Holds a plain List rather than a FableResult, so this action carries no failure case.
         */
        data class GetClubSuggestionsResult(
            val bookId: String,
            val suggestedClubs: List<Club>,
        ) : BookAction()

        /**
         * DeleteOwnedBook takes only an id, while OwnedBookRemoved and RemoveOwnedBook below carry
         * the whole OwnedBook.
         */
        data class DeleteOwnedBook(val bookId: String) : BookAction()

        /**
         * messageRes is optional and defaults to null; when given, it is an Int resource id for a
         * message.
         */
        data class DeleteBook(val bookId: String, val messageRes: Int? = null) : BookAction()

        data class OwnedBookRemoved(val book: OwnedBook) : BookAction()

        data object RefreshEomWrapAssets: BookAction()

        /**
         * The month and year are passed as a single string; no format is checked here.
         */
        data class EomWrapCompleted(val monthYear: String): BookAction()

        data object EomWrapModalDismissed: BookAction()

        /**
         * Carries a clubBookId that may be null and a forceRefresh flag, and the action itself has
         * no default for that flag, so every caller must choose it.
         */
        data class GetBookProgress(val bookId: String, val clubBookId: String?, val forceRefresh: Boolean) : BookAction()

        /**
         * Two independent boolean flags travel with the book id; neither has a default.
         */
        data class CheckSavePersonalKey(val bookId: String, val white: Boolean, val mini: Boolean) : BookAction()

        /**
         * Pairs one series with its list of books; unlike most results here, it has no failure
         * case.
         */
        data class GetBooksForSeriesResult(val series: BookSeries, val books: List<Book>) : BookAction()

        /**
         * Result half for GetReviewedBooks; the books arrive wrapped in a FableResult.
         */
        data class ReviewedBooksGetResult(
            val booksWrapper: FableResult<BooksResponseWrapper>
        ) : BookAction()

        data class RemoveOwnedBook(
            val book: OwnedBook
        ): BookAction()

        /**
         * Carries a phone number as a raw String; no format is validated here.
         */
        data class SendBookLinkSms(
            val phoneNumber: String,
            val bookId: String,
            val origin: AnalyticsOrigin,
        ): BookAction()
    }

    /**
     * Groups club screen clicks, club fetch and patch requests, and their results. Actions named
     * ...Result carry a FableResult, or, for PatchClubResult, a plain Club.
     */
    sealed class ClubAction : FableAction() {
        /**
         * bookIndex gives the position within the poll at which the book's display info goes.
         */
        data class AddBookToPoll(
            val bookIndex: Int,
            val bookInfo: BookDisplayInfo
        ) : ClubAction()

        /**
         * Carries the club together with the subscription state at the moment of the click, so a
         * handler does not need to look it up again.
         */
        data class ChatScreenJoinClubClicked(
            val club: Club,
            val isFableSubscriptionActive: Boolean,
        ) : ClubAction()

        /**
         * Same fields as ChatScreenJoinClubClicked; only the class distinguishes the two buttons.
         */
        data class ChatScreenBecomeAMemberClicked(
            val club: Club,
            val isFableSubscriptionActive: Boolean,
        ) : ClubAction()

        /**
         * Records a join attempt with whether the action check passed. postJoinAction is optional
         * and is carried forward for whatever should run after joining.
         */
        data class AttemptedToJoin(
            val club: Club,
            val postJoinAction: ClubOpenedAction?,
            val actionCheckPassed: Boolean,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        /**
         * Describes the slot for a new milestone by its number plus the dates and chapter ids of
         * its neighbouring milestones. Any neighbour value may be null.
         */
        data class AddMilestoneClick(
            val club: Club,
            val milestoneNum: Int,
            val prevMilestoneDate: String?,
            val nextMilestoneDate: String?,
            val prevMilestoneChapterId: String?,
            val nextMilestoneChapterId: String?,
        ) : ClubAction()

        // Clubs
        data class ClubChatViewed(val clubId: String) : ClubAction()
        /**
         * Result of GetClubPrefs below; it repeats the club id beside the prefs result.
         */
        data class ClubPrefsResult(val clubId: String, val clubPrefs: FableResult<ClubPrefs>) : ClubAction()
        data class DeleteClub(val clubId: String) : ClubAction()

        /**
         * Same neighbour fields as AddMilestoneClick plus the milestone being edited, which is not
         * null here.
         */
        data class EditMilestoneClick(
            val club: Club,
            val milestone: Milestone,
            val milestoneNum: Int,
            val prevMilestoneDate: String?,
            val nextMilestoneDate: String?,
            val prevMilestoneChapterId: String?,
            val nextMilestoneChapterId: String?
        ) : ClubAction()

        /*
        ANNOTATIONS
          */
        data class GetAnnotations(val bookId: String, val clubBookId: String?) : ClubAction()
        /**
         * Repeats both ids from GetAnnotations, so annotations for one book or club book are not
         * filed under another.
         */
        data class GetAnnotationsResult(
            val bookId: String,
            val clubBookId: String?,
            val annotations: FableResult<List<AnnotationResponse>>
        ) : ClubAction()

        /*
        DISCUSSION PROMPTS
         */
        data class GetClubBookDiscussionPrompts(val clubBookId: String) : ClubAction()
        /**
         * Repeats the clubBookId next to the prompts result, for the same matching reason as the
         * other result actions.
         */
        data class GetClubBookDiscussionPromptsResult(val clubBookId: String, val discussionPrompts: FableResult<List<DiscussionPrompt>>) : ClubAction()

        /**
         * JoinPublicClubResult carries this request's clubId, postJoinAction and origin forward,
         * so the follow-up step and its analytics origin survive the network call.
         */
        data class JoinPublicClub(
            val clubId: String,
            val postJoinAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        /**
         * Adds the member result and a ClubEntry to the request's fields. fromChat defaults to
         * false, so only callers that pass it see true.
         */
        data class JoinPublicClubResult(
            val clubMemberResult: FableResult<ClubMember>,
            val clubId: String,
            val clubEntry: ClubEntry,
            val fromChat: Boolean = false,
            val postJoinAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin,
        ) : ClubAction()

        /**
         * Repeats the clubId beside the list of club books.
         */
        data class GetClubBooksResult(
            val clubId: String,
            val clubBooks: FableResult<List<ClubBook>>
        ) : ClubAction()

        data class GetClubPrefs(val clubId: String): ClubAction()

        /**
         * Keeps the response code next to the result, so a handler can react to a specific status
         * even when the result is a failure. The code may be null.
         */
        data class GetGenericClubResult(
            val clubResult: FableResult<Club>,
            val responseCode: Int?,
        ) : ClubAction()

        data class GetGroupedHighlights(val clubBookId: String) : ClubAction()
        /**
         * Repeats the clubBookId beside the grouped highlights result.
         */
        data class GetGroupedHighlightsResult(
            val clubBookId: String,
            val highlights: FableResult<List<GroupedHighlight>>
        ) : ClubAction()

        data class InviteReadersClick(val club: Club) : ClubAction()

        /**
         * Carries a callback that receives a Boolean. Kotlin compares function values by reference
         * in equals, so two LeaveClub actions with the same ids but separately created callbacks
         * are not equal.
         */
        data class LeaveClub(
            val clubId: String,
            val userId: String,
            val onComplete: (Boolean) -> Unit
        ) : ClubAction()

        // Club-related actions: marking a club opened, genre and language selection, and room and
        // thread clicks.
        data class MarkClubOpenedActionDispatched(
            val clubId: String,
            val action: ClubOpenedAction
        ) : ClubAction()

        /**
         * Unlike OnRoomClick, the milestone here is required, not nullable.
         */
        data class OnReflectionRoomClick(val clubId: String, val clubBookId: String, val roomId: String,
                                         val milestone: Milestone, val milestoneNum: Int) : ClubAction()

        /**
         * milestone and chapter may both be null. isAllChapter defaults to false, so callers only
         * pass it for an all-chapter room.
         */
        data class OnRoomClick(val clubId: String, val clubBookId: String, val clubModType: ModeratorType,
                               val milestone: Milestone?, val milestoneNum: Int, val roomId: String,
                               val chapter: Chapter?, val isClubMember: Boolean, val isAllChapter: Boolean = false) : ClubAction()

        /**
         * threadParentType defaults to MESSAGE and threadParentClubMember to null. Compared with
         * OnRoomThreadClick below, this action names the type field differently and can also carry
         * the member who owns the thread parent.
         */
        data class OnDeepLinkRoomThreadClick(val clubId: String, val clubBookId: String, val roomId: String = "",
                                             val threadId: String, val threadParentType: ThreadParentType = ThreadParentType.MESSAGE,
                                             val isFromMainRoomScreen: Boolean = false,
                                             val threadParentClubMember: ClubMember? = null) : ClubAction()

        /**
         * A Set, so genres that compare equal are held only once.
         */
        data class NewGenresSelected(val newGenres: Set<GenreWithCount>) : ClubAction()

        /**
         * Likewise a Set of language values, so repeats collapse.
         */
        data class NewLanguagesSelected(val languages: Set<LanguageValue>) : ClubAction()

        // Club-related actions, each a data holder for a single club operation.
        data class PatchClubAccessType(val clubId: String, val accessType: String) : ClubAction()
        /**
         * Wraps the patched club in a FableResult, while PatchClubResult below carries a plain
         * Club with no failure case.
         */
        data class PatchClubInfoResult(val clubResult: FableResult<Club>) : ClubAction()
        data class PatchClubMemberAccessDate(val clubId: String) : ClubAction()
        data class PatchClubPrefs(val clubId: String, val prefs: ClubPrefs) : ClubAction()
        data class PatchClubResult(val club: Club) : ClubAction()
        data class RefreshClubResult(val result: FableResult<Club>) : ClubAction()
        /**
         * Registers a list of opened-club actions for one club; MarkClubOpenedActionDispatched
         * then reports them one at a time.
         */
        data class RegisterClubOpenedActions(val clubId: String, val actions: List<ClubOpenedAction>) : ClubAction()
        data class RemoveClub(val clubId: String) : ClubAction()
        /**
         * Carries the full Book rather than only its id.
         */
        data class SelectClubBook(val clubId: String, val book: Book) : ClubAction()

        /**
         * threadType defaults to MESSAGE and isFromMainRoomScreen to false, matching the defaults
         * of OnDeepLinkRoomThreadClick.
         */
        data class OnRoomThreadClick(
            val clubId: String,
            val clubBookId: String,
            val roomId: String = "",
            val threadId: String,
            val threadType: ThreadParentType = ThreadParentType.MESSAGE,
            val isFromMainRoomScreen: Boolean = false
        ) : ClubAction()

        /**
         * Carries a raw phone number with the club id and origin; nothing is validated here.
         */
        data class SendBuyClubSms(val phoneNumber: String, val clubId: String, val origin: AnalyticsOrigin) :
            ClubAction()
        data class UpdateGroupedHighlight(val groupedHighlight: GroupedHighlight) : ClubAction()
    }

    /**
     * notifyUserOnFailure defaults to true on the request and is copied, with no default, into
     * CreateClubInviteResult, so the result handler knows whether a failure should be surfaced.
     */
    sealed class ClubInviteAction : FableAction() {
        data class CreateClubInvite(
            val club: Club,
            val notifyUserOnFailure: Boolean = true
        ) : ClubInviteAction()

        data class CreateClubInviteResult(
            val createClubInviteResponse: FableResult<CreateClubInviteResponse>,
            val club: Club,
            val notifyUserOnFailure: Boolean
        ) : ClubInviteAction()

        /**
         * Carries only the club; no result type for this check is declared in this group.
         */
        data class CheckCreateInviteAction(
            val club: Club
        ) : ClubInviteAction()
    }

    sealed class ClubsAction : FableAction() {
        /**
         * Repeats the userId, so clubs fetched for one user are not stored under another.
         */
        data class ClubsGetForUserResult(val userId: String, val clubs: FableResult<List<Club>>) : ClubsAction()
        data class ClubsGetFeaturedResult(val clubs: FableResult<List<Club>>) : ClubsAction()
        /**
         * book defaults to null when a club is started with no book chosen.
         */
        data class AttemptClubCreate(val book: Book? = null) : ClubsAction()

        /**
         * Genres and languages are lists of plain strings here, while the selection actions above
         * use sets of GenreWithCount and LanguageValue. initialBook, heroImageUri and origin
         * default to null.
         */
        data class CreateClub(
            val title: String,
            val description: String,
            val genresIdList: List<String>,
            val languages: List<String>,
            val accessType: String,
            val theme: String,
            val initialBook: Book? = null,
            val heroImageUri: Uri? = null,
            val origin: AnalyticsOrigin? = null
        ) : ClubsAction()

        data class CreateClubSuccess(val club: Club) : ClubsAction()

        /**
         * Request for the club list, with no parameters.
         */
        object Get : ClubsAction()

        data class GetClubsForUser(val userId: String) : ClubsAction()

        object GetFeaturedClubs : ClubsAction()

        object GetPopularGenres : ClubsAction()
        /**
         * Request and result pair with GetPopularGenres; the result is wrapped in a FableResult.
         */
        data class GetPopularGenresResult(val result: FableResult<List<PopularGenre>>) : ClubsAction()

        data object GetClubGenres : ClubsAction()
        /**
         * Answer to GetClubGenres above; the result is wrapped in a FableResult.
         */
        data class GetClubGenresResult(val result: FableResult<List<GenreWithCount>>) : ClubsAction()

        data object GetClubLanguages : ClubsAction()
        /**
         * Answer to GetClubLanguages above; the result is wrapped in a FableResult.
         */
        data class GetClubLanguagesResult(val result: FableResult<List<ClubLanguage>>) : ClubsAction()

        data class SetHorizontalScrollItemVisibility(val visible: Boolean) : ClubsAction()

        object GetClubsFailedAction : FableAction()
    }

    /**
     * A Request carries the book, device and optional club data, and DownloadBookResult returns a
     * status result for that book.
     */
    sealed class DownloadBook : FableAction() {

        data class Request(
                val bookId: String,
                val deviceId: String,
                val clubData: ClubData?
        ) : DownloadBook()

        /**
         * Singleton with no payload, used for a device licence failure during download.
         */
        object DeviceLicenseError : DownloadBook()

        /**
         * ownedAt defaults to null, so results built without it carry no ownership time.
         */
        data class DownloadBookResult(
                val bookId: String,
                val result: FableResult<OwnedBook.Status>,
                val ownedAt: String? = null
        ) : DownloadBook()
    }

    /**
     * Execute has no payload. Both result types carry the licence as a Base64 string inside a
     * FableResult, one without and one with a book id.
     */
    sealed class DownloadLicense : FableAction() {

        object Execute : DownloadLicense()

        data class DownloadLicenseResult(
                val base64Encoded: FableResult<String>
        ) : DownloadLicense()

        /**
         * Per-book variant of DownloadLicenseResult; the bookId lets the licence be stored for
         * that book.
         */
        data class DownloadBookLicenseResult(
                val bookId: String,
                val base64Encoded: FableResult<String>
        ) : DownloadLicense()

        /**
         * The share of the download read so far, from 0 to 1.
         */
        data class DownloadLicenseProgress(val progress: Float) : DownloadLicense()
    }

    sealed class FTE : FableAction() {

        /**
         * A Set of genre strings, so duplicates collapse.
         */
        data class UpdateFteGenres(val genres: Set<String>) : FTE()
    }

    /**
     * Each download request has a plural result holding several lists, while the singular results
     * carry one BookList. The two visibility actions carry only a boolean.
     */
    sealed class FeaturedAction : FableAction() {
        data object DownloadFeaturedBookLists : FeaturedAction()
        data object DownloadFeaturedWatchLists : FeaturedAction()
        object RefreshForYouBookList : FeaturedAction()

        /**
         * Carries a flat list of books rather than a BookList.
         */
        data class ForYouBookListResult(val result: FableResult<List<Book>>) : FeaturedAction()
        data class FeaturedBookListResult(val result: FableResult<BookList>) : FeaturedAction()
        data class FeaturedWatchListResult(val result: FableResult<BookList>) : FeaturedAction()
        data class FeaturedBookListsResult(val result: FableResult<List<BookList>>) : FeaturedAction()
        data class FeaturedWatchListsResult(val result: FableResult<List<BookList>>) : FeaturedAction()
        data class SetBookListHorizontalScrollVisibility(val visible: Boolean) : FeaturedAction()
        data class SetWatchListHorizontalScrollVisibility(val visible: Boolean) : FeaturedAction()
    }

    sealed class FirebaseAction : FableAction() {
        /**
         * Carries a year as a plain Int; no range is checked here.
         */
        data class SetJoinedYear(val joinedYear: Int) : FirebaseAction()
        /**
         * TokenReceived and TokenUpdated carry the same single string; only the class tells the
         * two moments apart.
         */
        data class FcmTokenReceived(val token: String) : FirebaseAction()
        data class FcmTokenUpdated(val token: String) : FirebaseAction()
    }

    /**
     * Top-level counterpart of AnalyticsAction.FolioAction; the same simple name means references
     * must be qualified.
     */
    sealed class FolioAction : FableAction() {
        sealed class BooksAction : FolioAction() {
            /**
             * Get carries a folio id, and FolioBooksGetResult repeats it, so books from one folio
             * are not stored under another.
             */
            data class Get(val id: String) : BooksAction()
            data class FolioBooksGetResult(
                val id: String,
                val result: FableResult<List<FolioBook>>
            ) : BooksAction()
        }
    }

    // -- App state --
    sealed class GlobalAppState : FableAction() {
        /**
         * A singleton request; its answer is AppConfigReceived, which carries the fetched config.
         */
        object FetchAppConfig : GlobalAppState()
        /**
         * Both update actions carry the app version the prompt was about as an Int.
         */
        data class AppUpdateConfirmed(val appVersion: Int) : GlobalAppState()
        data class AppUpdateCancelled(val appVersion: Int) : GlobalAppState()
        /**
         * Bundles the config with the running app version, the last deprecated version and two
         * build flags, so a handler can compare versions without reading them elsewhere.
         */
        data class AppConfigReceived(
            val appConfig: AppConfig,
            val appVersion: Int,
            val lastAppVersionDeprecated: Int,
            val isAppInternal: Boolean,
            val isAppStaging: Boolean
        ) : GlobalAppState()
        object DeleteAccount : GlobalAppState()
        /**
         * Carries a clubId just as ClubAction.DeleteClub does; the two types are distinct, and a
         * `when` over one group does not match the other.
         */
        data class DeleteClub(val clubId: String) : GlobalAppState()
        object Logout : GlobalAppState()
        object LogoutAndRestartApp : GlobalAppState()
        data object SaveAppStateToDisk : GlobalAppState()
        /**
         * Carries the environment to use when the app restarts.
         */
        data class NukeAppStateButPreserveSettings(val envToUseOnRestart: Environment) : GlobalAppState()
        object ClearLicense : GlobalAppState()
        /**
         * All four campaign fields are required strings; none defaults.
         */
        data class SetTrackingCampaign(val name: String, val medium: String, val source: String, val content: String) : GlobalAppState()
        data class SetFableActionLogging(val enabled: Boolean) : GlobalAppState()
        /**
         * newSortOption may be null.
         */
        data class SetFilterSortOption(val newSortOption: SortOption?) : GlobalAppState()
        object RemoveGoodReadsImport : GlobalAppState()
        object CloseBookstoreValuePropCarousel : GlobalAppState()

        data class UpdateLastReadTime(
            val bookId: String,
        ) : GlobalAppState()

        /**
         * Keyed by bookId, so each book's download state is updated on its own.
         */
        data class UpdateBookDownloadState(
            val bookId: String,
            val bookDownloadState: BookDownloadState,
        ) : GlobalAppState()

        /**
         * Keyed by bookId in the same way as the download state update above.
         */
        data class UpdateBookProgress(
            val bookId: String,
            val progress: BookProgress,
        ) : GlobalAppState()

        data class UpdateCurrentBook(
            val book: Book,
        ) : GlobalAppState()

        /**
         * Pairs one flag with its new value; one action changes one flag.
         */
        data class UpdateFeatureFlag(
            val flag: FeatureFlag,
            val value: FlagValue,
        ) : GlobalAppState()

        data class UpdateDebugRevenueCat(
            val debug: Boolean,
        ) : GlobalAppState()

        /**
         * customOffering may be null.
         */
        data class UpdateDebugRevenueCatOffering(
            val customOffering: String?,
        ) : GlobalAppState()
    }

    // -- Folios --
    sealed class FoliosAction : FableAction() {
        object Get : FoliosAction()
        /**
         * Folios arrive as a map keyed by String, wrapped in a FableResult.
         */
        data class FoliosGetResult(val folios: FableResult<Map<String, Folio>>) : FoliosAction()
    }

    sealed class Habits : FableAction() {

        /**
         * Singleton with no payload.
         */
        object UpdateReadingGoal : Habits()

        /**
         * Hour and minute are plain Ints; no range is checked here.
         */
        data class GoalTimeOfDayComplete(
            val hour: Int,
            val minute: Int,
            val origin: HabitsOrigin,
        ) : Habits()

        /**
         * Uses plural field names, unlike GoalTimeOfDayComplete; here too no range is checked.
         */
        data class GoalTimeSettingComplete(
            val hours: Int,
            val minutes: Int,
            val origin: HabitsOrigin,
        ) : Habits()

        /**
         * Carries only the origin of the goal flow.
         */
        data class GoalConfirmationComplete(
            val origin: HabitsOrigin,
        ) : Habits()
    }

    sealed class Highlights : FableAction() {

        object Get : Highlights()

        /**
         * Answer to Get above; the highlights are wrapped in a FableResult.
         */
        data class HighlightsGetResult(
            val highlights: FableResult<List<Highlight>>,
        ) : Highlights()
    }

    sealed class NotificationAction : FableAction() {
        object CheckForNewNotifications : NotificationAction()

        /**
         * threadId defaults to null.
         */
        data class NotificationMessageCacheInvalidation(
            val threadId: String? = null
        ) : NotificationAction()

        /**
         * Carries both counts as plain Ints.
         */
        data class CheckForNewNotificationsResult(val unreadCount: Int, val totalCount: Int) :
            NotificationAction()

        /**
         * MarkNotificationRead is the request and MarkNotificationReadSuccess echoes the same
         * UserActivity back once it succeeds.
         */
        data class MarkNotificationRead(val notif: UserActivity) : NotificationAction()
        data class MarkNotificationReadSuccess(val notif: UserActivity) : NotificationAction()
        data class MarkActivityAsReadSuccess(val activityId: String) : NotificationAction()
        /**
         * Request and success pair, both singletons with no payload.
         */
        object MarkAllNotificationsRead : NotificationAction()
        object MarkAllNotificationsReadSuccess : NotificationAction()
        object MarkLatestViewed : NotificationAction()
        data class UpdateUnreadCount(val unreadCount: Int) : NotificationAction()
        /**
         * Stores whole pages of activity, as loaded.
         */
        data class CacheNotificationData(val pages: List<DataPage<UserActivity>>) :
            NotificationAction()

        /**
         * Stores one message under its threadId.
         */
        data class CacheNotificationMessage(
            val threadId: String,
            val notificationMessage: StoredNotificationMessage
        ) : NotificationAction()

        data class CacheLatestNotificationId(val id: String) : NotificationAction()
        data class CachePushedNotification(val notif: UserActivity) : NotificationAction()
    }

    sealed class LicensesAction : FableAction() {
        object Get : LicensesAction()
        /**
         * Carries the downloaded licences on success; a failure arrives as the payload-free
         * GetFailed instead of a FableResult.
         */
        data class DownloadedLicenses(val licenses: Licenses) : LicensesAction()
        data class RequestLicense(val bookId: String) : LicensesAction()
        /**
         * Carries the full License to deactivate rather than an id.
         */
        data class DeactivateDevice(val license: License) : LicensesAction()
        object GetFailed : LicensesAction()
    }

    /**
     * Purchases
     */
    sealed class Purchases : FableAction() {
        /**
         * club, postJoinClubAction and origin are all nullable and have no defaults, so callers
         * must pass each one, even when it is null.
         */
        data class PurchaseSuccess(
            val club: Club?,
            val postJoinClubAction: ClubOpenedAction?,
            val origin: AnalyticsOrigin?
        ) : Purchases()

        object GetPurchases : Purchases()
        /**
         * Carries the entitlement received for the user's purchases.
         */
        data class UpdatePurchases(val entitlement: Entitlement) : Purchases()
        object ClearPurchases : Purchases()
        data class SetUserEmail(val email: String) : Purchases()
    }

    /**
     * Reader events
     */
    sealed class ReaderAction : FableAction() {
        /**
         * SaveBookPosition and QueueSaveBookPosition carry the same sync data; only the class
         * chooses between saving now and queueing.
         */
        data class SaveBookPosition(val syncData: BookProgressSyncData) : ReaderAction()
        data class QueueSaveBookPosition(val syncData: BookProgressSyncData) : ReaderAction()
    }

    sealed class SearchAction : FableAction() {
        /**
         * apiName is the string sent for each filter: "out_of_catalog" for OutOfCatalog and
         * "is_standard" for FreeEbooks.
         */
        enum class BookFilter(val apiName: String) {
            OutOfCatalog("out_of_catalog"),
            FreeEbooks("is_standard")
        }
        /**
         * offset is the paging position of the series search; SearchBookSeriesResult repeats the
         * query, search set and offset.
         */
        data class SearchBookSeries(
            val query: String,
            val searchSet: SearchSet,
            val offset: Int
        ) : SearchAction()

        /**
         * The set of results being searched, with the book filters that apply to it.
         */
        @Polymorphic
        @Serializable
        sealed interface SearchSet : java.io.Serializable {
            /**
             * The filters that apply when searching this set, listed as BookFilter values.
             */
            val bookFilters: List<BookFilter>

            @Serializable
            @SerialName("standard")
            data object Standard : SearchSet {
                // Searching the standard set yields the single filter apiName "out_of_catalog".
                override val bookFilters = listOf(BookFilter.OutOfCatalog)
            }

            @Serializable
            @SerialName("only-free")
            data object OnlyFree : SearchSet {
                /**
                 * Searching this set yields the single filter apiName "is_standard".
                 */
                override val bookFilters = listOf(BookFilter.FreeEbooks)
            }

            /**
             * Series-search variant. [bookFilters] is empty.
             */
            @Serializable
            @SerialName("tv-series")
            data object TvSeries : SearchSet {
                /**
                 * Searching this set applies no filter.
                 */
                override val bookFilters = emptyList<BookFilter>()
            }
        }

        /**
         * Serialization module registering the [SearchSet] subtypes.
         */
        object SearchSetSubtypes {
            val subtypesModule: SerializersModule = SerializersModule {
                polymorphic(baseClass = SearchSet::class) {
                    // The subtype is written under its @SerialName, so OnlyFree is written as
                    // "only-free" in the class discriminator.
                    subclass(SearchSet.Standard::class)
                    subclass(SearchSet.OnlyFree::class)
                    subclass(SearchSet.TvSeries::class)
                    // Unknown set names fall back to Standard.
                    defaultDeserializer { SearchSet.Standard.serializer() }
                }
            }
        }

        /**
         * Like SearchBookSeries, this request carries an offset for paging; SearchBooksResult
         * echoes all three inputs.
         */
        data class SearchBooks(val query: String, val searchSet: SearchSet, val offset: Int) : SearchAction()

        /**
         * Repeats the original query, search set and offset, so a handler can drop results for a
         * query that has since changed, or append a later page at the right place.
         */
        data class SearchBooksResult(
            val originalQuery: String,
            val originalSearchSet: SearchSet,
            val result: FableResult<List<Book>>,
            val offset: Int,
        ) : SearchAction()

        /**
         * Same shape as SearchBooksResult, but holding series rather than books.
         */
        data class SearchBookSeriesResult(
            val originalQuery: String,
            val originalSearchSet: SearchSet,
            val result: FableResult<List<BookSeries>>,
            val offset: Int,
        ) : SearchAction()
    }

    sealed class ReviewAction : FableAction() {
        /**
         * Singleton with no payload.
         */
        object SuggestNewTag : ReviewAction()

        object ShowMultipleClubShareDialog : ReviewAction()
        /**
         * hasClub is required and has no default.
         */
        data class ShowEditExistingReviewConfirmDialog(val hasClub: Boolean) : ReviewAction()
        /**
         * Every field is optional, and origin falls back to AnalyticsOrigin.Unknown when no
         * origin is passed.
         */
        data class ShowRatingResults(
            val clubId: String? = null,
            val clubBookId: String? = null,
            val bookId: String? = null,
            val prefetchedSummary: ReviewResultsSummary? = null,
            val origin: co.lanvizo.data.AnalyticsOrigin = co.lanvizo.data.AnalyticsOrigin.Unknown
        ) : ReviewAction()
        /**
         * Carries the whole review rather than its id.
         */
        data class ConfirmDeleteReview(val review: BookReview) : ReviewAction()
        /**
         * imageUrl and url may be null, but bookTitle is required.
         */
        data class ShareReview(
            val imageUrl: String?,
            val url: String?,
            val bookTitle: String
        ) : ReviewAction()
        /**
         * Carries both the review id and the id of the review's author.
         */
        data class ReportReview(val reviewId: String, val reviewUserId: String) : ReviewAction()
        data class GetCurrentUserReviews(val userId: String) : ReviewAction()

        object RefreshReviewTags : ReviewAction()
        /**
         * Carries the tags twice: as a map keyed by String, and grouped into categories.
         */
        data class RefreshReviewTagsSuccess(
            val reviewTags: Map<String, ReviewTag>,
            val categorizedTags: List<ReviewTagCategory>
        ) : ReviewAction()
    }

    sealed class ShareAction : FableAction() {
        /**
         * snackbarAnchor is optional and defaults to null. Both the clip label and the text are
         * TextResource values, so either can be built from a string resource or from plain text.
         */
        data class CopyTextToClipboard(
            val snackbarAnchor: View? = null,
            val clipLabel: TextResource,
            val text: TextResource,
        ) : ShareAction()

        /**
         * ShareText takes a TextResource, while ShareTextPlain takes a raw String.
         */
        data class ShareText(val text: TextResource) : ShareAction()

        data class ShareTextPlain(val text: String) : ShareAction()

        data class OpenWebLink(val url: String) : ShareAction()

        /**
         * Carries only the URL of the PDF.
         */
        data class OpenPdf(
            val url: String
        ) : ShareAction()

        /**
         * The four image-sharing actions share the same optional title, caption and fallback, and
         * differ only in the image source: one bitmap, a URL, a File or a list of bitmaps.
         */
        data class ShareImage(
            val title: TextResource? = null,
            val imageInfo: BitmapInfo,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShareImageByUrl(
            val title: TextResource? = null,
            val imageUrl: String,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShareImageByFile(
            val title: TextResource? = null,
            val imageFile: File,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        data class ShareImages(
            val title: TextResource? = null,
            val imageInfo: List<BitmapInfo>,
            val caption: TextResource? = null,
            val fallback: TextResource? = null
        ) : ShareAction()

        /**
         * clubContext defaults to null, while origin is required.
         */
        data class ShowFableReferralDialog(
            val clubContext: Club? = null,
            val origin: AnalyticsOrigin)
            : ShareAction()

        object ShareFable : ShareAction()

        data object SupportEmail : ShareAction()
    }

    sealed class UI : FableAction() {
        object CloseDialog : UI()
        object DismissProgressDialog : UI()

        // Runs the block on the given dispatcher, with the main view passed in.
        data class ExecuteWithMainScope(
            val dispatcher: CoroutineDispatcher = Dispatchers.Main,
            val block: suspend CoroutineScope.(View) -> Unit
        ) : UI()

        object HideBottomNavigation : UI()

        /**
         * windowToken defaults to null.
         */
        data class HideKeyboard(val windowToken: IBinder? = null) : UI()

        sealed class ChatAction : UI() {
            data class SpectatorChatAttempt(
                val club: Club,
                val isFableSubscriptionActive: Boolean,
                val actionCheckPassed: Boolean
            ) : UI()
        }

        sealed class HomePageAction : UI() {
            /**
             * Carries the new pager position as an Int.
             */
            data class FolioPagerPageChanged(val position: Int) : HomePageAction()
            data class ClubPagerPageChanged(val position: Int) : UI()
            data class FeaturedClubJoinButtonClicked(val club: Club) : UI()
        }

    /**
     * ShowAlertMessageDialog takes the message as text, and ShowAlertDialog takes it as an Int.
     * showSupportLink defaults to false in both.
     */
    data class ShowAlertMessageDialog(val message: String, val showSupportLink: Boolean = false) : UI()
    data class ShowAlertDialog(val message: Int, val showSupportLink: Boolean = false) : UI()
    object ShowActiveClubLimitDialog : UI()
    object ShowClubFullLimitDialog : UI()
    object ShowConfirmExitDialog : UI()
    /**
     * Carries a full ContextMenuSpec describing the menu.
     */
    data class ShowContextMenu(val menuSpec: ContextMenuSpec) : UI()
    data class ReportUserProfile(val user: User) : UI()
    /**
     * Carries the report body as a plain String.
     */
    data class SendUserComplaintReport(val body: String) : UI()
    sealed class ReadingClubPageAction : UI() {
      /**
       * Carries the subscription, membership, ownership, free and preview flags together, so a
       * handler can choose what to open without further lookups.
       */
      data class ReadingClubCurrentBookClicked(
        val club: Club,
        val isFableSubscriptionActive: Boolean,
        val isMemberOfClub: Boolean,
        val book: Book,
        val isFree: Boolean,
        val hasPreview: Boolean,
        val clubBookId: String,
        val bookOwnedByCurrentUser: Boolean
      ) : UI()

      /**
       * isMiniReader is required and has no default.
       */
      data class ClubHighlightClicked(
        val clubId: String,
        val highlight: ReaderHighlightImpl,
        val isMiniReader: Boolean
      ) : UI()

      /**
       * Carries a list of prompt ids, not a single id.
       */
      data class DiscussionPromptClicked(
        val clubId: String,
        val clubBookId: String,
        val promptIdList: List<String>
      ) : UI()
    }

        /**
         * Same fields as ShowSnackbar except duration, with no secondary constructors, so the
         * message must already be a TextResource.
         */
        data class ShowDebugSnackbar(
            val anchorView: View? = null,
            val icon: Int = 0,
            val message: TextResource,
            val action: TextResource? = null,
            val actionFunc: (() -> Unit)? = null
        ) : UI()

        object ShowDeleteAccountDialog : UI()

        /**
         * Carries only the clubId of the club to delete.
         */
        data class ShowDeleteClubDialog(
            val clubId: String
        ) : UI()

        /**
         * The dispatch callback is typed (Any) -> Unit, so the dialog can send any further action
         * through it.
         */
        data class ShowEnableClubNotifsDialog(
            val clubId: String,
            val dispatch: (Any) -> Unit
        ) : UI()

        /**
         * Carries a full AlertDialogSpec describing the dialog.
         */
        data class ShowFableAlertDialog(val spec: AlertDialogSpec) : UI()

        /**
         * limit may be null.
         */
        data class ShowFreeTierClubLimitDialog(val limit: Int?) : UI()

        /**
         * maxLimit defaults to null.
         */
        data class ShowGenresDialog(
            val club: Club?,
            val selectedGenres: Set<GenreWithCount>,
            val allGenres: Set<GenreWithCount>,
            val maxLimit: Int? = null
        ) : UI()

        /**
         * limit may be null here as well.
         */
        data class ShowInviteLimitDialog(val limit: Int?) : UI()

        /**
         * Carries a dispatch callback like ShowEnableClubNotifsDialog.
         */
        data class ShowJoinClubNuxModals(
            val clubId: String,
            val dispatch: (Any) -> Unit
        ) : UI()

        /**
         * Holds the target View itself, not an id.
         */
        data class ShowKeyboard(
            val target: View
        ) : UI()

    // UI actions
        data class ShowLanguagesDialog(val club: Club?, val selectedLanguages: Set<LanguageValue>, val allLanguages: Set<ClubLanguage>, val maxLimit: Int? = null) : UI()
        object ShowMarketingEmailsDialog : UI()
        data class ShowMultiSelectDialog(val spec: MultiSelectDialogSpec) : UI()
        object ShowNotificationPermissionNudgeModal : UI()
        /**
         * Carries the same kind of (Any) -> Unit dispatch callback as ShowReferralsModal below.
         */
        data class ShowNotificationsModal(val clubId: String, val dispatch: (Any) -> Unit) : UI()
        /**
         * shouldShow defaults to true, so hiding the spinner needs an explicit false.
         */
        data class ShowProfileSpinner(val shouldShow: Boolean = true) : UI()
        object ShowProgressDialog : UI()
        data class ShowReferralsModal(val clubId: String, val dispatch: (Any) -> Unit) : UI()
        object ShowRemoveGoodReadsImportDialog : UI()
        data class ShowRemoveOwnedBookDialog(val book: OwnedBook) : UI()
        /**
         * quoteHeading, quoteKey and quoteParent may each be null, while bookId and quoteText are
         * required.
         */
        data class ShowShareQuoteDialog(
            val bookId: String,
            val quoteText: String,
            val quoteHeading: String?,
            val quoteKey: String?,
            val quoteParent: QuoteParent?
        ) : UI()

        /**
         * The primary form takes a ready-made TextResource. icon defaults to 0 and duration to
         * Snackbar.LENGTH_SHORT; the secondary constructors below convert their message inputs
         * into this form.
         */
        data class ShowSnackbar(val anchorView: View? = null,
                                @DrawableRes val icon: Int = 0,
                                val message: TextResource,
                                val action: TextResource? = null,
                                val actionFunc: (() -> Unit)? = null,
                                val duration: Int = Snackbar.LENGTH_SHORT): UI() {

            // Wraps the plain string with TextResource.fromText and no format arguments.
            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        message: String,
                        action: TextResource? = null,
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT): this (anchorView, icon, TextResource.fromText(message), action, actionFunc, duration)

            // Wraps the string resource id with TextResource.fromStringId and no format arguments.
            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        @StringRes message: Int,
                        action: TextResource? = null,
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT): this (anchorView, icon, TextResource.fromStringId(message), action, actionFunc, duration)

            // Builds the message and action from either a string resource or plain text; null format args become "".
            constructor(anchorView: View? = null,
                        @DrawableRes icon: Int = 0,
                        @StringRes messageRes: Int = 0,
                        messageText: String? = null,
                        messageFormatArgs: List<Any?> = emptyList(),
                        @StringRes actionRes: Int = 0,
                        actionText: String? = null,
                        actionFormatArgs: List<Any?> = emptyList(),
                        actionFunc: (() -> Unit)? = null,
                        duration: Int = Snackbar.LENGTH_SHORT
            ) : this(
                anchorView,
                icon,
                if (messageRes != 0) {
                    // A non-zero messageRes takes precedence over messageText. For example,
                    // messageRes R.string.x with format args [null, 3] builds fromStringId(x, "",
                    // 3).
                    TextResource.fromStringId(messageRes, *messageFormatArgs.map { it ?: "" }.toTypedArray())
                } else {
                    // Used only when messageRes is 0. If messageText is also null, checkNotNull
                    // throws IllegalStateException with the given message. For example,
                    // messageText "Saved %s" with args [null] becomes fromText("Saved %s", "").
                    TextResource.fromText(
                        checkNotNull(messageText) { "Snackbar requires either messageRes or messageText" },
                        *messageFormatArgs.map { it ?: "" }.toTypedArray()
                    )
                },
                when {
                    // A non-zero actionRes takes precedence over actionText, with null format args
                    // replaced by "" as for the message.
                    actionRes != 0 -> TextResource.fromStringId(actionRes, *actionFormatArgs.map { it ?: "" }.toTypedArray())
                    // When actionRes is 0 and actionText is null, the action becomes null, even if
                    // an actionFunc is given.
                    actionText != null -> TextResource.fromText(actionText, *actionFormatArgs.map { it ?: "" }.toTypedArray())
                    else -> null
                },
                actionFunc,
                duration
            )

        }
        /**
         * No constructor logic picks between messageText and messageRes here. formatArgs is a
         * List<Any>, so unlike ShowSnackbar it cannot hold nulls.
         */
        data class ShowToast(val messageText: String? = null, @StringRes val messageRes: Int = 0, val formatArgs: List<Any> = emptyList(), val duration: Int = Toast.LENGTH_SHORT): UI()
        /**
         * Carries the new item list for a multi-select dialog that is already shown.
         */
        data class UpdateMultiSelectDialogItems(val items: List<MultiSelectDialogSpec.MultiSelectItem>): UI()
    }

    /**
     * Top-level group that carries follow requests and connection updates. Its analytics
     * counterpart AnalyticsAction.SocialNetworkAction has the same simple name.
     */
    sealed class SocialNetworkAction : FableAction() {
        /**
         * FollowUser and UnfollowUser carry the same userId and origin as the analytics
         * FollowedUser and UnfollowedUser events above.
         */
        data class FollowUser(val userId: String, val origin: AnalyticsOrigin) : SocialNetworkAction()
        /**
         * Accepts any Collection of connections, not only a List or a Set.
         */
        data class TrackUpdatedConnections(val connections: Collection<SocialConnection>) : SocialNetworkAction()
        data class UnfollowUser(val userId: String, val origin: AnalyticsOrigin) : SocialNetworkAction()
        object UpdateSocialNetworkInfo : SocialNetworkAction()
        /**
         * Carries the id of the other user in the relationship.
         */
        data class UpdateSocialNetworkRelationship(val otherUserId: String) : SocialNetworkAction()
    }

    sealed class UpdateProfileImageAction: FableAction() {
        /**
         * url may be null. fromChat defaults to false, as it does across the profile actions
         * below.
         */
        data class Finish(val url: String?, val clubId: String, val clubBookId: String, val fromChat: Boolean = false): UpdateProfileImageAction()
    }

    sealed class UpdateProfileNameAndBioAction: FableAction() {
        /**
         * Carries the user together with the club and club book ids, so the flow can return to
         * that club context afterwards.
         */
        data class AddProfileImageClick(
            val user: User,
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ): UpdateProfileNameAndBioAction()
    }

    /**
     * All three subtypes carry the same clubId, clubBookId and fromChat fields; only the class
     * tells which choice was made in the primer dialog.
     */
    sealed class UpdateProfileOnboardingPrimerDialogAction : FableAction() {
        data class GoToUpdateProfileOnboarding(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()

        data class UpdateProfileLater(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()

        data class UpdateProfileOk(
            val clubId: String,
            val clubBookId: String,
            val fromChat: Boolean = false
        ) : UpdateProfileOnboardingPrimerDialogAction()
    }

    sealed class UserAction : FableAction() {
        object GetMe : UserAction()
        /**
         * The user arrives wrapped in a FableResult, so failure also comes through this action.
         */
        data class GetMeResult(val user: FableResult<User>) : UserAction()
        data class GetUser(val userId: String) : UserAction()
        data class BlockUser(val userId: String) : UserAction()
        data object ClearLastGroupChatId : UserAction()
        object DeleteReadingGoal : UserAction()

        /**
         * Holds the context of an action check: the uri, the response and optional book, club and
         * origin. The three attempt flags default to false and postJoinClubAction to null, so
         * callers set only the ones that apply.
         */
        data class ActionCheckResult(
            val success: Boolean,
            val uri: String,
            val actionCheckResult: ActionCheckResponse?,
            val book: Book? = null,
            val club: Club? = null,
            val origin: AnalyticsOrigin? = null,
            val attemptToJoin: Boolean = false,
            val spectatorChatAttempt: Boolean = false,
            val attemptInvite: Boolean = false,
            val postJoinClubAction: ClubOpenedAction? = null
        ) : UserAction()

        /**
         * Same trio of clubId, clubBookId and fromChat as UpdateProfileImageDone below.
         */
        data class UpdateProfileNameAndBioSuccess(
                val clubId: String,
                val clubBookId: String,
                val fromChat: Boolean = false,
        ) : UserAction()

        data object GetUserId : UserAction()

        object GetUserPreferences : UserAction()

        /**
         * Carries the userId whose reading goal is requested; the answer is UserReadingGoalResult.
         */
        data class GetUserReadingGoal(
                val userId: String,
        ) : UserAction()

        /**
         * pic may be null.
         */
        data class UpdateProfileImageSuccess(
                val pic: String?,
        ) : UserAction()

        /**
         * The updated user arrives wrapped in a FableResult.
         */
        data class UpdateMeResult(
                val user: FableResult<User>,
        ) : UserAction()

        data class UpdateProfileImageDone(
                val clubId: String,
                val clubBookId: String,
                val fromChat: Boolean = false,
        ) : UserAction()

        data object HandleUserBirthDate : UserAction()

        /**
         * Carries the number as a raw String; no format is validated here.
         */
        data class SavePhoneAction(
                val number: String,
        ) : UserAction()

        /**
         * Unlike GetMeResult, this carries a plain User with no failure case.
         */
        data class GetUserResult(val user: User) : UserAction()
        data class InitializeGroupChatAbly(val userId: String) : UserAction()
        data class ShareUser(val user: User) : UserAction()
        data class UnreadGroupChatMessages(val hasUnreadMessages: Boolean) : UserAction()
        data class SaveLastGroupChatId(val groupChatId: String) : UserAction()
        data class UnblockUser(val userId: String) : UserAction()
        /**
         * date may be null.
         */
        data class UpdateBirthdaySuccess(val date: String?) : UserAction()

        /**
         * uri defaults to null and showSnack to true, so callers must pass false to suppress the
         * snackbar.
         */
        data class UpdateUser(val user: User, val uri: Uri? = null, val showSnack: Boolean = true) : UserAction()
        /**
         * UpdateUserPreferences carries the request, and UserPreferencesUpdated carries the same
         * type once the update has been applied.
         */
        data class UpdateUserPreferences(val prefs: UserPreferences) : UserAction()
        data class UserPreferencesUpdated(val prefs: UserPreferences) : UserAction()
        data class UserReadingGoalResult(val readingGoal: ReadingGoal) : UserAction()
    }

    sealed class UserActivityTimelineAction : FableAction() {
        /**
         * Keyed by userId, unlike CacheTimelineData below, which stores pages without a user.
         */
        data class CacheUserActivityData(val userId: String, val pages: List<DataPage<UserActivity>>) : UserActivityTimelineAction()
        data class CacheTimelineData(val pages: List<DataPage<UserActivity>>) : UserActivityTimelineAction()
        object CheckTimelineLatestActivity : UserActivityTimelineAction()
        data class CacheTimelineLatestActivityId(val id: String) : UserActivityTimelineAction()
        object MarkTimelineLatestViewed : UserActivityTimelineAction()
        object DismissedWelcomeItem : UserActivityTimelineAction()
        data class SetHorizontalScrollItemVisibility(val visible: Boolean) : UserActivityTimelineAction()
        /**
         * Pairs the activity id with a SuggestionType.
         */
        data class PostActivitySuggestion(val activityId: String, val type: SuggestionType) : UserActivityTimelineAction()
    }

    sealed class UserBookListAction : FableAction() {
        /**
         * removeListIds defaults to null and reread to false. The Unit result records only whether
         * the change succeeded.
         */
        data class BookAddedToLists(
            val origin: AnalyticsOrigin,
            val book: Book,
            val addListIds: List<String>,
            val removeListIds: List<String>? = null,
            val reread: Boolean = false,
            val result: FableResult<Unit>
        ) : UserBookListAction()

        /**
         * bookIdToAdd may be null when the new list is created without a book to add.
         */
        data class BookListCreated(
            val origin: AnalyticsOrigin,
            val listResult: FableResult<UserBookListV2>,
            val bookIdToAdd: String?
        ) : UserBookListAction()

        /**
         * BookListDeleted and BookRemovedFromList both carry a mediaType string beside their ids
         * and a Unit result.
         */
        data class BookListDeleted(
            val listId: String,
            val mediaType: String,
            val result: FableResult<Unit>
        ) : UserBookListAction()

        data class BookListEdited(
            val origin: AnalyticsOrigin,
            val listResult: FableResult<UserBookListV2>
        ) : UserBookListAction()

        object ClearListsContainingBook : UserBookListAction()

        data class BookRemovedFromList(
            val bookId: String,
            val listId: String,
            val mediaType: String,
            val result: FableResult<Unit>
        ) : UserBookListAction()

        data class BookListViewed(val listId: String) : UserBookListAction()

        /**
         * bookType is a plain String.
         */
        data class BookSaveButtonPressed(
            val origin: AnalyticsOrigin,
            val bookId: String,
            val bookType: String
        ) : UserBookListAction()

        data class ConfirmDeleteBookList(val list: UserBookListV2) : UserBookListAction()

        /**
         * Started and Finished share the bookId, and the result is a Set of list id strings, so
         * ids appear at most once.
         */
        data class GetListsContainingBookStarted(val bookId: String) : UserBookListAction()

        data class GetListsContainingBookFinished(
            val bookId: String,
            val result: FableResult<Set<String>>
        ) : UserBookListAction()

        /**
         * userIdOverride defaults to null.
         */
        data class RefreshCurrentUserLists(val userIdOverride: String? = null) :
            UserBookListAction()
        /**
         * confirmed defaults to false and snackbarAnchor to null.
         */
        data class RemoveBookFromLibrary(
            val bookId: String,
            val mediaType: String,
            val confirmed: Boolean = false,
            val snackbarAnchor: View? = null,
        ) : UserBookListAction()
        data class RemoveLocalDownload(
            val origin: AnalyticsOrigin,
            val bookId: String,
        ) : UserBookListAction()
        data class ShareList(
            val list: UserBookListV2,
        ) : UserBookListAction()
        data class UpdateListImages(val listIds: List<String>) : UserBookListAction()
        /**
         * newPrivacy is a plain String.
         */
        data class UpdatePrivacy(
            val list: UserBookListV2,
            val newPrivacy: String,
            val origin: AnalyticsOrigin,
        ) : UserBookListAction()
    }

    sealed class UserPostAction: FableAction() {
        /**
         * DeletePost takes the same postId, activityId and origin as ShowDeleteConfirmationDialog
         * below, and activityId may be null in both.
         */
        data class DeletePost(
            val postId: String,
            val activityId: String?,
            val origin: AnalyticsOrigin,
        ) : UserPostAction()
        /**
         * Carries the post id and the id of the post's author.
         */
        data class ReportPost(
            val postId: String,
            val postUserId: String,
        ) : UserPostAction()
        data class ShowDeleteConfirmationDialog(
            val postId: String,
            val activityId: String?,
            val origin: AnalyticsOrigin,
        ) : UserPostAction()
    }

}
