/*
 * Backs the post detail screen. It works out which post to show from an optional feed activity or
 * a bare post id, loads that post from the post repository or the reading-log repository, and
 * publishes a PostDetailState through a StateFlow. onStart must run first, because it fills the
 * late-initialised identity fields that every later handler reads. The view then forwards screen
 * events to handlePostEvent and feed-item events to handleItemEvent; these log analytics and
 * mostly turn taps into navigation or actions passed to the injected dispatch function. Likes
 * update the local post copy and re-emit state, while muting runs as a coroutine in
 * viewModelScope.
 */
package co.lanvizo.feeds.home.post.detail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.HomeFeedAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.HomeFeedItemModuleInterface
import co.lanvizo.core.PostRepository
import co.lanvizo.core.ReadingLogRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.currentUser
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Actor
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Post
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.UserActivity
import co.lanvizo.data.getRank
import co.lanvizo.data.toActivity
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.HomeFeedContextMenuActions
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.feeds.home.item.ReadingLogItemModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs
import co.lanvizo.utils.appendQueryParam
import co.lanvizo.utils.isNotNullOrEmpty

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

/**
 * Dependencies default to the FableGraph singletons, so tests can pass fakes for the repositories,
 * dispatch and track. The user repository is not a constructor parameter and always comes from the
 * graph.
 */
