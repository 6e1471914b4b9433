/*
 * Defines the home feed's analytics events as a sealed hierarchy in which each subtype fixes one
 * event title and builds its property map from its own constructor arguments. The title and map
 * are passed up to FableAnalytics, so a call site only creates the right subtype with the values
 * it has. Property keys and title strings live in one companion, so subtypes that report the same
 * field use the same key. Where an AnalyticsOrigin is involved, its apiName is stored under the
 * starting_from key, and many subtypes default that origin to HomeFeed.
 */
package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

/**
 * Being sealed, every subtype is declared in this file, so a when over HomeFeedAnalytics can be
 * exhaustive. Both constructor parameters have defaults, ITEM_TAP and an empty map, and
 * EndOfFeedReached relies on the empty map.
 */
sealed class HomeFeedAnalytics(
    title: String = HomeFeedAnalytics.ITEM_TAP,
    properties: Map<String, Any> = mapOf()
) : FableAnalytics(title, properties) {

    /**
     * Holds both event titles and property key names as plain strings. ITEM_LIKE_OPEN and
     * ITEM_OPEN_LIKES hold the same value, so either one yields the same event name. OPENED_QUOTE
     * and OPENED_IMAGE are private and can be used only inside this class.
     */
    companion object {
        const val DESTINATION = "destination"
        const val FEED_END_REACHED = "hf_reached_end"
        const val OBJECT_ID = "object_id"
        const val OBJECT_TYPE = "object_type"
        const val ITEM_VIEWED = "home_feed_item_viewed"
        const val ITEM_TAP = "home_feed_item_tap"
        const val ITEM_LIKE = "object_liked"
        const val ITEM_UNLIKE = "object_unliked"
        const val ITEM_LIKE_OPEN = "object_opened_likes"
        const val ITEM_SHARE = "object_tapped_share"
        const val ITEM_OPEN_OPTIONS = "object_opened_options"
        const val ITEM_OPEN_COMMENTS = "object_opened_comments"
        const val ITEM_POST_COMMENT = "object_posted_comment"
        const val ITEM_OPEN_LIKES = "object_opened_likes"
        const val ITEM_DELETE_COMMENT = "object_deleted_comment"
        const val ITEM_ADD_REACTION_TO_COMMENT = "object_comment_reacted"
        const val ITEM_REMOVE_REACTION_FROM_COMMENT = "object_comment_removed_reaction"
        const val ITEM_OPEN_THREAD = "object_opened_thread"
        const val ITEM_BOOKLIST_SCROLLED = "home_feed_list_carousel_swiped"
        const val ITEM_FOLLOW_SUGGESTION_SCROLLED = "home_feed_follow_carousel_swiped"
        const val DESTINATION_TYPE = "destination_type"
        const val DESTINATION_ID = "destination_id"
        const val POST_READ = "read"
        const val POST_DATASOURCE = "datasource"
        const val POST_ID = "post_id"
        const val POST_TYPE = "post_type"
        const val POST_RANK = "post_rank"
        const val POST_URL = "url"
        const val POST_TAPPED_LINK = "post_tapped_link"
        private const val OPENED_QUOTE = "post_opened_quote"
        private const val OPENED_IMAGE = "post_opened_image"
        const val MENTION_TAPPED = "home_feed_tapped_mention_user"
        const val CREATOR_TAP = "home_feed_creator_tap"
        const val USER_ID_TAPPED = "user_id_tapped"
        const val STARTING_FROM = "starting_from"
        const val USER_SEARCH = "user_search_opened"
        const val CREATOR_TOOLS_OPENED = "home_feed_creator_tools_opened"
        const val FOLLOW_SUGGESTIONS_TITLE = "title"
    }

    /**
     * The dataSource list is sent as one string built by joinToString with its default comma and
     * space separator, so listOf("follow", "trending") becomes "follow, trending". Because this is
     * a data class, two views of the same post with equal fields compare equal.
     */
    data class ItemViewed(
        val postId: String,
        val postType: String,
        val rank: Int,
        val read: Boolean = false,
        val dataSource: List<String> = emptyList(),
        val origin: AnalyticsOrigin
    ) : HomeFeedAnalytics(
        title = ITEM_VIEWED,
        mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(POST_RANK, rank),
            Pair(POST_READ, read),
            Pair(POST_DATASOURCE, dataSource.joinToString()),
            Pair(STARTING_FROM, origin.apiName)
        )
    )

    // The one that opens content (club, review, etc).
    data class ItemTap(
        val postId: String,
        val postType: String,
        val destinationId: String,
        val destinationType: String,
        val startingFrom: String? = null,
        val rank: Int
    ) : HomeFeedAnalytics(
        title = ITEM_TAP,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(DESTINATION_ID, destinationId),
            Pair(DESTINATION_TYPE, destinationType),
            Pair(STARTING_FROM, startingFrom ?: AnalyticsOrigin.HomeFeed.apiName),
            Pair(POST_RANK, rank)
        )
    )

    // Item like
    data class ItemLike(
        val postId: String,
        val postType: String,
        val objectId: String,
        val objectType: String,
        val itemIsCurrentlyLiked: Boolean,
        val rank: Int,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedAnalytics(
        title = if (itemIsCurrentlyLiked) ITEM_UNLIKE else ITEM_LIKE,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName),
            Pair(POST_RANK, rank)
        )
    )

    /**
     * Reports the likes list being opened under ITEM_OPEN_LIKES. It carries the same six
     * properties as ItemShare and ItemCommentClick, with the origin defaulting to HomeFeed.
     */
    data class ItemLikeLongClick(
        val postId: String,
        val postType: String,
        val objectId: String,
        val objectType: String,
        val rank: Int,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedAnalytics(
        title = ITEM_OPEN_LIKES,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName),
            Pair(POST_RANK, rank)
        )
    )

    /**
     * Uses the same keys and origin default as ItemLikeLongClick, so only the event title tells a
     * share apart from a likes-list open.
     */
    data class ItemShare(
        val postId: String,
        val postType: String,
        val objectId: String,
        val objectType: String,
        val rank: Int,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedAnalytics(
        title = ITEM_SHARE,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName),
            Pair(POST_RANK, rank)
        )
    )

    /**
     * Unlike its neighbours it takes no rank, so this event never carries post_rank.
     */
    data class ItemOptionsClick(
        val postId: String,
        val postType: String,
        val objectId: String,
        val objectType: String,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedAnalytics(
        title = ITEM_OPEN_OPTIONS,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName)
        )
    )

    /**
     * Records the comments view being opened, including the post's rank and the origin, which
     * defaults to HomeFeed.
     */
    data class ItemCommentClick(
        val postId: String,
        val postType: String,
        val objectId: String,
        val objectType: String,
        val rank: Int,
        val origin: AnalyticsOrigin = AnalyticsOrigin.HomeFeed
    ) : HomeFeedAnalytics(
        title = ITEM_OPEN_COMMENTS,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_TYPE, postType),
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName),
            Pair(POST_RANK, rank)
        )
    )

    /**
     * Sends only the object id and type. It has no origin and no post fields, so nothing ties the
     * event to a post.
     */
    data class ItemOpenedThread(
        val objectId: String,
        val objectType: String
    ) : HomeFeedAnalytics(
        title = ITEM_OPEN_THREAD,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType)
        )
    )

    /**
     * Adding and removing a reaction are two separate titles with identical properties, so the
     * title alone gives the direction.
     */
    data class ItemAddReactionToComment(
        val objectId: String,
        val objectType: String
    ) : HomeFeedAnalytics(
        title = ITEM_ADD_REACTION_TO_COMMENT,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType)
        )
    )

    /**
     * Counterpart of ItemAddReactionToComment, with the same two keys under
     * ITEM_REMOVE_REACTION_FROM_COMMENT.
     */
    data class ItemRemoveReactionFromComment(
        val objectId: String,
        val objectType: String
    ) : HomeFeedAnalytics(
        title = ITEM_REMOVE_REACTION_FROM_COMMENT,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType)
        )
    )

    /**
     * The origin has no default here, so each caller must say where the comment was posted from.
     */
    data class ItemPostedComment(
        val objectId: String,
        val objectType: String,
        val origin: AnalyticsOrigin
    ) : HomeFeedAnalytics(
        title = ITEM_POST_COMMENT,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType),
            Pair(STARTING_FROM, origin.apiName)
        )
    )

    /**
     * Sends the same two object fields as the reaction events, under its own title.
     */
    data class ItemDeletedComment(
        val objectId: String,
        val objectType: String
    ) : HomeFeedAnalytics(
        title = ITEM_DELETE_COMMENT,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType)
        )
    )

    /**
     * Sends the carousel's object id and type when the list carousel is swiped.
     */
    data class BookListItemScrolled(
        val objectId: String,
        val objectType: String
    ) : HomeFeedAnalytics(
        title = ITEM_BOOKLIST_SCROLLED,
        properties = mapOf(
            Pair(OBJECT_ID, objectId),
            Pair(OBJECT_TYPE, objectType)
        )
    )

    /**
     * The suggestionsTitle value is stored under the property key "title". That key is separate
     * from the event title, which stays ITEM_FOLLOW_SUGGESTION_SCROLLED.
     */
    data class FollowSuggestionScrolled(
        val suggestionsTitle: String
    ) : HomeFeedAnalytics(
        title = ITEM_FOLLOW_SUGGESTION_SCROLLED,
        properties = mapOf(
            Pair(FOLLOW_SUGGESTIONS_TITLE, suggestionsTitle)
        )
    )

    /**
     * The constructor takes url before postId, but the map lists post_id first. mapOf keeps
     * insertion order, so any ordered reading of the properties sees post_id before url.
     */
    data class PostLinkTapped(val url: String, val postId: String) : HomeFeedAnalytics(
        title = POST_TAPPED_LINK,
        properties = mapOf(
            Pair(POST_ID, postId),
            Pair(POST_URL, url)
        )
    )

    /**
     * Writes the literal "starting_from", which equals STARTING_FROM, so the key matches the key
     * in the other subtypes.
     */
    data class OpenedQuote(val origin: AnalyticsOrigin) : HomeFeedAnalytics(
        title = OPENED_QUOTE,
        mapOf(Pair("starting_from", origin.apiName))
    )

    /**
     * Mirrors OpenedQuote and differs only in its private title constant.
     */
    data class OpenedImage(val origin: AnalyticsOrigin) : HomeFeedAnalytics(
        title = OPENED_IMAGE,
        mapOf(Pair("starting_from", origin.apiName))
    )

    /**
     * A singleton with no fields, so the title is passed positionally and properties fall back to
     * the base class's empty map.
     */
    object EndOfFeedReached: HomeFeedAnalytics(FEED_END_REACHED)

    /**
     * Stores the mentioned user's id under user_id_tapped rather than under an object or post key.
     */
    data class PostMentionClicked(val userId: String): HomeFeedAnalytics(
        title = MENTION_TAPPED,
        mapOf(Pair(USER_ID_TAPPED, userId))
    )

    /**
     * An object, so its map, with origin fixed to HomeFeed, is built once when the object is first
     * used and is shared by every send.
     */
    object UserSearchTap : HomeFeedAnalytics(
        title = USER_SEARCH,
        mapOf(Pair(STARTING_FROM, AnalyticsOrigin.HomeFeed.apiName))
    )

    /**
     * Built the same way as UserSearchTap, with HomeFeed hard-coded as the origin.
     */
    object CreatorToolsTap : HomeFeedAnalytics(
        title = CREATOR_TOOLS_OPENED,
        mapOf(Pair(STARTING_FROM, AnalyticsOrigin.HomeFeed.apiName))
    )

    /**
     * The destination is a free string, and nothing here checks it against the companion values.
     * For example, CreatorTap(CreatorTap.CLUB) sends destination=club under CREATOR_TAP.
     */
    data class CreatorTap(
        val destination: String
    ) : HomeFeedAnalytics(
        title = CREATOR_TAP,
        properties = mapOf(DESTINATION to destination)
    ) {
        // Lists the destination values meant for CreatorTap. They are nested here, so callers
        // write CreatorTap.REVIEW rather than reaching into the outer companion.
        companion object {
            const val REVIEW = "review"
            const val POST = "post"
            const val CLUB = "club"
            const val BOOK_LIST = "booklist"
        }
    }
}
