/*
 * Turns a paged stream of UserActivity items into feed rows by matching each item's type string to
 * a view type and building the holder registered for it. The adapter keeps its own copies of the
 * followed-user set and the user's club ids. When newer app state arrives, it rebuilds `contents`
 * so that every data row carries the current following and joined flags. Items passed to
 * applyInlineItemUpdate get the same following stamp. Read state is changed through pagingLogic
 * rather than by editing `contents` directly.
 */
package co.lanvizo.fable.ui.main.activityfeed

import android.view.LayoutInflater
import android.view.ViewGroup
import co.lanvizo.core.AppState
import co.lanvizo.data.UserActivity
import co.lanvizo.data.updateFollowingStatus
import co.lanvizo.data.updateJoinedStatus
import co.lanvizo.fable.ui.main.notificationcenter.CreatedPostViewHolder
import co.lanvizo.fable.ui.main.notificationcenter.ModeratorReminderViewHolder
import co.lanvizo.fable.ui.main.notificationcenter.NewBookViewHolder
import co.lanvizo.fable.ui.main.notificationcenter.NewFollowerViewHolder
import co.lanvizo.fable.ui.main.notificationcenter.UserPostMentionViewHolder
import co.lanvizo.fable.ui.main.shared.BindingViewHolder
import co.lanvizo.fable.ui.main.shared.PagingAdapter
import co.lanvizo.network.PagingContainer
import co.lanvizo.network.PagingLogic
import co.lanvizo.ui.PositionCache

