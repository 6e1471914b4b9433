/*
 * Backs a paged list of posts for either one user or one book, publishing PostListState through a
 * StateFlow. handleEvent must receive OnStart first, since it sets the lateinit sort order, list
 * type and id; later events page on scroll or restart paging on a sort change. For the current
 * user, fetched pages are written to the local database and the list is rebuilt from its flow,
 * while other users' and book posts are appended directly. handleItemEvent records analytics for
 * every item event, then navigates, dispatches an action or hands off to a fresh PostItemModule,
 * and emitState republishes the shared posts list with the paging flags.
 */
package co.lanvizo.fable.ui.main.shared.posts

import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.PostAnalytics.PostTap
import co.lanvizo.analytics.HomeFeedAnalytics.ItemCommentClick
import co.lanvizo.analytics.HomeFeedAnalytics.ItemLike
import co.lanvizo.analytics.HomeFeedAnalytics.ItemLikeLongClick
import co.lanvizo.analytics.HomeFeedAnalytics.ItemOptionsClick
import co.lanvizo.analytics.HomeFeedAnalytics.ItemShare
import co.lanvizo.analytics.HomeFeedAnalytics.OpenedImage
import co.lanvizo.analytics.HomeFeedAnalytics.OpenedQuote
import co.lanvizo.analytics.HomeFeedAnalytics.PostLinkTapped
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.PostRepository
import co.lanvizo.core.PostRepository.Companion.PostSortOrder
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.toFablePost
import co.lanvizo.core.toSqlPost
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Post
import co.lanvizo.data.UserActivity
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent.OnChangeSortOrder
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent.OnScrolledToBottom
import co.lanvizo.fable.ui.main.shared.posts.PostListEvent.OnStart
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnBookClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnClubClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnImageClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnItemCommentClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnItemLikeClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnItemLongClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnItemShareClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnItemSpoilerShown
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnMentionClicked
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnOptionsClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnPostClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnQuoteClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnSeriesClick
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnUrlClicked
import co.lanvizo.feeds.home.item.HomeFeedItemEvent.OnUserNameOrProfileImageClick
import co.lanvizo.feeds.home.post.detail.PostItemModule
import co.lanvizo.redux.FableAction.ShareAction.OpenWebLink
import co.lanvizo.redux.FableAction.UI.ShowToast
import co.lanvizo.redux.FableNavigation.CheckAndShowAppReviewDialog
import co.lanvizo.redux.FableNavigation.ClubSelected
import co.lanvizo.redux.FableNavigation.GoToBookDetail
import co.lanvizo.redux.FableNavigation.GoToBookSeriesDetail
import co.lanvizo.redux.FableNavigation.GoToImageDetailFragmentMain
import co.lanvizo.redux.FableNavigation.GoToListReactionAuthors
import co.lanvizo.redux.FableNavigation.GoToPostDetail
import co.lanvizo.redux.FableNavigation.GoToPublicProfile
import co.lanvizo.redux.FableNavigation.GoToQuoteDetailMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each dependency defaults to the FableGraph instance, so callers may supply their own
 * repositories, dispatcher and tracker.
 */
