/*
 * Defines a closed set of origin values, each holding a fixed apiName string that its subtype
 * passes to the base constructor. Most origins are singleton data objects. FeaturedList,
 * FolioDetails, GenrePage and ListDetailsMedia are data classes that also carry identifiers. The
 * base class is marked for both kotlinx serialization and java.io.Serializable, so a value can be
 * written with either mechanism. The companion object holds snake_case key strings, several of
 * which spell the field names of those data classes.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Analytics origins, each identified by its [apiName].
 */
@Serializable
sealed class AnalyticsOrigin(val apiName: String) : java.io.Serializable {

    /**
     * A data object gets a generated equals that compares by type and a toString that returns its
     * simple name. So an instance restored by either serialization mechanism still equals this one
     * and prints readably.
     */
    @Serializable
    data object ActivityFeed : AnalyticsOrigin("activity_feed")

    @Serializable
    data object AddMediaToList : AnalyticsOrigin("add_media_to_list")

    @Serializable
    data object Announcement : AnalyticsOrigin("announcement")

    @Serializable
    data object AuthorMediaDetailModule : AnalyticsOrigin("author_media_detail_module")

    /**
     * The apiName strings do not share one style: this one is camelCase and GroupChatMembersList's
     * begins with capitals. Any lookup by apiName has to match the exact text.
     */
    @Serializable
    data object BookSampleModal : AnalyticsOrigin("bookSampleModal")

    @Serializable
    data object BookSearchResult : AnalyticsOrigin("search_result")

    @Serializable
    data object BookSearchEmptyState : AnalyticsOrigin("search_empty_state")

    @Serializable
    data object BookStore : AnalyticsOrigin("bookstore")

    @Serializable
    data object CareerUpsell : AnalyticsOrigin("career_upsell")

    @Serializable
    data object Chat : AnalyticsOrigin("chat")

    @Serializable
    data object ClubBookSelection : AnalyticsOrigin("club_book_selection")

    @Serializable
    data object ClubCreation : AnalyticsOrigin("club_creation")

    @Serializable
    data object ClubDetailLockButtonTest : AnalyticsOrigin("club_detail_lock_button_test")

    @Serializable
    data object ClubDetailReadButtonTest : AnalyticsOrigin("club_detail_read_button_test")

    @Serializable
    data object ClubDetails : AnalyticsOrigin("club_detail")

    @Serializable
    data object ClubDirectory : AnalyticsOrigin("club")

    @Serializable
    data object ClubMemberList : AnalyticsOrigin("club_members")

    @Serializable
    data object ContactImport : AnalyticsOrigin("goodreads_contact_import")

    @Serializable
    data object ContactImportFollowSuggestions : AnalyticsOrigin("goodreads_contact_import_follow_suggestions")

    @Serializable
    data object CreateOnFable : AnalyticsOrigin("create_on_fable")

    @Serializable
    data object CreatePost : AnalyticsOrigin("create_post")

    @Serializable
    data object CreateReaction : AnalyticsOrigin("create_reaction")

    @Serializable
    data object CreateReview : AnalyticsOrigin("create_review")

    @Serializable
    data object DeepLink : AnalyticsOrigin("deep_link")

    @Serializable
    data object DiscussionThread : AnalyticsOrigin("discussion_thread")

    @Serializable
    data object EditReadingGoalWidget : AnalyticsOrigin("edit_goal")

    @Serializable
    data object EditorialPost : AnalyticsOrigin("editorial_post")

    @Serializable
    data object EomWrap : AnalyticsOrigin("wrap")

    @Serializable
    data object FeaturedCarousel : AnalyticsOrigin("featured_carousel")

    /**
     * Equality here also compares listId and listName. Two FeaturedList origins for different
     * lists share the apiName "featured_list" but are not equal, so apiName alone does not
     * identify the list.
     */
    @Serializable
    data class FeaturedList(
        val listId: String,
        val listName: String
    ) : AnalyticsOrigin("featured_list")

    @Serializable
    data object FinishedList : AnalyticsOrigin("finished_list")

    /**
     * Only folioId varies between instances; apiName is always "folio".
     */
    @Serializable
    data class FolioDetails(val folioId: String) : AnalyticsOrigin("folio")

    @Serializable
    data object FollowSuggestions : AnalyticsOrigin("hf_suggestions_carousel")

    @Serializable
    data object ForYou : AnalyticsOrigin("for_you_carousel")

    @Serializable
    data object FreeBooksPage : AnalyticsOrigin("free_books_page")

    @Serializable
    data object GenericPost : AnalyticsOrigin("post")

    /**
     * As with FolioDetails, the genre is told apart only by genreId, while apiName stays
     * "genre_page" for every instance.
     */
    @Serializable
    data class GenrePage(val genreId: String) : AnalyticsOrigin("genre_page")

    @Serializable
    data object GoodReadsFooter : AnalyticsOrigin("goodreads_import_footer")

