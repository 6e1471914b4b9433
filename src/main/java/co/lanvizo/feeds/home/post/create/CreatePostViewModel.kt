/*
 * Backs a screen for writing a new post or editing an existing one, keeping the draft (text, book
 * or TV show, club, image, quote, spoiler flag, audience) in private fields. The screen sends
 * CreatePostEvent values to handleEvent, and each handler changes those fields and then calls
 * emitState, which rebuilds a full CreatePostState from them. OnStart has to arrive first: it sets
 * postId, where "CREATE" means a new post and any other value loads that post from the server
 * once. Attaching a book, TV show or club can fix and lock the audience, and the previous audience
 * is kept so removing the attachment can restore it. A successful create or edit stores the chosen
 * audience in SharedPreferences as the default for the next draft, writes the returned post to the
 * local database and navigates away.
 */
package co.lanvizo.feeds.home.post.create

import android.content.SharedPreferences
import android.net.Uri
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.toLowerCase
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseUserPostRepository
import co.lanvizo.core.PostRepository
import co.lanvizo.core.QuoteRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.core.toSqlPost
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.Post
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.User
import co.lanvizo.data.UserMention
import co.lanvizo.data.isTvShow
import co.lanvizo.feeds.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.isHeifImage
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber

/**
 * Every dependency defaults to the app graph, so the class can be built with no arguments;
 * dispatch carries navigation and UI actions, track carries analytics events.
 */