class PostListViewModel(
        private val postRepository: PostRepository = FableGraph.repository.postRepository,
        private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
        private val databaseUserPostRepository: DatabaseUserPostRepository = FableGraph.database.userPostRepository,
        private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
        private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
        private val track: (FableAnalytics) -> Unit = FableGraph.app.track
) : ViewModel() {

    /**
     * Chooses which repository later pages come from and which navigation taps are ignored:
     * profile taps for USER lists, book and series taps for BOOK lists.
     */
    private enum class PostType { USER, BOOK }

    /**
     * Every later emission replaces this value with a PostListState built by emitState.
     */
    private val stateFlow = MutableStateFlow(PostListState(true))
    val state: StateFlow<PostListState> get() = stateFlow

    /**
     * Never cleared, so a revealed spoiler stays revealed across sort changes and paging.
     */
    @Suppress("PrivatePropertyName")
    private val spoilersShown = mutableSetOf<String>()
    /**
     * These lateinit fields are set only by onStartUser or onStartBook, so reading sortOrder or
     * postType before OnStart throws UninitializedPropertyAccessException.
     */
    private lateinit var sortOrder: PostSortOrder
    private lateinit var postType: PostType
    private lateinit var bookId: String
    private lateinit var userId: String
    /**
     * Number of posts received so far, sent as the paging offset; after pages of 20 and 20 it is
     * 40, and a sort change resets it to 0.
     */
    private var offset = 0
    /**
     * When true, pages go through the database instead of straight into posts.
     */
    private var isCurrentUser = false

    /**
     * A snapshot state list; the same instance is placed in every emitted state, so in-place edits
     * reach Compose readers.
     */
    private val posts = mutableStateListOf<PostState>()
    private var hasNextPage = false

    /**
     * The isInitialized guard makes only the first OnStart count; a later OnStart with a different
     * userId is ignored.
     */
    private suspend fun onStartUser(userId: String) {
        if (!this::userId.isInitialized) {
            postType = PostType.USER
            this.userId = userId
            sortOrder = PostSortOrder.Recent
            isCurrentUser = appStateRepository.isCurrentUser(userId)

            if (isCurrentUser) {
                // This path ends by collecting a database flow, so the call keeps suspending for
                // as long as that flow keeps running.
                getCurrentUserPosts()
            } else {
                getUserPosts()
            }
        }
    }

    /**
     * Book lists start sorted by Popular, user lists by Recent.
     */
    private suspend fun onStartBook(bookId: String) {
        if (!this::bookId.isInitialized) {
            postType = PostType.BOOK
            this.bookId = bookId
            sortOrder = PostSortOrder.Popular
            getBookPosts()
        }
    }

    /**
     * A userId wins when both ids are given; with neither, nothing loads and the initial state
     * stays.
     */
    private suspend fun onStart(userId: String?, bookId: String?) {
        when {
            userId != null -> onStartUser(userId)
            bookId != null -> onStartBook(bookId)
        }
    }

    suspend fun handleEvent(event: PostListEvent) {
        when (event) {
            is OnStart -> onStart(event.userId, event.bookId)
            is OnScrolledToBottom -> {
                // hasNextPage comes from the last successful response, so after a failure or the
                // final page scrolling fetches nothing; the current user's list also pages through
                // getUserPosts.
                if (hasNextPage) {
                    when (postType) {
                        PostType.BOOK -> getBookPosts()
                        PostType.USER -> getUserPosts()
                    }
                }
            }
            is OnChangeSortOrder -> {
                // Choosing the current order again is a no-op.
                if (event.sortOrder != sortOrder) {
                    // The emitted state holds the same posts list, so the clear below also empties
                    // what this loading state shows.
                    emitState(isLoading = true)
                    sortOrder = event.sortOrder
                    offset = 0
                    posts.clear()

                    when (postType) {
                        PostType.BOOK -> getBookPosts()
                        PostType.USER -> getUserPosts()
                    }
                }
            }
        }
    }

    /**
     * Analytics runs before the action for every event; items whose type is "CreateContent" are
     * reported as "editorialPost", all others as "userPost".
     */
    suspend fun handleItemEvent(item: UserActivity, event: HomeFeedItemEvent) {
        trackAnalytics(event, item.id, if (item.type == "CreateContent") "editorialPost" else "userPost")
        when (event) {
            is OnUserNameOrProfileImageClick -> {
                // On a USER list, taps on a post's author do not navigate.
                if (postType != PostType.USER) {
                    dispatch(GoToPublicProfile(event.userId))
                }
            }
            is OnUrlClicked -> {
                dispatch(OpenWebLink(event.url))
            }
            is OnMentionClicked -> {
                dispatch(GoToPublicProfile(event.userId))
            }
            is OnBookClick -> {
                if (postType != PostType.BOOK) {
                    dispatch(
                        GoToBookDetail(
                            bookId = event.bookId,
                            origin = AnalyticsOrigin.PublicProfile
                        )
                    )
                }
            }
            is OnSeriesClick -> {
                // An empty seriesId is skipped as well as taps on BOOK lists.
                if (postType != PostType.BOOK && event.seriesId.isNotEmpty()) {
                    dispatch(
                        GoToBookSeriesDetail(
                            seriesId = event.seriesId,
                            origin = AnalyticsOrigin.PublicProfile
                        )
                    )
                }
            }
            is OnClubClick -> dispatch(ClubSelected(event.clubId, getOrigin()))
            is OnPostClick -> dispatch(GoToPostDetail(item.id, origin = getOrigin(), ignoreSpoilers = spoilersShown.contains(item.id)))
            is OnItemLikeClick -> onItemLikeClick(item, event)
            is OnItemLongClick -> onItemLongClick(item)
            is OnItemShareClick -> getPostModule(item).onShareClick()
            is OnOptionsClick -> {
                val postModule = getPostModule(item)
                val origin = getOrigin()
                // isPublicProfile is true exactly when no bookId has been set.
                val isPublicProfile = getOrigin() == AnalyticsOrigin.PublicProfile
                // The empty lambda is the callback handed to the options flow; mute is left out of
                // the options.
                postModule.onOptionsClick(origin, {}, includeMute = false, isPublicProfile)
            }
            is OnItemCommentClick -> getPostModule(item).onItemCommentClick(AnalyticsOrigin.PublicProfile)
            is OnItemSpoilerShown -> onItemSpoilerClick(item.id)
            is OnImageClick -> dispatch(GoToImageDetailFragmentMain(event.image))
            is OnQuoteClick -> dispatch(GoToQuoteDetailMain(event.quoteId, null))
            else -> Unit
        }
    }

    /**
     * The postType parameter is the analytics string, not the PostType field it shadows.
     */
    private fun trackAnalytics(event: HomeFeedItemEvent, postId: String, postType: String) {
        when (event) {
            is OnUserNameOrProfileImageClick -> track(PostTap(postId, postType, event.userId, AnalyticsOrigin.PublicProfile.apiName, getOrigin()))
            is OnBookClick -> track(PostTap(postId, postType, event.bookId, AnalyticsOrigin.MediaDetails.apiName, getOrigin()))
            is OnSeriesClick -> track(PostTap(postId, postType, event.seriesId, AnalyticsOrigin.MediaDetails.apiName, getOrigin()))
            is OnClubClick -> track(PostTap(postId, postType, event.clubId, AnalyticsOrigin.ClubDetails.apiName, getOrigin()))
            is OnUrlClicked -> track(PostLinkTapped(event.url, event.postId))
            is OnPostClick -> {
                // Post taps are reported as editorial or user posts depending on the string chosen
                // in handleItemEvent.
                val origin = if (postType == "editorialPost") AnalyticsOrigin.EditorialPost.apiName else AnalyticsOrigin.UserPost.apiName
                track(PostTap(postId, postType, postId, origin, getOrigin()))
            }
            is OnItemLikeClick -> track(ItemLike("", "", postId, AnalyticsOrigin.GenericPost.apiName, event.liked, -1, getOrigin()))
            is OnItemLongClick -> track(ItemLikeLongClick("", "", postId, postType, -1, getOrigin()))
            is OnOptionsClick -> track(ItemOptionsClick("", "", postId, postType, getOrigin()))
            is OnItemCommentClick -> track(ItemCommentClick("", "", postId, postType, -1, getOrigin()))
            is OnItemShareClick -> track(ItemShare("", "", postId, AnalyticsOrigin.GenericPost.apiName, -1, getOrigin()))
            is OnImageClick -> track(OpenedImage(getOrigin()))
            is OnQuoteClick -> track(OpenedQuote(getOrigin()))
            else -> Unit
        }
    }

    /**
     * click.liked is read as the state before the tap; click.itemId must be in posts, as
     * indexOfFirst returns -1 otherwise and the list access throws.
     */
    private suspend fun onItemLikeClick(item: UserActivity, click: OnItemLikeClick) {
        getPostModule(item).onLikeClick(click.liked)
        val index = posts.indexOfFirst { it.post.id == click.itemId }
        // With 5 likes and liked = true the count becomes 4 and user_liked false; with liked =
        // false it becomes 6 and user_liked true.
        val numberOfLikes = if (click.liked) posts[index].post.counters.likes - 1 else posts[index].post.counters.likes + 1
        val post = posts[index].post
        posts[index] = posts[index].copy(post = post.copy(counters = post.counters.copy(likes = numberOfLikes), user_liked = !click.liked))
        // Each like tap also asks for the app review check, with HomeFeed as the origin.
        dispatch(CheckAndShowAppReviewDialog(origin = AnalyticsOrigin.HomeFeed))

        emitState()
    }

    private fun onItemLongClick(item: UserActivity) {
        // Null counters count as zero, so the reaction list opens only when at least one like
        // exists.
        if ((item.counters?.likes ?: 0) > 0) {
            dispatch(GoToListReactionAuthors(item.id, "\u2764\ufe0f", item.type))
        }
    }

    private suspend fun onItemSpoilerClick(itemId: String) {
        // The id is remembered so that opening the post later passes ignoreSpoilers = true.
        spoilersShown.add(itemId)
        // Like the like handler, this expects the id to be in posts.
        val index = posts.indexOfFirst { it.post.id == itemId }
        posts[index] = posts[index].copy(spoilerShown = true)
        emitState()
    }

    /**
     * A new module is built and initialised with the item for each event, so no module state
     * survives between events.
     */
    private fun getPostModule(item: UserActivity): PostItemModule {
        return PostItemModule().apply { init(item) }
    }

    /**
     * The first page is fetched and written to the database; the flow below then owns the list
     * contents.
     */
    private suspend fun getCurrentUserPosts() {
        getUserPosts()
        // Running in viewModelScope's context ties the collection to that scope's job, so it stops
        // when the ViewModel is cleared.
        withContext(viewModelScope.coroutineContext) {
            databaseUserPostRepository.getAllPostsFlow().collect {
                posts.clear()
                // Each database emission replaces the whole list, ordered by ascending rank.
                posts.addAll(it.sortedBy { post -> post.rank }.map { it.toFablePost() }.toPostState())
                emitState()
            }
        }
    }

    /**
     * Any exception is logged and becomes null, which the branch below handles like an
     * unsuccessful response.
     */
    private suspend fun getUserPosts() {
        val result = withContext(Dispatchers.IO) {
            try {
                postRepository.getUserPosts(userId, offset = offset, sortOrder = sortOrder)
            } catch (e: Exception) {
                Timber.e(e, "Exception getting posts for user $userId")
                null
            }
        }
        if (result is NetworkResponse.Success) {
            // A non-null next link is the only signal that more pages exist.
            hasNextPage = result.body.next != null
            val posts = result.body.results
            if (isCurrentUser) {
                // Only the database is updated here; the list refreshes through the flow collected
                // in getCurrentUserPosts, and the last argument is true only for the first page.
                databaseUserPostRepository.updatePosts(posts.map { it.toSqlPost() }, offset, offset == 0)
            } else {
                this.posts.addAll(posts.toPostState())
                emitState()
            }
            // The offset advances by the count received, so an empty page leaves it unchanged.
            offset += posts.size
        } else {
            // On failure offset stays put, so a later scroll asks for the same page again if
            // hasNextPage was true.
            Timber.e("Failed to get user posts $result")
            dispatch(ShowToast(messageRes = R.string.network_error_user_posts))
            // Emitting with default flags clears any loading indicator after the toast.
            emitState()
        }
    }

    private suspend fun getBookPosts() {
        // The loading-more flag is shown only for later pages, not the first load.
        if (offset != 0) {
            emitState(isLoadingMore = true)
        }
        val result = withContext(Dispatchers.IO) {
            try {
                bookRepository.getPostsForBook(bookId, offset = offset, sortOrder = sortOrder)
            } catch (e: Exception) {
                Timber.e(e, "Exception getting posts for book $bookId")
                null
            }
        }
        if (result is NetworkResponse.Success) {
            hasNextPage = result.body.next != null
            // Book pages are always appended in memory; the database is not used for books.
            this.posts.addAll(result.body.results.toPostState())
            emitState()
            offset += result.body.results.size
        } else {
            Timber.e("Failed to get book posts $result")
            dispatch(ShowToast(messageRes = R.string.network_error_book_posts))
            emitState()
        }
    }

    @Suppress("DuplicatedCode")
    private fun List<Post>.toPostState(): List<PostState> {
        return map { post ->
            PostState(
                post,
                shouldShowOptions = post.content_type == "userPost"
            )
        }
    }

    /**
     * Both flags default to false, so any call without arguments ends a loading indicator.
     */
    private suspend fun emitState(isLoading: Boolean = false, isLoadingMore: Boolean = false) {
        stateFlow.emit(
            PostListState(
                isLoading = isLoading,
                isLoadingMore = isLoadingMore,
                posts = posts,
                hasNextPage = hasNextPage,
                sortOrderTextRes = getSortOrderTextRes()
            )
        )
    }

    /**
     * PostSortOrder is matched with is on its two cases; the when needs no else only while those
     * cases cover every subtype.
     */
    private fun getSortOrderTextRes(): Int {
        return when (sortOrder) {
            is PostSortOrder.Recent -> R.string.post_sort_order_recent
            is PostSortOrder.Popular -> R.string.post_sort_order_popular
        }
    }

    /**
     * Falls back to PublicProfile whenever no bookId has been set, including before OnStart.
     */
    private fun getOrigin() = if (this::bookId.isInitialized) AnalyticsOrigin.MediaDetails else AnalyticsOrigin.PublicProfile
}
