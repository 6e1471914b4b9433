/*
 * Routes home feed activities to per-type item modules and turns lists of UserActivity into
 * HomeFeedItemState for display. Routing works either from a raw type string or, for a whole
 * UserActivity, from the classes of its subject and target; anything unmatched falls to
 * unknownItemModule, and that fallback is what hides the article book and list fields in the
 * header. Item modules are created lazily, once per HomeFeedModule, and the same instance serves
 * every item of its kind. convertToHomeFeedItems builds each header through getHeaderState, which
 * routes by item.type, not by subject.
 */
package co.lanvizo.feeds.home

import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.chatmessage.MessageListState
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserActivity
import co.lanvizo.data.actorId
import co.lanvizo.data.isBookList
import co.lanvizo.feeds.home.follow.FollowSuggestionModule
import co.lanvizo.feeds.home.item.AnnouncementItemModule
import co.lanvizo.feeds.home.item.ClubItemModule
import co.lanvizo.feeds.home.item.HomeFeedItemHeaderState
import co.lanvizo.feeds.home.item.HomeFeedItemState
import co.lanvizo.feeds.home.item.ReadingLogItemModule
import co.lanvizo.feeds.home.item.UnknownHomeFeedItemModule
import co.lanvizo.feeds.home.post.detail.PostItemModule
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * HomeFeedModule is responsible for providing support for each of the feed supported activity item types.
 * <p>
 * To add support for a new activity item type:
 *  1. Create a new module, following the pattern of the existing ones
 *  2. Add the type to our [getItemModule] function, and link it to your module
 */