class ActivityAdapter(
    pagingLogic: PagingLogic<UserActivity>,
    private var following: Set<String> = setOf(),
    private var followingLastUpdated: Long = 0,
    private var currentUserClubs: Set<String>,
) : PagingAdapter<UserActivity, BindingViewHolder<UserActivity>>(pagingLogic) {

    /**
     * Pairs an activity type string with a factory that builds the holder for that type.
     */
    class AdapterItem(
        val type: String,
        val holder: (LayoutInflater, ViewGroup) -> BindingViewHolder<UserActivity>
    )

    /**
     * An entry's position in this set is its view type: getItemViewType returns the index and
     * onCreateViewHolder reads it back with elementAt. Reordering entries renumbers view types,
     * and the empty-type entry must stay first to match UNKNOWN_INDEX. Several types share a
     * holder class, such as CreateClub, CreateClubBook and JoinClub, yet each still gets its own
     * view type. AdapterItem is a plain class, so a repeated type string would not be removed;
     * indexOfFirst would pick the earlier entry.
     */
    private val adapterItems = linkedSetOf(
        AdapterItem("") { inflater, parent ->
            UnknownViewHolder(inflater, parent)
        },

        AdapterItem("CreateBookList") { inflater, parent ->
            CreatedListItemViewHolder(inflater, parent)
        },
        AdapterItem("AddToBookList") { inflater, parent ->
            AddToBookListViewHolder(inflater, parent)
        },
        AdapterItem("CreateHighlight") { inflater, parent ->
            HighlightItemViewHolder(inflater, parent)
        },
        AdapterItem("CreateNote") { inflater, parent ->
            CreatedNoteViewHolder(inflater, parent)
        },
        AdapterItem("StartReading") { inflater, parent ->
            StartedReadingBookViewHolder(inflater, parent)
        },
        AdapterItem("CreateClub") { inflater, parent ->
            CreatedClubViewHolder(inflater, parent)
        },
        AdapterItem("CreateClubBook") { inflater, parent ->
            CreatedClubViewHolder(inflater, parent)
        },
        AdapterItem("JoinClub") { inflater, parent ->
            CreatedClubViewHolder(inflater, parent)
        },
        AdapterItem("Announce") { inflater, parent ->
            AnnouncementViewHolder(inflater, parent)
        },
        AdapterItem("FollowSuggestion") { inflater, parent ->
            FollowSuggestionItemViewHolder(inflater, parent) { itemId ->
                positionCache.createSingleItemInstance(itemId)
            }
        },
        AdapterItem("CreatePost") { inflater, parent ->
            CreatedPostViewHolder(inflater, parent)
        },
        AdapterItem("MessageReaction") { _, parent ->
            ReactedViewHolder(parent)
        },
        AdapterItem("NewBookOnShelf") { inflater, parent ->
            NewBookViewHolder(inflater, parent)
        },
        AdapterItem("StartFollowing") { inflater, parent ->
            NewFollowerViewHolder(inflater, parent)
        },
        AdapterItem("CreateThirdPartyAccount") { inflater, parent ->
            NewFollowerViewHolder(inflater, parent)
        },

        AdapterItem("CreatePoll") { inflater, parent ->
            PollCreatedViewHolder(inflater, parent)
        },
        AdapterItem("UserVotePoll") { inflater, parent ->
            UserPollVotedViewHolder(inflater, parent)
        },

        AdapterItem("ChangeClubBook") { inflater, parent ->
            NewBookViewHolder(inflater, parent)
        },

        AdapterItem("CreateReview") { _, parent ->
            ReviewViewHolder(parent)
        },

        AdapterItem("ModeratorReminder") { _, parent ->
            ModeratorReminderViewHolder(parent)
        },

        AdapterItem("HomeFeedLiked") { _, parent ->
            LikedViewHolder(parent)
        },

        AdapterItem("UserComment") { _, parent ->
            CommentReplyViewHolder(parent)
        },
        AdapterItem("user_mention") { _, parent ->
            UserPostMentionViewHolder(parent)
        },
    )

    /**
     * Declared after adapterItems, but the FollowSuggestion lambda only reads it when a holder is
     * created, so it is initialised by then.
     */
    private val positionCache = PositionCache()

    override fun getItemViewType(position: Int, item: UserActivity): Int {
        // Example: type "CreateNote" matches index 4. A type found in no entry gives -1, which
        // takeIf turns into null, which falls back to index 0 and the UnknownViewHolder.
        return adapterItems.indexOfFirst { item.type == it.type }.takeIf { it >= 0 }
            ?: UNKNOWN_INDEX
    }

    override fun onCreateViewHolder(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<UserActivity> {
        // viewType always comes from getItemViewType, so it is a valid index into adapterItems.
        return adapterItems.elementAt(viewType).holder(inflater, parent)
    }

    /**
     * Stamps the item with the adapter's current following set.
     */
    override fun applyInlineItemUpdate(item: UserActivity): UserActivity {
        return item.updateFollowingStatus(following)
    }

    fun handleClubMemberUpdate(state: AppState) {
        // Compares whole key sets, so `contents` is only rebuilt when club membership actually
        // changed.
        if (currentUserClubs != state.clubs.userClubsMap.keys) {
            currentUserClubs = state.clubs.userClubsMap.keys
            // Only data rows are re-derived. Loading entries pass through unchanged, and the map
            // stays keyed by id.
            contents = contents.values
                .map {
                    when (it) {
                        is PagingContainer.DataContainer<UserActivity> ->
                            PagingContainer.DataContainer(it.data.updateJoinedStatus(currentUserClubs))
                        is PagingContainer.LoadingContainer -> it
                    }
                }
                .associateBy { it.id }
        }
    }

    fun handleSocialNetworkUpdate(mostRecentUpdateTime: Long, newFollowing: Set<String>) {
        // Both checks must pass. With followingLastUpdated 100 and an update at 90, the update is
        // ignored even if the sets differ. An update with an equal set leaves the stored timestamp
        // unchanged.
        if (followingLastUpdated < mostRecentUpdateTime && following != newFollowing) {
            following = newFollowing
            followingLastUpdated = mostRecentUpdateTime
            // The rebuild mirrors handleClubMemberUpdate, but re-derives following status instead
            // of joined status.
            contents = contents.values
                .map {
                    when (it) {
                        is PagingContainer.DataContainer<UserActivity> ->
                            PagingContainer.DataContainer(it.data.updateFollowingStatus(following))
                        is PagingContainer.LoadingContainer -> it
                    }
                }
                .associateBy { it.id }
        }
    }

    fun markAsRead(readActivity: UserActivity?) {
        // A null argument marks every loaded item as read. Otherwise only the item whose id
        // matches is changed.
        pagingLogic.transformAllItems { pagerItem ->
            if (readActivity == null || pagerItem.id == readActivity.id) {
                pagerItem.copy(is_read = true)
            } else {
                pagerItem
            }
        }
    }

    companion object {
        /**
         * Must stay equal to the position of the empty-type entry in adapterItems.
         */
        private const val UNKNOWN_INDEX = 0
    }
}