    @Serializable
    data object GoodReadsHeader : AnalyticsOrigin("goodreads_import_header")

    @Serializable
    data object GroupChatMembersList : AnalyticsOrigin("DM_view_members")

    @Serializable
    data object HighlightMessageOverflow : AnalyticsOrigin("highlight_message_overflow")

    @Serializable
    data object HomeFeed : AnalyticsOrigin("home_feed")

    @Serializable
    data object HomeFeedFollowing : AnalyticsOrigin("hf_following")

    @Serializable
    data object HomeFeedForYou : AnalyticsOrigin("hf_for_you")

    @Serializable
    data object HomeFeedFriendCarousel : AnalyticsOrigin("hf_friends_carousel")

    /**
     * HomeFeedModal and ReadingGoalModal both use the apiName "hf_modal", so their apiName values
     * cannot tell them apart; only their types differ.
     */
    @Serializable
    data object HomeFeedModal : AnalyticsOrigin("hf_modal")

    @Serializable
    data object HomePage : AnalyticsOrigin("home_page")

    @Serializable
    data object Library : AnalyticsOrigin("library")

    @Serializable
    data object ListDetail : AnalyticsOrigin("list_detail")

    @Serializable
    data object ListDetailsEmptyState : AnalyticsOrigin("list_detail_empty_state")

    @Serializable
    data object ListDetailsHeader : AnalyticsOrigin("list_detail_header")

    /**
     * Two ListDetailsMedia values are equal only when their sourceListId strings match, and both
     * report "list_detail_media".
     */
    @Serializable
    data class ListDetailsMedia(val sourceListId: String) : AnalyticsOrigin("list_detail_media")

    @Serializable
    data object MediaDetails : AnalyticsOrigin("media_detail")

    @Serializable
    data object NotifCenterFollow : AnalyticsOrigin("tapped_follow_nc")

    @Serializable
    data object NotificationCenter : AnalyticsOrigin("notification_center")

    @Serializable
    data object OnBoarding : AnalyticsOrigin("onboarding")

    @Serializable
    data object OpenPushIntent : AnalyticsOrigin("push")

    @Serializable
    data object PlayStore : AnalyticsOrigin("play_store")

    @Serializable
    data object ProfileFeed : AnalyticsOrigin("profile_feed")

    @Serializable
    data object ProfileLikes : AnalyticsOrigin("profile_likes")

    @Serializable
    data object PublicProfile : AnalyticsOrigin("profile")

    @Serializable
    data object ReactionsAuthors : AnalyticsOrigin("like_sheet")

    @Serializable
    data object Reader : AnalyticsOrigin("reader")

    /**
     * Shares "hf_modal" with HomeFeedModal, as noted there.
     */
    @Serializable
    data object ReadingGoalModal : AnalyticsOrigin("hf_modal")

    @Serializable
    data object RecentlyReviewed : AnalyticsOrigin("recently_reviewed_carousel")

    @Serializable
    data object ReflectionRoom : AnalyticsOrigin("reflection_room")

    @Serializable
    data object ReviewDetails : AnalyticsOrigin("review_detail")

    @Serializable
    data object SeriesDetails : AnalyticsOrigin("series_detail")

    @Serializable
    data object SeriesMediaDetailModule : AnalyticsOrigin("series_media_detail_module")

    @Serializable
    data object Settings : AnalyticsOrigin("settings")

    @Serializable
    data object SimilarMedia : AnalyticsOrigin("similar_media")

    @Serializable
    data object SocialNetwork : AnalyticsOrigin("network")

    @Serializable
    data object StreakManagement : AnalyticsOrigin("streak_management")

    @Serializable
    data object Streaks : AnalyticsOrigin("streaks")

    /**
     * Unknown is an ordinary member with apiName "unknown"; this class has no lookup that falls
     * back to it on its own.
     */
    @Serializable
    data object Unknown : AnalyticsOrigin("unknown")

    @Serializable
    data object UserPost : AnalyticsOrigin("user_post")

    @Serializable
    data object UserSearch : AnalyticsOrigin("user_search")

    /**
     * These constants are plain strings, not origins, and are reached through AnalyticsOrigin
     * rather than any subtype.
     */
    companion object {
        // LIST_ID and LIST_NAME spell in snake_case the two fields of FeaturedList.
        const val LIST_ID = "list_id"
        const val LIST_NAME = "list_name"
        const val FOLIO_ID = "folio_id"
        // SOURCE_LIST_ID matches the field of ListDetailsMedia, and FOLIO_ID and GENRE_ID match
        // FolioDetails and GenrePage. SOURCE_LIST_NAME and STARTING_FROM match no field in this
        // class.
        const val SOURCE_LIST_ID = "source_list_id"
        const val SOURCE_LIST_NAME = "source_list_name"
        const val GENRE_ID = "genre_id"
        const val STARTING_FROM = "starting_from"
    }
}