class PostDetailViewModel(
    private val postRepository: PostRepository = FableGraph.repository.postRepository,
    private val readingLogRepository: ReadingLogRepository = FableGraph.repository.readingLogRepository,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    /**
     * When true, the spoiler flag in emitted state stays false even if the post contains spoilers.
     */
    private var ignoreSpoilers = false
    /**
     * Set by onStart when the caller supplies an activity, otherwise filled from the fetched
     * response. Reading it before either happens throws UninitializedPropertyAccessException.
     */
    private lateinit var item: UserActivity
    private var postType: String? = null // userPost, editorialPost or FinishReading
    private lateinit var origin: AnalyticsOrigin // to be able to track where the post was opened
    /**
     * Holds the latest loaded post and is replaced, not mutated, on each like toggle. Handlers
     * that read it expect a fetch to have already set it.
     */
    private lateinit var post: Post

    private val userRepository: UserRepository = FableGraph.repository.userRepository
    /**
     * The author id and name feed the options menu and the mute action. They come from the
     * activity actor or from a successful post fetch.
     */
    private lateinit var postAuthorId: String
    private lateinit var postAuthorDisplayName: String
    private lateinit var postId: String
    /**
     * Starts from a default PostDetailState until the first emitState call replaces it.
     */
    private val _state = MutableStateFlow(PostDetailState())
    val state: StateFlow<PostDetailState> get() = _state

    /**
     * Must be called before any event handler. It records the arguments, derives postId, postType
     * and the author from the activity when one is given, and then suspends while the post is
     * fetched and emitted.
     */
    suspend fun onStart(
        item: UserActivity?,
        postId: String?,
        postType: String?,
        ignoreSpoilers: Boolean,
        origin: AnalyticsOrigin,
    ) {
        // Only a non-null activity is stored. Otherwise item stays uninitialised so a fetch can
        // fill it from its response.
        item?.let { this.item = item }
        this.ignoreSpoilers = ignoreSpoilers
        this.origin = origin
        this.postType = postType

        // The activity type overrides the postType argument: for example, CreateUserContent
        // becomes userPost whatever the caller passed. The casts and !! throw if the subject or
        // actor does not match the type.
        when (item?.type) {
            "CreateContent" -> {
                val subject = item.subject as ActivityObject.ActivityEditorialPost
                this.postId = subject.id
                this.postType = "editorialPost"
                this.postAuthorId = item.actor?.id!!
                this.postAuthorDisplayName = (item.actor as? Actor.PersonActor)?.display_name ?: ""
            }

            "FinishReading" -> {
                this.postId = item.subject?.id!!
                this.postType = "FinishReading"
                this.postAuthorId = item.actor?.id!!
                this.postAuthorDisplayName = (item.actor as? Actor.PersonActor)?.display_name ?: ""
            }

            "CreateUserContent" -> {
                val subject = item.subject as ActivityObject.ActivityUserPost
                this.postId = subject.id
                this.postType = "userPost"
                this.postAuthorId = item.actor?.id!!
                this.postAuthorDisplayName = (item.actor as? Actor.PersonActor)?.display_name ?: ""
            }

            // Without an activity, the postId argument is required and the caller's postType is
            // kept, which decides the fetch path in getPost.
            null -> {
                postId ?: throw IllegalStateException("No post id when navigating to post detail")
                this.postId = postId
            }

            else -> throw IllegalStateException("Wrong post type navigating to post detail: $item")
        }

        getPost()
    }

    /**
     * Maps header and book interactions to navigation or save actions, each carrying the origin
     * derived from postType.
     */
    fun handlePostEvent(event: PostDetailEvent) {
        when (event) {
            PostDetailEvent.Back -> dispatch(FableNavigation.GoBack)
            is PostDetailEvent.BookTap -> dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = event.bookId,
                    origin = getOrigin(),
                )
            )

            is PostDetailEvent.ReadTap -> dispatch(
                FableNavigation.GoToBookDownload(
                    bookId = event.bookId,
                    origin = getOrigin(),
                )
            )

            is PostDetailEvent.SaveTap -> dispatch(
                FableAction.UserBookListAction.BookSaveButtonPressed(
                    getOrigin(),
                    bookId = event.bookId,
                    bookType = event.bookType
                )
            )

            is PostDetailEvent.SeriesTap -> {
                // An empty series id dispatches nothing, so the tap is ignored.
                if (event.seriesId.isNotEmpty()) {
                    dispatch(
                        FableNavigation.GoToBookSeriesDetail(
                            seriesId = event.seriesId,
                            origin = getOrigin(),
                        )
                    )
                }
            }

        }
    }

    /**
     * Tracks the event first, then dispatches navigation or delegates like, long-press, share and
     * comment handling. Events not listed do nothing.
     */
    suspend fun handleItemEvent(event: HomeFeedItemEvent) {
        // Tracking runs before the action, so analytics read postId and post as they are at tap
        // time. Several tracking branches use post, item and postType!!, and they throw if loading
        // has not completed.
        trackAnalytics(event)
        when (event) {
            is HomeFeedItemEvent.OnUserNameOrProfileImageClick -> dispatch(
                FableNavigation.GoToPublicProfile(
                    userId = event.userId,
                )
            )

            is HomeFeedItemEvent.OnReadingProgressLogClick -> dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = event.bookId,
                    origin = getOrigin(),
                )
            )

            is HomeFeedItemEvent.OnBookClick -> dispatch(
                FableNavigation.GoToBookDetail(
                    bookId = event.bookId,
                    origin = getOrigin(),
                )
            )

            is HomeFeedItemEvent.OnClubClick -> dispatch(
                FableNavigation.ClubSelected(
                    clubId = event.clubId,
                    origin = getOrigin(),
                )
            )

            is HomeFeedItemEvent.OnUrlClicked -> {
                // Only URLs containing this substring get the current user's referral id added as
                // the referralID query parameter. When the id is null or empty, the URL opens
                // unchanged and an error is logged.
                val url = if (event.url.contains("readers.example")) {
                    val referralId = appStateRepository.getState().currentUser.referral_id ?: ""
                    if (referralId.isNotNullOrEmpty()) {
                        appendQueryParam(event.url, "referralID", referralId)
                    } else {
                        Timber.e("User referral id was null!")
                        event.url
                    }
                } else {
                    event.url
                }
                dispatch(FableAction.ShareAction.OpenWebLink(url))
            }
            is HomeFeedItemEvent.OnMentionClicked -> {
                dispatch(FableNavigation.GoToPublicProfile(userId = event.userId))
            }
            is HomeFeedItemEvent.OnSaveBookClick -> dispatch(
                FableAction.UserBookListAction.BookSaveButtonPressed(
                    origin = getOrigin(),
                    bookId = event.bookId,
                    bookType = event.bookType,
                )
            )

            is HomeFeedItemEvent.OnOptionsClick -> {
                // Compares the loaded author id with the signed-in user so the menu knows whether
                // the post belongs to the current user. Mute is offered through a confirmation
                // dialog whose positive button calls muteUser.
                val isPostFromUser = postAuthorId == appStateRepository.currentUser.id

                dispatch(
                    FableAction.UI.ShowContextMenu(
                        ContextMenuSpec(
                            menuTitleResId = co.lanvizo.redux.R.string.options_on_user_post,
                            items = HomeFeedContextMenuActions.homeFeedPostOptions(
                                postId = postId,
                                postUserId = postAuthorId,
                                activityId = item.id,
                                isCurrentUser = isPostFromUser,
                                origin = getOrigin(),
                                userDisplayName = post.author.display_name ?: "",
                                onMuteUserClick = {
                                    dispatch(
                                        FableAction.UI.ShowFableAlertDialog(
                                            spec = AlertDialogSpecs.Warning(
                                                title = "Mute ${post.author.display_name}",
                                                messageRes = co.lanvizo.ui.R.string.mute_user_message,
                                                positiveButton = AlertDialogButtonSpecs.StandardButton(
                                                    textRes = co.lanvizo.ui.R.string.mute,
                                                    action = { dialog, _ ->
                                                        dialog?.dismiss()
                                                        muteUser(
                                                            postAuthorId,
                                                            postAuthorDisplayName
                                                        )
                                                    }
                                                ),
                                                negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                                            )
                                        )
                                    )
                                },
                                onMuteBookClick = {},
                                includeMuteBook = false,
                            ),
                            showCancelButton = true,
                        )
                    )
                )
            }

            is HomeFeedItemEvent.OnItemLikeClick -> onItemLikeClick(item, event)
            is HomeFeedItemEvent.OnItemLongClick -> onItemLongClick(item)
            is HomeFeedItemEvent.OnItemShareClick -> getPostModule(item).onShareClick()
            is HomeFeedItemEvent.OnItemCommentClick -> getPostModule(item).onItemCommentClick(
                AnalyticsOrigin.UserPost
            )
            is HomeFeedItemEvent.OnImageClick -> {
                dispatch(FableNavigation.GoToImageDetailFragmentMain(imagePath = event.image))
            }
            is HomeFeedItemEvent.OnQuoteClick -> {
                dispatch(FableNavigation.GoToQuoteDetailMain(quoteId = event.quoteId, null))
            }
            else -> Unit
        }
    }

    /**
     * event.liked is the like state before the tap. The post module sends the change, then the
     * change is mirrored locally: a liked post with 5 likes becomes 4 likes with user_liked false,
     * and an unliked one becomes 6 and true.
     */
    private suspend fun onItemLikeClick(item: UserActivity, event: HomeFeedItemEvent.OnItemLikeClick) {
        getPostModule(item).onLikeClick(event.liked)

        // update the like count locally
        val likeCount = if (event.liked) {
            post.counters.likes - 1
        } else {
            post.counters.likes + 1
        }
        // Copying and re-emitting makes the screen show the new count without refetching.
        post = post.copy(
            counters = post.counters.copy(likes = likeCount),
            user_liked = !event.liked
        )
        emitState()
    }

    private fun onItemLongClick(item: UserActivity) {
        // Reads likes from the activity's counters, not from post, so the reaction list opens only
        // when that count is above zero. Null counters count as zero.
        if ((item.counters?.likes ?: 0) > 0) { //If zero likes, don't bother opening screen
            dispatch(
                FableNavigation.GoToListReactionAuthors(
                    messageId = post.id,
                    reaction = "\u2764\ufe0f",
                    itemType = item.type,
                )
            )
        }
    }

    /**
     * Launched in viewModelScope, so the request is cancelled if the ViewModel is cleared. The
     * repository call runs on the IO dispatcher, and an exception is logged and turned into null.
     */
    private fun muteUser(userId: String, userDisplayName: String) {
        viewModelScope.launch {
            val muteUserResponse = withContext(Dispatchers.IO) {
                try {
                    userRepository.muteUser(userId)
                } catch (ex: Exception) {
                    Timber.e(ex, "Failed to mute user $userId")
                    null
                }
            }
            // Anything other than Success, including the null from a caught exception, shows the
            // failure snackbar. Success shows a toast naming the user.
            if (muteUserResponse is NetworkResponse.Success) {
                dispatch(
                    FableAction.UI.ShowToast(
                        messageRes = co.lanvizo.ui.R.string.mute_success,
                        formatArgs = listOf(userDisplayName)
                    )
                )
            } else {
                Timber.e("Failed to mute user $userId, response: $muteUserResponse")
                dispatch(
                    FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.ui.R.string.mute_user_failed)
                )
            }
        }
    }

    /**
     * Sends one analytics event per tracked item event. Post-detail taps record postId, postType
     * and the destination, while feed-style events send empty postType and postId and use the
     * loaded post id as objectId.
     */
    private fun trackAnalytics(event: HomeFeedItemEvent) {

        when (event) {
            is HomeFeedItemEvent.OnUserNameOrProfileImageClick -> {
                track(
                    FableAnalytics.PostDetailAnalytics.PostDetailTap(
                        postId = postId,
                        postType = postType!!,
                        destinationId = event.userId,
                        destinationType = AnalyticsOrigin.PublicProfile.apiName
                    )
                )
            }

            is HomeFeedItemEvent.OnBookClick -> {
                track(
                    FableAnalytics.PostDetailAnalytics.PostDetailTap(
                        postId = postId,
                        postType = postType!!,
                        destinationId = event.bookId,
                        destinationType = AnalyticsOrigin.MediaDetails.apiName
                    )
                )
            }

            is HomeFeedItemEvent.OnClubClick -> {
                track(
                    FableAnalytics.PostDetailAnalytics.PostDetailTap(
                        postId = postId,
                        postType = postType!!,
                        destinationId = event.clubId,
                        destinationType = AnalyticsOrigin.ClubDetails.apiName
                    )
                )
            }

            is HomeFeedItemEvent.OnItemLikeClick -> {
                track(
                    HomeFeedAnalytics.ItemLike(
                        postType = "", //None available
                        postId = "", //None available
                        objectId = post.id,
                        objectType = AnalyticsOrigin.GenericPost.apiName,
                        itemIsCurrentlyLiked = event.liked,
                        rank = item.getRank(),
                        origin = getOrigin(),
                    )
                )
            }

            is HomeFeedItemEvent.OnItemLongClick -> {
                track(
                    HomeFeedAnalytics.ItemLikeLongClick(
                        postType = "", //None available
                        postId = "", //None available
                        objectId = post.id,
                        objectType = post.content_type,
                        rank = item.getRank(),
                        origin = getOrigin(),
                    )
                )
            }

            is HomeFeedItemEvent.OnOptionsClick -> {
                track(
                    HomeFeedAnalytics.ItemOptionsClick(
                        postType = "", //None available
                        postId = "", //None available
                        objectId = post.id,
                        objectType = post.content_type,
                        origin = getOrigin(),
                    )
                )
            }

            is HomeFeedItemEvent.OnItemCommentClick -> {
                track(
                    HomeFeedAnalytics.ItemCommentClick(
                        postType = "", //None available
                        postId = "", //None available
                        objectId = post.id,
                        objectType = post.content_type,
                        rank = item.getRank(),
                        origin = getOrigin(),
                    )
                )
            }

            is HomeFeedItemEvent.OnItemShareClick -> {
                track(
                    HomeFeedAnalytics.ItemShare(
                        postType = "", //None available
                        postId = "", //None available
                        objectId = post.id,
                        objectType = AnalyticsOrigin.GenericPost.apiName,
                        rank = item.getRank(),
                        origin = getOrigin(),
                    )
                )
            }
            is HomeFeedItemEvent.OnImageClick -> {
                track(
                    HomeFeedAnalytics.OpenedImage(
                        origin = getOrigin()
                    )
                )
            }
            is HomeFeedItemEvent.OnQuoteClick -> {
                track(
                    HomeFeedAnalytics.OpenedQuote(
                        origin = getOrigin()
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Loads a reading-log post and builds a Post from it with content type FinishReading, no books
     * and no spoilers. On failure it falls back to the activity passed to onStart. Only when no
     * activity exists does it show an error toast and navigate back.
     */
    suspend fun getReadingLogPost() {
        val readingLogPostResponse = try {
            readingLogRepository.getPost(postId)
        } catch (ex: Exception) {
            Timber.e(ex, "Failed to get finish post $postId")
            null
        }
        if (readingLogPostResponse is NetworkResponse.Success) {
            post = Post(
                id = postId,
                content_type = "FinishReading",
                source = origin.apiName,
                author = SmallFableUser(
                    id = readingLogPostResponse.body.user.id,
                    pic = readingLogPostResponse.body.user.pic,
                    display_name = readingLogPostResponse.body.user.display_name,
                ),
                contains_spoilers = false,
                books = emptyList(),
                activity_text = readingLogPostResponse.body.activity_text,
                counters = readingLogPostResponse.body.counters,
                created_at = readingLogPostResponse.body.created_at,
                user_liked = readingLogPostResponse.body.user_liked,
            )
            // An activity passed to onStart is kept. The response only supplies one when none was
            // given.
            if (!::item.isInitialized) {
                item = readingLogPostResponse.body.toActivity()
            }
            emitState()
        } else if (!::item.isInitialized) {
            Timber.e("Failed to get reading log $postId")
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.editorial_post_error))
            dispatch(FableNavigation.GoBack)
        } else {
            // Fallback built from the activity: a non-person actor gives an empty id and pic, a
            // missing body becomes empty text, and missing like data counts as not liked. Counters
            // and created_at must be present, or !! throws.
            post = Post(
                id = postId,
                content_type = "FinishReading",
                source = origin.apiName,
                author = SmallFableUser(
                    id = (item.actor as? Actor.PersonActor)?.id ?: "",
                    pic = (item.actor as? Actor.PersonActor)?.pic ?: "",
                    display_name = (item.actor as? Actor.PersonActor)?.display_name,
                ),
                contains_spoilers = false,
                books = emptyList(),
                activity_text = item.body ?: "",
                counters = item.counters!!,
                created_at = item.created_at!!,
                user_liked = item.user_data?.like ?: false
            )
            emitState()
        }
    }

    /**
     * Fetches a user or editorial post on the IO dispatcher and treats an exception the same as a
     * failed response.
     */
    suspend private fun getUserOrEditorialPostPost() {
        val postResponse = withContext(Dispatchers.IO) {
            try {
                postRepository.getPost(postId)
            } catch (ex: Exception) {
                Timber.e(ex, "Failed to get editorial post $postId")
                null
            }
        }
        // Success overwrites postType and the author fields from the body, so the server content
        // type wins over what onStart derived, and it records that the detail was opened. Failure
        // shows an error toast and navigates back.
        if (postResponse is NetworkResponse.Success) {
            postType = postResponse.body.content_type
            postAuthorId = postResponse.body.author.id
            postAuthorDisplayName = postResponse.body.author.display_name ?: ""

            track(
                FableAnalytics.PostDetailAnalytics.PostDetailOpened(
                    postId = postId,
                    postType = postResponse.body.content_type,
                    origin = origin
                )
            )

            if (!::item.isInitialized) {
                item = postResponse.body.toActivity()
            }
            post = postResponse.body
            emitState()
        } else {
            Timber.e("Failed to get post: $postResponse")
            dispatch(FableAction.UI.ShowToast(messageRes = R.string.editorial_post_error))
            dispatch(FableNavigation.GoBack)
        }
    }

    /**
     * postType as set by onStart picks the source. FinishReading uses the reading-log repository,
     * and every other value, including null, uses the post repository.
     */
    private suspend fun getPost() {
        if (postType == "FinishReading") {
            getReadingLogPost()
        } else {
            getUserOrEditorialPostPost()
        }

    }

    /**
     * Builds the whole screen state from post and item, so both must be set. The user-post header
     * title is used for userPost and FinishReading, and the editorial title otherwise. Options
     * appear only for userPost. Spoilers show only when the post has them and ignoreSpoilers is
     * false. Share is hidden for reading-progress-log subjects. Badges come from a person actor's
     * editor and moderator flags.
     */
    private suspend fun emitState() {
        _state.emit(
            PostDetailState(
                item = item,
                headerTitle = if (post.content_type == "userPost" || post.content_type == "FinishReading") R.string.user_post_title else R.string.editorial_post_title,
                headerState = PostDetailHeaderState(
                    authorId = post.author.id,
                    authorImage = post.author.pic ?: "",
                    title = post.author.display_name ?: "",
                    body = post.activity_text,
                    created_at = post.created_at,
                    shouldShowEditorialBadge = (item.actor as? Actor.PersonActor)?.is_editor ?: false,
                    shouldShowModeratorBadge = (item.actor as? Actor.PersonActor)?.is_moderator ?: false,
                ),
                shouldShowOptions = post.content_type == "userPost",
                spoilers = post.contains_spoilers && !ignoreSpoilers,
                shouldShowShare = item.subject !is ActivityObject.ActivityReadingProgressLog,
                post = post,
            )
        )
    }

    /**
     * Only userPost maps to UserPost. FinishReading, editorial types and null all give
     * EditorialPost.
     */
    private fun getOrigin(): AnalyticsOrigin {
        return if (postType == "userPost") AnalyticsOrigin.UserPost else AnalyticsOrigin.EditorialPost
    }

    /**
     * Creates a fresh module initialised with the activity on each call. It picks the reading-log
     * module for FinishReading activities and the post module otherwise.
     */
    private fun getPostModule(item: UserActivity): HomeFeedItemModuleInterface {
        return if (item.type == "FinishReading") {
            ReadingLogItemModule().apply { init(item) }
        } else {
            PostItemModule().apply { init(item) }
        }
    }
}