class HomeFeedModule(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    val featureManager: FeatureManager = FableGraph.app.featureManager
) {
    /**
     * Each module is built on first use and then reused, so the identity checks against
     * unknownItemModule below compare against this single instance.
     */
    private val announcementItemModule by lazy { AnnouncementItemModule() }
    private val listItemModule by lazy { BookListItemModule() }
    private val reviewItemModule by lazy { ReviewItemModule() }
    private val postItemModule by lazy { PostItemModule() }
    private val clubItemModule by lazy { ClubItemModule() }
    private val readingLogItemModule by lazy { ReadingLogItemModule() }
    private val followSuggestionModule by lazy { FollowSuggestionModule() }
    private val unknownItemModule by lazy { UnknownHomeFeedItemModule() }

    /**
     * Matching is exact and case-sensitive, and several types share a module: CreateContent,
     * UserPost, EditorialPost and CreateUserContent go to the post module; FinishReading and
     * ReadingProgressLog go to reading log; CreateClub and CreateClubBook go to club;
     * AddToBookList and BookList go to the list module.
     */
    fun getItemModule(type: String?): HomeFeedItemModuleInterface {
        when (type) {
            "AddToBookList" -> {
                return listItemModule
            }

            "AnnouncementCard" -> {
                return announcementItemModule
            }

            "CreateClub" -> {
                return clubItemModule
            }

            "FollowSuggestion" -> {
                return followSuggestionModule
            }

            "CreateContent" -> {
                return postItemModule
            }

            "UserPost" -> {
                return postItemModule
            }

            "EditorialPost" -> {
                return postItemModule
            }

            "FinishReading" -> {
                return readingLogItemModule
            }

            "ReadingProgressLog" -> {
                return readingLogItemModule
            }

            "CreateUserContent" -> {
                return postItemModule
            }

            "CreateClubBook" -> {
                return clubItemModule
            }

            "CreateReview" -> {
                return reviewItemModule
            }

            "BookList" -> {
                return listItemModule
            }

            else -> {
                // A null or unlisted type is logged on every call; getHeaderState routes the same
                // type three times, so one unsupported item logs three errors.
                FableLog.e(
                    "[HomeFeedModule] Unsupported UserActivity type: $type", key = "unsupported_type", value = type
                )
                return unknownItemModule
            }
        }
    }

    /**
     * Derives a routing key from the item's content rather than item.type, and the order of checks
     * decides ties: a review whose target is a book list goes to the review module. item.type is
     * consulted only for FollowSuggestion, and no match yields null, which routes to the unknown
     * module.
     */
    fun getItemModule(item: UserActivity): HomeFeedItemModuleInterface {
        val module = getItemModule(
            when {
                item.subject is ActivityObject.ActivityBookReview -> {
                    "CreateReview"      // a review
                }

                item.target is ActivityObject.ActivityBookList -> {
                    "BookList"          // add to list or create list
                }

                item.subject is ActivityObject.ActivityUserPost -> {
                    "UserPost"          // a user post
                }

                item.subject is ActivityObject.ActivityEditorialPost -> {
                    "CreateContent"     // an editorial post
                }

                item.subject is ActivityObject.ActivityReadingProgressLog -> {
                    "ReadingProgressLog"
                }

                item.type == "FollowSuggestion" -> {
                    "FollowSuggestion"  // follow suggestions
                }

                item.subject is ActivityObject.ActivityClubBook -> {
                    "CreateClubBook"   // book changes within a club
                }

                else -> {
                    null
                }
            }
        )
        // init runs on the shared module instance, so that module holds the state of the most
        // recent item passed here.
        module.init(item)
        return module
    }

    fun convertToHomeFeedItems(
        results: List<UserActivity>, spoilersShown: Set<String>
    ): List<HomeFeedItemState> {
        // Per item, liked is true only when user_data.like is exactly true, missing counters count
        // as 0, and spoilerShown is true when the item's id is in spoilersShown.
        return results.map {
            val liked = it.user_data?.like == true
            val likes = it.counters?.likes ?: 0
            val comments = it.counters?.comments ?: 0
            // The like row depends on the raw type string, so a ReadingProgressLog typed item gets
            // no like row even though its subject routes it to a module.
            val likeRowType = isLikeRowType(it.type)
            val headerState = getHeaderState(it)
            val isSpoileredShown = spoilersShown.contains(it.id)
            val showShare = shouldShowShare(it)
            HomeFeedItemState(
                item = it,
                headerState = headerState,
                isLiked = liked,
                isLikeRowEnabled = likeRowType,
                likes = likes,
                comments = comments,
                spoilerShown = isSpoileredShown,
                showShare = showShare
            )
        }
    }

    /**
     * Share is hidden only for reading progress log subjects; every other subject, including null,
     * shows it.
     */
    private fun shouldShowShare(item: UserActivity): Boolean {
        return when (item.subject) {
            is ActivityObject.ActivityReadingProgressLog -> false
            else -> true
        }
    }

    /**
     * Title and body take the module's override first, then the item's own field, then an empty
     * string. The timestamp shows only when created_at is non-empty and show_timestamp is null or
     * true, so created_at "x" with show_timestamp null shows it. Actors that are not PersonActor
     * give a null actorId and no editorial badge, though club moderators still get the moderator
     * badge.
     */
    fun getHeaderState(item: UserActivity): HomeFeedItemHeaderState {
        val itemModule = getItemModule(item.type)
        val shouldShowArticle = itemModule != unknownItemModule
        return HomeFeedItemHeaderState(
            actorId = (item.actor as? Actor.PersonActor)?.id,
            actorImageUrl = item.image,
            createdAt = item.created_at ?: "",
            title = itemModule.getOverrideTitle(item) ?: item.title ?: "",
            body = itemModule.getOverrideBody(item) ?: item.body ?: "",
            listId = getListId(item),
            listName = getListName(item),
            shouldShowOptions = shouldShowOptions(item),
            shouldShowEditorialBadge = (item.actor as? Actor.PersonActor)?.is_editor == true,
            shouldShowModeratorBadge = (item.actor as? Actor.PersonActor)?.is_moderator == true || item.user_data?.is_club_moderator == true,
            showTimestamp = (item.created_at.isNotNullOrEmpty() && (item.show_timestamp ?: true)),
            book = (item.subject as? ActivityObject.ActivityBookReview)?.book?.takeIf { shouldShowArticle })
    }

    private fun shouldShowOptions(item: UserActivity): Boolean {
        // A missing actor id is checked as an empty string.
        val isCurrentUser = appStateRepository.isCurrentUser(item.actorId() ?: "")
        return when {
            // CreateUserContent shows options even on the current user's own items; every other
            // listed type shows them only on other users' items, so a CreateReview by the current
            // user returns false.
            item.type == "CreateUserContent" -> true
            item.type == "CreateContent" && !isCurrentUser -> true
            item.type == "FinishReading" && !isCurrentUser -> true
            item.isBookList() && !isCurrentUser -> true
            item.type == "CreateReview" && !isCurrentUser -> true
            item.type == "CreateClub" && !isCurrentUser -> true
            item.type == "CreateClubBook" && !isCurrentUser -> true
            else -> false
        }
    }

    /**
     * A null type is not in the set and returns false; AnnouncementCard, CreateClub,
     * CreateClubBook, FollowSuggestion and ReadingProgressLog never get a like row.
     */
    fun isLikeRowType(type: String?): Boolean {
        val likeRowTypes = setOf(
            "CreateReview", "BookList", "AddToBookList", "CreateContent", "CreateUserContent", "UserPost", "EditorialPost", "FinishReading"
        )
        return likeRowTypes.contains(type)
    }

    /**
     * Null both for unsupported types and when the target is not a book list; getListName follows
     * the same rule.
     */
    private fun getListId(item: UserActivity): String? {
        if (getItemModule(item.type) == unknownItemModule) return null
        return (item.target as? ActivityObject.ActivityBookList)?.id
    }

    private fun getListName(item: UserActivity): String? {
        if (getItemModule(item.type) == unknownItemModule) return null
        return (item.target as? ActivityObject.ActivityBookList)?.name
    }

    /**
     * Arguments are positional, so each value lands in whichever slot MessageListState's
     * constructor declares at that position.
     */
    fun getInitialMessageListState() = MessageListState(
        null, false, emptyList(), "", "", "", ModeratorType.UNKNOWN, "", emptyList(), true, -1, true, false, "", "", -1
    )
}