class CreatePostViewModel(
    private val postRepository: PostRepository = FableGraph.repository.postRepository,
    private val databaseUserPostRepository: DatabaseUserPostRepository = FableGraph.database.userPostRepository,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val quoteRepository: QuoteRepository = FableGraph.repository.quoteRepository,
    private val sharedPreferences: SharedPreferences = FableGraph.data.sharedPreferences,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
    private val dispatchersIo: CoroutineDispatcher = Dispatchers.IO
) : ViewModel() {

    /**
     * Starts in a loading state until the first emitState call replaces it.
     */
    private val mutableState: MutableStateFlow<CreatePostState> = MutableStateFlow(
        CreatePostState(
            isLoading = true
        )
    )

    private var book: Book? = null
    private var club: Club? = null
    /**
     * Held as null rather than empty, because updateBody turns an empty string into null.
     */
    private var body: String? = null
    private var spoilers = false
    /**
     * Image already on the server when editing, as opposed to userImageUri, which is a newly
     * picked local image.
     */
    private var serverImagePath: String? = null
    private var userImageUri: Uri? = null
    private var quoteImagePath: String? = null

    private var quoteBookId: String? = null
    private var quoteText: String? = null
    private var quoteTheme: String? = null
    private var serverQuoteId: String? = null
    /**
     * Id returned by createQuote, kept so a retried postAction does not create the same quote
     * twice; updateQuote resets it when the quote changes.
     */
    private var createdQuoteId: String? = null

    /**
     * These three are only handed back to the quote composer in addQuote.
     */
    private var quoteHeading: String? = null
    private var quoteKey: String? = null
    private var quoteParent: QuoteParent? = null

    /**
     * Null until onStart runs; "CREATE" for a new post, otherwise the id of the post being edited.
     */
    private var postId: String? = null
    /**
     * Makes sure getPost runs at most once even if OnStart is delivered again.
     */
    private var started = false

    /**
     * Lets onMentionQueryChanged skip a request when the query has not changed.
     */
    private var lastMentionQuery: String? = null
    private var possibleUserMentions: List<UserMention> = emptyList()

    private var origin: AnalyticsOrigin = AnalyticsOrigin.CreateOnFable
    /**
     * Set when onStart receives an image; it forces the image attachment and disables book, TV
     * show and club attachments.
     */
    private var monthlyWrapShare = false

    /**
     * Null when no default is stored, and postButtonEnabled stays false until an audience is
     * chosen.
     */
    private var postAudience: PostAudience? = getDefaultAudience()
    /**
     * Audience that was in place before an attachment forced one, used when the attachment is
     * removed.
     */
    private var previousPostAudience: PostAudience = postAudience ?: PostAudience.Everyone
    private var postAudienceSelectable = true

    val state: StateFlow<CreatePostState> = mutableState

    /**
     * Set by the screen; when unset, an unconfirmed removal simply re-emits the unchanged state.
     */
    var showConfirmRemoveBookAndQuoteDialog: (() -> Unit)? = null
    var showConfirmRemoveQuoteDialog: (() -> Unit)? = null

    /**
     * Routes each event to its handler; DialogDismiss only re-emits, which clears any modal flag
     * because they default to false.
     */
    fun handleEvent(event: CreatePostEvent) = when (event) {
        is CreatePostEvent.AddQuote -> addQuote()
        is CreatePostEvent.Back -> back()
        is CreatePostEvent.OnStart -> onStart(
            postId = event.postId,
            origin = event.origin,
            book = event.book,
            userImageUri = event.userImageUri,
        )
        is CreatePostEvent.PostAction -> postAction()
        is CreatePostEvent.RemoveBook -> removeBook(event.confirmed)
        is CreatePostEvent.RemoveClub -> removeClub()
        is CreatePostEvent.RemoveImage -> removeImage()
        is CreatePostEvent.RemoveQuote -> removeQuote(event.confirmed)
        is CreatePostEvent.SelectAudience -> selectAudience(event.postAudience)
        is CreatePostEvent.DialogDismiss -> emitState()
        is CreatePostEvent.SelectBook -> selectBook()
        is CreatePostEvent.SelectClub -> selectClub()
        is CreatePostEvent.SelectImage -> selectImage(event.imageUri)
        is CreatePostEvent.SelectTvShow -> selectTvShow()
        is CreatePostEvent.TapImage -> tapImage(event.imageUri)
        is CreatePostEvent.UpdateBody -> updateBody(body = event.body)
        is CreatePostEvent.UpdateBook -> updateBook(book = event.book)
        is CreatePostEvent.UpdateClub -> updateClub(club = event.club)
        is CreatePostEvent.UpdateQuote -> updateQuote(
            imagePath = event.imagePath,
            quoteText = event.quoteText,
            quoteTheme = event.quoteTheme,
            quoteHeading = event.quoteHeading,
            quoteKey = event.quoteKey,
            quoteParent = event.quoteParent
        )
        is CreatePostEvent.OnMentionQueryChanged -> onMentionQueryChanged(query = event.query)
        is CreatePostEvent.OnMentionQuerySelected -> onMentionQuerySelected()
        is CreatePostEvent.UpdateSpoilers -> updateSpoilers(spoilers = event.spoilers)
    }

    /**
     * The quote composer needs a book id, and book was just checked to be non-null; without a book
     * a warning snackbar is shown instead.
     */
    private fun addQuote() {
        if (book != null) {
            dispatch(
                FableNavigation.GoToQuoteComposerMain(
                    book?.id!!,
                    null,
                    quoteHeading,
                    quoteKey,
                    quoteParent
                )
            )
        } else {
            dispatch(
                FableAction.UI.ShowSnackbar(
                    message = R.string.create_post_add_quote_no_book_message,
                    icon = co.lanvizo.ui.R.drawable.ic_alert_circle_yellow
                )
            )
        }
    }

    private fun back() =
        dispatch(FableAction.UI.ShowConfirmExitDialog)

    /**
     * A null audience is the request to open the selector; the modal flag stays true only until
     * the next emitState call.
     */
    private fun selectAudience(postAudience: PostAudience?) {
        if (postAudience == null) {
            emitState(showAudienceSelectorModal = true)
        } else {
            this.postAudience = postAudience
            emitState()
        }
    }

    /**
     * A book cannot be attached while the audience is TV viewers, so the adjust-audience modal is
     * shown; postId falls back to "CREATE" if onStart has not run yet.
     */
    private fun selectBook() =
        if (postAudience == PostAudience.TvViewers) {
            emitState(showAdjustAudienceModal = true)
        } else {
            dispatch(
                FableNavigation.GoToContentSearch(
                    origin = AnalyticsOrigin.CreateOnFable,
                    postId = postId ?: "CREATE"
                )
            )
        }

    private fun selectClub() =
        dispatch(FableNavigation.GoToClubSearch(AnalyticsOrigin.CreateOnFable))

    private fun selectImage(imageUri: Uri) {
        // HEIF images are refused with an analytics event and a modal, and the draft image is left
        // unchanged.
        if (imageUri.isHeifImage(Common.applicationContext)) {
            track(FableAnalytics.PostDetailAnalytics.PostImageWarningShown)
            emitState(showUnsupportedImageModal = true)
        } else {
            userImageUri = imageUri
            emitState()
        }
    }

    /**
     * Mirrors selectBook: a TV show is blocked while the audience is readers.
     */
    private fun selectTvShow() =
        if (postAudience == PostAudience.Readers) {
            emitState(showAdjustAudienceModal = true)
        } else {
            dispatch(
                FableNavigation.GoToContentSearch(
                    origin = AnalyticsOrigin.CreateOnFable,
                    contentType = ContentType.TV_COMBINED,
                    postId = postId ?: "CREATE"
                )
            )
        }

    /**
     * Three cases: a confirmed removal drops the book together with its quote; with no quote the
     * book is dropped at once; otherwise the screen is asked to confirm and nothing changes yet.
     */
    private fun removeBook(confirmed: Boolean = false) {
        if (confirmed) {
            book = null
            // Quotes belong to the book, so the quote goes as well; this call emits a state of its
            // own before the audience is reverted.
            removeQuote(true)
            updateAudienceForBook(true)
        } else if (quoteImagePath == null && serverQuoteId == null) {
            book = null
            updateAudienceForBook(true)
        } else {
            showConfirmRemoveBookAndQuoteDialog?.invoke()
        }
        emitState()
    }

    private fun removeClub() {
        club = null
        updateAudienceForClub(true)
        emitState()
    }

    /**
     * Removes the local image first; a server image is removed only by a later call once no local
     * image remains.
     */
    private fun removeImage() {
        when {
            userImageUri != null -> userImageUri = null
            serverImagePath != null -> serverImagePath = null
        }
        emitState()
    }

    /**
     * Without confirmation it only asks the screen; the confirmed call clears the quote's server
     * id, image path, book id, text and theme.
     */
    private fun removeQuote(confirmed: Boolean = false) {
        if (confirmed) {
            serverQuoteId = null
            quoteImagePath = null
            quoteBookId = null
            quoteText = null
            quoteTheme = null
        } else {
            showConfirmRemoveQuoteDialog?.invoke()
        }
        emitState()
    }

    private fun tapImage(imageUri: Uri) =
        dispatch(
            FableNavigation.GoToImageDetailFragmentMain(
                imageUri = imageUri
            )
        )

    /**
     * A book passed in locks the audience from the book type; an image passed in marks a monthly
     * wrap share, which then overrides that audience to readers and locks the selector.
     */
    private fun onStart(
        postId: String,
        origin: AnalyticsOrigin,
        book: Book?,
        userImageUri: Uri?
    ) {
        this.postId = postId
        this.origin = origin
        book?.let {
            this.book = it
            updateAudienceForBook()
        }
        userImageUri?.let {
            this.userImageUri = it
            monthlyWrapShare = true
            postAudience = PostAudience.Readers
            postAudienceSelectable = false
        }
        // Only an existing post is fetched, and only on the first start; the loading state stays
        // on until getPost emits.
        if (postId != "CREATE" && started.not()) {
            emitState(isLoading = true)
            getPost(postId)
            started = true
        } else {
            emitState()
        }
    }

    /**
     * On success, copies the first book, the club, body, spoiler flag, image and first quote of
     * the server post into the draft; on an exception or a non-success response it shows a
     * snackbar and leaves the screen.
     */
    private fun getPost(postId: String) {
        viewModelScope.launch {
            val response = try {
                postRepository.getPost(postId = postId)
            } catch (error: Exception) {
                Timber.e(error, "Failed to get post")
                null
            }
            when (response) {
                is NetworkResponse.Success -> {
                    response.body.run {
                        // The conversions are extension functions used in the scope of
                        // ActivityObject.ActivityUnknown.
                        this@CreatePostViewModel.book = books.firstOrNull()?.let {
                            with(ActivityObject.ActivityUnknown) { it.toFableBook() }
                        }
                        this@CreatePostViewModel.club = this.club?.let { with(ActivityObject.ActivityUnknown) { it.toFableClub() } }
                        this@CreatePostViewModel.body = this.body
                        this@CreatePostViewModel.spoilers = this.contains_spoilers
                        this@CreatePostViewModel.serverImagePath = this.image
                        // Only the quote's id and image are loaded, so an edit keeps the existing
                        // quote by id instead of creating a new one.
                        this.quotes.firstOrNull()?.let {
                            this@CreatePostViewModel.serverQuoteId = it.id
                            this@CreatePostViewModel.quoteImagePath = it.image
                        }
                    }
                    emitState()
                }
                else -> {
                    Timber.e("Failed to get post: $response")
                    emitState(isLoading = false)
                    dispatch(FableAction.UI.ShowSnackbar(message = R.string.create_post_get_post_failure))
                    dispatch(FableNavigation.GoBack)
                }
            }
        }
    }

    /**
     * Rejects an over-length body before anything else: a 751-character body gives bodyLength 751,
     * above MAX_POST_LENGTH 750, so only a snackbar appears and no loading state is shown.
     */
    private fun postAction() {
        viewModelScope.launch {
            if (bodyLength() > MAX_POST_LENGTH) {
                dispatch(FableAction.UI.ShowSnackbar(message = R.string.post_too_large))
            } else {
                emitState(isLoading = true)
                // A quote composed but not yet created is created first; if that fails, emitState
                // ends loading and no post request is made.
                if (createdQuoteId == null && quoteText != null && quoteTheme != null) {
                    createdQuoteId = createQuote()
                    if (createdQuoteId == null) {
                        return@launch emitState()
                    }
                }
                when {
                    // When editing, a newly picked local image sends the upload request even if
                    // postButtonEnabled is false; a new post needs postButtonEnabled.
                    postId != "CREATE" -> when {
                        userImageUri != null -> editPostWithImage()
                        postButtonEnabled() -> editPost()
                        else -> emitState()
                    }
                    postButtonEnabled() -> post()
                    else -> emitState()
                }
            }
        }
    }

    /**
     * Sends the edit together with the new local image; the quote id is the newly created one if
     * any, else the existing server quote.
     */
    private suspend fun editPostWithImage() {
        val response = try {
            postRepository.updatePostWithImage(
                postId = postId!!,
                body = body,
                bookId = book?.id,
                clubId = club?.id,
                spoilers = spoilers,
                imageUri = userImageUri!!,
                quoteId = createdQuoteId ?: serverQuoteId,
                postAudience = postAudience?.apiName
            )
        } catch (error: Exception) {
            FableLog.e(
                "Failed to edit post with image",
                error,
                "edit-post-with-image-failed",
                error.message
            )
            null
        }
        when (response) {
            is NetworkResponse.Success -> {
                // On success the audience becomes the saved default and the returned post replaces
                // the local copy; loading stays on because the screen is closed.
                setDefaultAudience()
                response.body.run {
                    updatePostDatabase(
                        post = this
                    )
                }
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.create_post_edit_success))
                dispatch(
                    when (origin) {
                        // A post edited from the home feed returns to the feed; any other origin
                        // just goes back one screen.
                        AnalyticsOrigin.HomeFeed -> FableNavigation.GoBackToHomeFeed()
                        else -> FableNavigation.GoBack
                    }
                )
            }
            else -> {
                Timber.e("Failed to edit post with image: $response")
                emitState(isLoading = false)
                dispatch(FableAction.UI.ShowSnackbar(message = R.string.create_post_edit_failure))
            }
        }
    }

    private suspend fun editPost() {
        // postId!! throws inside the try, so a missing id is logged and reported as an edit
        // failure instead of crashing. A quote-only post is sent with an empty body.
        val response = try {
            // removeImage is true only when neither a local nor a server image remains, so
            // clearing the image in the editor deletes it on the server; removeClub likewise
            // follows a cleared club.
            postRepository.updatePost(
                postId = postId!!,
                body = body ?: "",
                bookId = book?.id,
                clubId = club?.id,
                spoilers = spoilers,
                removeImage = hasImageAttachment().not(),
                removeClub = club == null,
                quoteId = createdQuoteId ?: serverQuoteId,
                postAudience = postAudience?.apiName
            )
        } catch (error: Exception) {
            FableLog.e(
                "Failed to edit post",
                error,
                "edit-post-failed",
                error.message
            )
            null
        }
        when (response) {
            is NetworkResponse.Success -> {
                setDefaultAudience()
                response.body.run {
                    updatePostDatabase(
                        post = this
                    )
                }
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.create_post_edit_success))
                dispatch(
                    when (origin) {
                        AnalyticsOrigin.HomeFeed -> FableNavigation.GoBackToHomeFeed()
                        else -> FableNavigation.GoBack
                    }
                )
            }
            else -> {
                Timber.e("Failed to edit post: $response")
                emitState(isLoading = false)
                dispatch(FableAction.UI.ShowSnackbar(message = R.string.create_post_edit_failure))
            }
        }
    }

    /**
     * A new post can only carry a quote created in this session, so only createdQuoteId is sent.
     */
    private suspend fun post() {
        val response = try {
            postRepository.createPost(
                body = body,
                bookId = book?.id,
                clubId = club?.id,
                spoilers = spoilers,
                imageUri = userImageUri,
                quoteId = createdQuoteId,
                categories = if (origin == AnalyticsOrigin.EomWrap) {
                    val month = appStateRepository.getMonthlyWrapAssets()?.month
                        ?: DateUtils.getEomWrapDateMonth()
                    listOf(
                        "monthly_wrapup",
                        "monthly_wrapup_$month".toLowerCase(Locale.current)
                    )
                } else emptyList(),
                postAudience = postAudience?.apiName
            )
        } catch (error: Exception) {
            FableLog.e(
                "Failed to create post",
                error,
                "create-post-failed",
                error.message
            )
            null
        }
        when (response) {
            is NetworkResponse.Success -> {
                // Analytics records whether a quote and an image were attached before the screen
                // returns to the home feed and the app review check is triggered.
                setDefaultAudience()
                track(FableAnalytics.PostDetailAnalytics.PostCreated(
                    origin = origin,
                    hasQuote = createdQuoteId.isNotNullOrEmpty(),
                    hasImage = userImageUri != null)
                )
                response.body.run {
                    updatePostDatabase(
                        post = this
                    )
                }
                dispatch(FableAction.UI.ShowToast(messageRes = R.string.create_post_success))
                dispatch(FableNavigation.GoBackToHomeFeed())
                dispatch(
                    FableNavigation.CheckAndShowAppReviewDialog(
                        origin = AnalyticsOrigin.CreatePost
                    )
                )
            }
            else -> {
                Timber.e("Failed to create post: $response")
                emitState(isLoading = false)
                dispatch(FableAction.UI.ShowSnackbar(message = R.string.create_post_failure))
            }
        }
    }

    /**
     * Each of book id, text, theme and image path must be non-null; a null one throws inside the
     * try and, like a failed response, yields null instead of an id.
     */
    private suspend fun createQuote(): String? {
        val response = try {
            quoteRepository.createQuote(
                bookId = book?.id!!,
                quoteText = quoteText!!,
                quoteTheme = quoteTheme!!,
                imagePath = quoteImagePath!!
            )
        } catch (error: Exception) {
            Timber.e(error, "Failed to create quote")
            null
        }
        return when (response) {
            is NetworkResponse.Success -> response.body.id
            else -> {
                Timber.e("Failed to create quote: $response")
                null
            }
        }
    }

    private fun updateBody(body: String) {
        // Storing empty text as null lets the other checks treat "no body" as null.
        this.body = body.takeIf { it.isNotEmpty() }
        emitState()
    }

    /**
     * A changed or cleared book recomputes the audience, but not in revert mode, so clearing the
     * book here keeps the current audience and unlocks the selector.
     */
    private fun updateBook(book: Book?) {
        this.book = book
        updateAudienceForBook()
        emitState()
    }

    private fun updateClub(club: Club?) {
        this.club = club
        updateAudienceForClub()
        emitState()
    }

    private fun updateQuote(
        imagePath: String?,
        quoteText: String?,
        quoteTheme: String?,
        quoteHeading: String?,
        quoteKey: String?,
        quoteParent: QuoteParent?
    ) {
        // The composer supplies a bare path, so the file scheme is added here.
        this.quoteImagePath = "file://$imagePath"
        // Clearing the id forces the edited quote to be created again on the next postAction.
        this.createdQuoteId = null
        this.quoteText = quoteText
        this.quoteTheme = quoteTheme
        this.quoteHeading = quoteHeading
        this.quoteKey = quoteKey
        this.quoteParent = quoteParent
        emitState()
    }

    private fun updateSpoilers(spoilers: Boolean) {
        this.spoilers = spoilers
        emitState()
    }

    /**
     * A repeated query returns early; a null result from getMentions keeps the previous
     * suggestions on screen.
     */
    private fun onMentionQueryChanged(query: String) {
        viewModelScope.launch {
            if (lastMentionQuery == query) {
                this@CreatePostViewModel.lastMentionQuery = query
                return@launch
            }
            postRepository.getMentions(query)?.let { users ->
                this@CreatePostViewModel.possibleUserMentions = users.map { it.toUserMention() }
                emitState()
            }
            this@CreatePostViewModel.lastMentionQuery = query
        }
    }

    /**
     * Suggestions are cleared once one is picked, so the list closes.
     */
    private fun onMentionQuerySelected() {
        possibleUserMentions = emptyList()
        emitState()
    }

    /**
     * Builds a complete snapshot from the fields each time; the loading and modal flags default to
     * false, so they last for one emission only.
     */
    private fun emitState(
        isLoading: Boolean = false,
        showAudienceSelectorModal: Boolean = false,
        showAdjustAudienceModal: Boolean = false,
        showUnsupportedImageModal: Boolean = false
    ) {
        mutableState.value = CreatePostState(
            book = book,
            club = club,
            body = body ?: "",
            postButtonEnabled = postButtonEnabled(),
            isLoading = isLoading,
            spoilers = spoilers,
            currentUserPic = appStateRepository.currentUser.pic ?: "",
            imageUri = userImageUri,
            imagePath = serverImagePath,
            quoteImagePath = quoteImagePath,
            showSpoilerRow = showSpoilerRow(),
            showImageAttachment = showImageAttachmentButton(),
            showQuoteAttachment = showQuoteAttachmentButton(),
            possibleUserMentions = possibleUserMentions,
            headerTitle = if (postId != "CREATE") {
                R.string.create_post_edit_title
            } else {
                R.string.create_post_title
            },
            postAudience = postAudience,
            postAudienceSelectable = postAudienceSelectable,
            showAudienceSelectorModal = showAudienceSelectorModal,
            showAdjustAudienceModal = showAdjustAudienceModal,
            showUnsupportedImageModal = showUnsupportedImageModal,
            bookAttachmentEnabled = bookAttachmentEnabled(),
            tvShowAttachmentEnabled = tvShowAttachmentEnabled(),
            clubAttachmentEnabled = clubAttachmentEnabled(),
            forceImageAttachment = monthlyWrapShare
        )
    }

    /**
     * Example: the audience is Everyone and a non-TV book is attached, so previousPostAudience
     * becomes Everyone and the audience becomes Readers, locked; removing the book with revert
     * restores Everyone and unlocks it.
     */
    private fun updateAudienceForBook(revertAudience: Boolean = false) {
        val book = this.book
        val audience = when {
            revertAudience && previousPostAudience == PostAudience.Everyone -> {
                postAudienceSelectable = true
                PostAudience.Everyone
            }
            // Without a book and without a revert to Everyone, the current audience is kept,
            // possibly the one a removed attachment forced, but it becomes selectable again.
            book == null -> {
                postAudienceSelectable = true
                postAudience
            }
            book.isTvShow() -> {
                postAudienceSelectable = false
                PostAudience.TvViewers
            }
            else -> {
                postAudienceSelectable = false
                PostAudience.Readers
            }
        }
        // The audience in place before this change is kept for a later revert
        previousPostAudience = postAudience ?: PostAudience.Everyone
        postAudience = audience
    }

    /**
     * A revert unlocks the selector and restores Everyone only if that was the previous audience;
     * a club whose current book is set then locks the audience by that book's type.
     */
    private fun updateAudienceForClub(revertAudience: Boolean = false) {
        when {
            revertAudience -> {
                postAudienceSelectable = true
                if (previousPostAudience == PostAudience.Everyone) {
                    postAudience = PostAudience.Everyone
                }
            }
        }
        club?.current_book?.let {
            postAudienceSelectable = false
            previousPostAudience = postAudience ?: PostAudience.Everyone
            postAudience = if (it.isTvShow()) {
                PostAudience.TvViewers
            } else {
                PostAudience.Readers
            }
        }
    }

    /**
     * A quote alone is enough to post, so with a quote image even an 800-character body leaves the
     * button enabled; postAction then stops on the length check.
     */
    private fun postButtonEnabled(): Boolean =
        postAudience != null && (validBodyLength() || quoteImagePath != null)

    private fun bodyLength() =
        body?.length ?: 0

    private fun validBodyLength() =
        body.isNotNullOrEmpty() && bodyLength() <= MAX_POST_LENGTH

    /**
     * The spoiler row appears once there is any content to flag.
     */
    private fun showSpoilerRow() =
        body.isNotNullOrEmpty() || userImageUri != null || quoteImagePath != null

    private fun hasImageAttachment() =
        userImageUri != null || serverImagePath != null

    /**
     * Image and quote are mutually exclusive, so the image button is hidden when either is
     * present.
     */
    private fun showImageAttachmentButton() =
        !hasImageAttachment() && quoteImagePath == null

    /**
     * The quote button is also hidden with a club attached or a TV show as the book.
     */
    private fun showQuoteAttachmentButton() =
        hasImageAttachment().not()
                && quoteImagePath == null
                && club == null
                && book?.isTvShow() != true

    /**
     * Both book and TV show attachments are disabled in a monthly wrap share, and each is disabled
     * when the audience belongs to the other kind.
     */
    private fun bookAttachmentEnabled() = postAudience != PostAudience.TvViewers && !monthlyWrapShare

    private fun tvShowAttachmentEnabled() = postAudience != PostAudience.Readers && !monthlyWrapShare

    private fun clubAttachmentEnabled() = !monthlyWrapShare

    /**
     * Everyone is stored under its own string and the others under their apiName; a missing or
     * unknown value gives no default.
     */
    private fun getDefaultAudience(): PostAudience? = when(sharedPreferences.getString(DEFAULT_POST_AUDIENCE, null)) {
        POST_AUDIENCE_EVERYONE -> PostAudience.Everyone
        PostAudience.Readers.apiName -> PostAudience.Readers
        PostAudience.TvViewers.apiName -> PostAudience.TvViewers
        else -> null
    }

    /**
     * A null audience is written as null, which under SharedPreferences rules removes the stored
     * default.
     */
    private fun setDefaultAudience() {
        val audience = if (postAudience is PostAudience.Everyone) POST_AUDIENCE_EVERYONE else postAudience?.apiName
        sharedPreferences.edit().putString(DEFAULT_POST_AUDIENCE, audience).apply()
    }

    /**
     * The database write runs on the IO dispatcher and suspends the caller until it is done.
     */
    private suspend fun updatePostDatabase(post: Post) =
        withContext(dispatchersIo) {
            databaseUserPostRepository.updatePosts(
                posts = listOf(post.toSqlPost())
            )
        }

    /**
     * Prefers the resized picture and falls back to the full one.
     */
    private fun User.toUserMention() = UserMention(
        userId = id,
        defaultName = display_name,
        pic = pic_resize ?: pic,
        isModerator = is_moderator
    )

    companion object {
        // Compared with the body's character count in postAction and validBodyLength.
        const val MAX_POST_LENGTH = 750

        // SharedPreferences key for the remembered audience.
        private const val DEFAULT_POST_AUDIENCE = "defaultPostAudience"
        private const val POST_AUDIENCE_EVERYONE = "everyone"
    }
}
