/*
 * Runs a multi-page book review flow: star rating, emoji, a spice page that only romance books
 * get, attribute tags, then free text. UI events enter through handleEvent, update the private
 * fields below, and almost every handler ends by rebuilding a complete ReviewState and emitting it
 * on state. ReviewEvent.OnReviewStart must be the first event, because book is lateinit and
 * emitState reads it, and reviewViewModel must be assigned before then. On the text page the
 * collected values become a BookReview that reviewViewModel either updates or creates, and on
 * success the screen navigates away.
 */
package co.lanvizo.fable.ui.main.reviews

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.Milestone
import co.lanvizo.data.SpiceLevel
import co.lanvizo.data.emojiList
import co.lanvizo.data.hasReviewOrRating
import co.lanvizo.data.isRomanceBook
import co.lanvizo.data.spiceLevelList
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.EmojiScreenEvent
import co.lanvizo.reviews.EmojiScreenState
import co.lanvizo.reviews.OnNavigationEvent
import co.lanvizo.reviews.ReviewPageState
import co.lanvizo.reviews.ReviewScreenPages
import co.lanvizo.reviews.ReviewState
import co.lanvizo.reviews.SpiceScreenEvent
import co.lanvizo.reviews.SpiceScreenState
import co.lanvizo.reviews.StarScreenEvent
import co.lanvizo.reviews.StarScreenState
import co.lanvizo.reviews.TagsScreenEvent
import co.lanvizo.reviews.TagsScreenState
import co.lanvizo.reviews.TextReviewScreenState
import co.lanvizo.reviews.TextScreenEvent
import co.lanvizo.textresource.TextResource
import co.lanvizo.uiutils.reviews.ReviewEvent
import co.lanvizo.uiutils.reviews.spiceLevel
import co.lanvizo.utils.allNotNull
import co.lanvizo.utils.doesNotContain
import java.time.Instant
import kotlin.math.max
import kotlin.math.min
import kotlin.math.round
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * The repository, dispatch and track default to FableGraph, but callers can pass their own. Every
 * navigation, dialog, snackbar and analytics side effect in this class goes out through dispatch
 * or track.
 */
class CreateBookReviewViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {

    companion object {
        /**
         * Limit on review text length in characters. It is enforced only while
         * shouldImposeMaxReviewLength is true.
         */
        private const val MAX_REVIEW_LENGTH = 20000
        /**
         * stars counts quarter stars, so a stored value of 14 means a 3.5 rating.
         */
        private const val STAR_INCREMENTS_PER_WHOLE_STAR = 4
        /**
         * Scales a star slider position to quarter-star units. Position 0.7 gives round(14.0) =
         * 14, and updateValuesFromPriorReview divides by it to go back from 14 to 0.7.
         */
        private const val STAR_RATING_DIVIDER = 20
    }

    private lateinit var book: Book
    private var clubId: String? = null
    private var clubBookId: String? = null
    // Being non-null makes saveAndShare update instead of create. It also picks the action button
    // text on the text page.
    private var priorReviewId: String? = null
    private var review: BookReview? = null
    private var didNotFinish = false
    private var emoji: Emoji? = null
    private var spiceLevel: SpiceLevel? = null
    private var reviewClubs: List<String> = emptyList()
    private var returnToRoomId: String? = null
    private var milestone: Milestone? = null
    private var milestoneNum: Int? = null
    // Turned off when a loaded prior review is already longer than MAX_REVIEW_LENGTH, so that
    // review can still be saved.
    private var shouldImposeMaxReviewLength = true
    // Rating in quarter-star units, or null until the slider moves or a prior review is loaded.
    // The stars page enables Next only at 1 or more.
    private var stars: Int? = null
    private var starPosition: Float? = null
    private var selectedTagIds: Set<String> = emptySet()
    // Index into getReviewScreenPages(), not into ReviewScreenPages.entries. The two differ when
    // the spice page is filtered out.
    private var page: Int = 0
    private var textReview: String = ""
    private var spoilers: Boolean = false
    private var isRomanceBook: Boolean = false
    private var postSuccess: Boolean = false
    private val mutableState = MutableStateFlow(ReviewState())
    // Read once when the view model is built, and passed unchanged into every TagsScreenState.
    private val categorizedTags = appStateRepository.getCategorizedReviewTags()
    val state: StateFlow<ReviewState>
        get() = mutableState
    private lateinit var startedFrom: AnalyticsOrigin
    private var profilePicture: String? = null
    // Must be set by the owner before OnReviewStart. Loading prior reviews, creating and updating
    // all call through it.
    lateinit var reviewViewModel: ReviewViewModel

    suspend fun handleEvent(event: ReviewEvent) {
        // Routes each event to its page-specific handler. ReviewEvent.PageChange only logs and
        // leaves the state alone.
        when (event) {
            is EmojiScreenEvent -> handleEmojiScreenEvent(event)
            is SpiceScreenEvent -> handleSpiceScreenEvent(event)
            is StarScreenEvent -> handleStarScreenEvent(event)
            is TagsScreenEvent -> handleTagsScreenEvent(event)
            is TextScreenEvent -> handleTextScreenEvent(event)
            is ReviewEvent.Back -> retreatPage()
            is ReviewEvent.Close -> dispatch(FableAction.UI.ShowConfirmExitDialog)
            is ReviewEvent.OnReviewStart -> {
                // hasReviewOrRating comes from the book itself and only gates the lookup by user
                // id inside onStart.
                onStart(
                    event.book,
                    event.priorReview,
                    event.priorReviewId,
                    event.priorReviewUserId,
                    event.book.hasReviewOrRating(),
                    event.clubId,
                    event.clubBookId,
                    event.startedFrom,
                    event.returnToRoomId,
                    event.milestone,
                    event.milestoneNum
                )
            }
            is OnNavigationEvent -> handleNavigationEvent(event)
            is ReviewEvent.PageChange -> Timber.d("Reviews vertical page: ${event.newCurrentPage}")
        }
    }

    private suspend fun handleEmojiScreenEvent(event: EmojiScreenEvent) {
        when (event) {
            is EmojiScreenEvent.EmojiRatingComplete -> emojiRatingComplete()
            is EmojiScreenEvent.EmojiRatingSkip -> emojiRatingSkip()
            is EmojiScreenEvent.EmojiSliderUpdate -> emojiSliderUpdate(event.position)
            is EmojiScreenEvent.EmojiUpdate -> emojiUpdate(event.emoji)
        }
    }

    private suspend fun handleSpiceScreenEvent(event: SpiceScreenEvent) {
        when (event) {
            SpiceScreenEvent.SpiceLevelComplete -> spiceLevelComplete()
            SpiceScreenEvent.SpiceLevelSkip -> spiceLevelSkip()
            is SpiceScreenEvent.SpiceSliderUpdate -> spiceSliderUpdate(event.position)
            is SpiceScreenEvent.SpiceUpdate -> spiceUpdate(event.spiceLevel)
        }
    }

    private suspend fun handleStarScreenEvent(event: StarScreenEvent) {
        when (event) {
            is StarScreenEvent.StarUpdate -> starUpdate(event.position)
            is StarScreenEvent.StarRatingComplete -> {
                // Going on from the stars page records the tap and then advances. No other state
                // changes here.
                track(FableAnalytics.BookReview.TappedNext(ReviewScreenPages.STARS.analyticsName))
                advancePage()
            }
            is StarScreenEvent.DidNotFinishedChecked -> didNotFinishChecked(event.checked)
        }
    }

    private suspend fun handleTagsScreenEvent(event: TagsScreenEvent) {
        when (event) {
            is TagsScreenEvent.TagsReviewComplete -> tagsReviewComplete()
            is TagsScreenEvent.TagsReviewSkip -> tagsReviewSkip()
            is TagsScreenEvent.AddTagUpdate -> addAttributeTag(event.tagId)
            is TagsScreenEvent.RemoveTagUpdate -> removeAttributeTag(event.tagId)
            is TagsScreenEvent.SuggestNewTag -> dispatch(FableAction.ReviewAction.SuggestNewTag)
        }
    }

    private suspend fun handleTextScreenEvent(event: TextScreenEvent) {
        when (event) {
            is TextScreenEvent.TextReviewComplete -> textReviewComplete()
            is TextScreenEvent.TextReviewUpdate -> textReviewUpdate(event.textReview)
            is TextScreenEvent.TextReviewSpoilerUpdate -> textReviewSpoilerUpdate(event.spoilers)
        }
    }

    // Only records a "viewed" analytics event for the page now shown. Pages not listed are
    // ignored.
    private fun handleNavigationEvent(event: OnNavigationEvent) {
        when (event) {
            is OnNavigationEvent.OnPageChange -> when (event.page) {
                ReviewScreenPages.STARS -> track(FableAnalytics.BookReview.StarRatingViewed)
                ReviewScreenPages.EMOJI -> track(FableAnalytics.BookReview.EmojiStepViewed)
                ReviewScreenPages.SPICE -> track(FableAnalytics.BookReview.SpiceLevelViewed)
                ReviewScreenPages.TAGS -> track(FableAnalytics.BookReview.ReviewTagsViewed)
                ReviewScreenPages.TEXT -> track(FableAnalytics.BookReview.OpenTextViewed)
                else -> Unit
            }
        }
    }

    private suspend fun onStart(
        book: Book,
        priorReview: BookReview?,
        priorReviewId: String?,
        priorReviewUserId: String?,
        hasReviewOrRating: Boolean,
        clubId: String?,
        clubBookId: String?,
        startedFrom: AnalyticsOrigin,
        returnToRoomId: String?,
        milestone: Milestone?,
        milestoneNum: Int?,
    ) {
        // Every field is set before any branch below runs. updateValuesFromPriorReview reads
        // clubId and startedFrom to choose a dialog, so this order matters.
        this.book = book
        // A review object passed in wins over a bare id. In the user-id lookup path this stays
        // null until getBookReview finds the review and sets it, so saveAndShare decides between
        // update and create from it alone.
        this.priorReviewId = priorReview?.id ?: priorReviewId
        this.clubId = clubId
        this.clubBookId = clubBookId
        this.returnToRoomId = returnToRoomId
        this.milestone = milestone
        this.milestoneNum = milestoneNum
        this.startedFrom = startedFrom
        this.profilePicture = appStateRepository.currentUser.pic_resize
        isRomanceBook = book.isRomanceBook()

        // There are three ways in. A full prior review fills the fields at once with no loading
        // state. A review id, or a user id when the book reports a review or rating, starts a
        // fetch under a loading state. Otherwise the uncached check runs.
        if (priorReview != null) {
            updateValuesFromPriorReview(priorReview)
            track(FableAnalytics.BookReview.UpdateStarted)
        } else if (priorReviewId != null || priorReviewUserId != null && hasReviewOrRating) {
            track(FableAnalytics.BookReview.UpdateStarted)
            emitState(isLoading = true)
            getBookReview(priorReviewId, priorReviewUserId)
        } else {
            // Still loading at this point, because checkForUnCachedReview suspends until its
            // lookup finishes and only then emits.
            emitState(isLoading = true)
            checkForUnCachedReview(book.id)
        }
    }

    private suspend fun starUpdate(position: Float) {
        starPosition = position
        // Slider position becomes quarter stars by rounding: 0.63 × 20 = 12.6, which rounds to 13,
        // later stored as a 3.25 rating.
        stars = round(position * STAR_RATING_DIVIDER).toInt()
        emitState()
    }

    private suspend fun didNotFinishChecked(checked: Boolean) {
        didNotFinish = checked
        emitState()
    }

    private suspend fun goToPage(page: Int) {
        this.page = page
        emitState()
    }

    private suspend fun advancePage() {
        // Clamped to the last page of the current page list. The list is one page shorter for
        // books that are not romance.
        page = min(getReviewScreenPages().size - 1, page + 1)
        emitState(scrollToReviewPage = page)
    }

    private suspend fun retreatPage() {
        // Clamped at the first page, so Back on page 0 only re-emits with a scroll to page 0.
        page = max(0, page - 1)
        emitState(scrollToReviewPage = page)
    }

    private suspend fun emojiSliderUpdate(position: Float) {
        // Maps a slider position to an emoji index by multiplying by the list size and truncating,
        // then clamps to the last index. With five emojis, position 0.5 gives 2 and position 1.0
        // gives 5, clamped to 4. Only the scroll target is emitted. The chosen emoji arrives
        // separately through emojiUpdate.
        emitState(scrollToEmojiPage = min((position / (1f / emojiList.size)).toInt(), emojiList.size - 1))
    }

    private fun emojiUpdate(emoji: Emoji) {
        this.emoji = emoji
    }

    private suspend fun emojiRatingComplete() {
        track(FableAnalytics.BookReview.TappedNext(ReviewScreenPages.EMOJI.analyticsName))
        advancePage()
    }

    private suspend fun emojiRatingSkip() {
        // Skipping drops any emoji chosen earlier, so the saved review has no emoji reaction.
        emoji = null
        track(FableAnalytics.BookReview.TappedSkip(ReviewScreenPages.EMOJI.analyticsName))
        advancePage()
    }

    private suspend fun spiceLevelComplete() {
        advancePage()
    }

    private suspend fun spiceLevelSkip() {
        // Clears any chosen spice level, so spicy_level is saved as null.
        spiceLevel = null
        advancePage()
    }

    private suspend fun spiceSliderUpdate(position: Float) {
        emitState(scrollToSpicePage = min((position / (1f / spiceLevelList.size)).toInt(), spiceLevelList.size - 1))
    }

    private fun spiceUpdate(spiceLevel: SpiceLevel) {
        this.spiceLevel = spiceLevel
    }

    private suspend fun tagsReviewSkip() {
        // Skip throws away every tag selected so far, not just the latest one.
        selectedTagIds = emptySet()
        track(FableAnalytics.BookReview.TappedSkip(ReviewScreenPages.TAGS.analyticsName))
        advancePage()
    }

    private suspend fun tagsReviewComplete() {
        track(FableAnalytics.BookReview.TappedNext(ReviewScreenPages.TAGS.analyticsName))
        advancePage()
    }

    private suspend fun addAttributeTag(tagId: String) {
        // Caps the selection at 10 tags. Adding a tag that is already selected leaves the set
        // unchanged. At the cap, the snackbar appears even for a tag that is already in the set.
        if (selectedTagIds.size < 10) {
            selectedTagIds = selectedTagIds + tagId
            emitState()
        } else {
            dispatch(
                FableAction.UI.ShowSnackbar(
                    icon = co.lanvizo.ui.R.drawable.ic_alert_circle_yellow,
                    message = co.lanvizo.reviews.R.string.tags_max_error_message
                )
            )
        }
    }

    private suspend fun removeAttributeTag(tagId: String) {
        // Removing a tag that is not selected is a no-op, but state is still re-emitted.
        selectedTagIds = selectedTagIds - tagId
        emitState()
    }

    private suspend fun textReviewUpdate(textReview: String) {
        this.textReview = textReview
        // Over-long text is still stored and emitted. Only the warning is shown here, and
        // saveAndShare is what blocks saving.
        if (!reviewLengthRequirementsMet()) {
            showTextLengthWarningSnack()
        }
        emitState()
    }

    private suspend fun textReviewSpoilerUpdate(spoilers: Boolean) {
        this.spoilers = spoilers
        emitState()
    }

    private suspend fun textReviewComplete() {
        review = buildBookReview()
        saveAndShare()
    }

    private suspend fun saveAndShare() {
        // Checked again at save time, so text that was too long never reaches the create or update
        // calls.
        if (!reviewLengthRequirementsMet()) {
            showTextLengthWarningSnack()
            return
        }
        // The save button stays disabled until some later emitState. emitState defaults
        // saveButtonEnabled to true, so the onFailure callbacks turn it back on.
        emitState(saveButtonEnabled = false)
        if (priorReviewId != null) {
            updateBookReview()
        } else {
            createBookReview()
        }
    }

    // Converts quarter-star units to a rating: 13 becomes 3.25, and no rating becomes 0.
    private fun getStarsFloat(): Float {
        stars?.let {
            return it / STAR_INCREMENTS_PER_WHOLE_STAR.toFloat()
        }
        return 0f
    }

    // Builds a fresh review from the current field values on each call. Clubs holds only the
    // current clubId, and the spice level is stored as its enum ordinal.
    private fun buildBookReview(): BookReview {
        return BookReview(
            id = priorReviewId ?: "",
            user = appStateRepository.currentUser,
            book = book,
            rating = getStarsFloat(),
            emoji_reaction = emoji,
            spicy_level = spiceLevel?.ordinal,
            labels = selectedTagIds,
            review = textReview,
            clubs = clubId?.let { listOf(it) } ?: emptyList(),
            did_not_finish = didNotFinish,
            created_at = Instant.now().toString(),
            updated_at = Instant.now().toString(),
            contains_spoilers = spoilers,
        )
    }

    private fun getPageAnalyticsName(): String {
        // The index is coerced into range, so exit tracking cannot index outside the page list.
        return getReviewScreenPages()[page.coerceIn(getReviewScreenPages().indices)].analyticsName
    }

    suspend fun updateValuesFromPriorReview(review: BookReview) {
        // toInt truncates rather than rounds: a 3.3 rating gives 13.2, stored as 13 quarter stars
        // (3.25).
        stars = (review.rating * STAR_INCREMENTS_PER_WHOLE_STAR).toInt()
        // Rebuilds the slider position from the stored units, so 13 gives 0.65.
        starPosition = stars?.toFloat()?.div(STAR_RATING_DIVIDER) ?: 0f
        didNotFinish = review.did_not_finish ?: false
        emoji = review.emoji_reaction
        spiceLevel = review.spiceLevel()
        // Copies the labels into this view model's own set.
        selectedTagIds = review.labels.toMutableSet()
        textReview = review.review ?: ""
        reviewClubs = review.clubs
        spoilers = review.contains_spoilers ?: false

        when {
            // Within a club context, a review not yet shared to this club and opened from club
            // details, a reflection room or a push asks about sharing to more clubs. Branches are
            // checked in order, so a push whose review lacks the club lands here and not in the
            // push branches below.
            clubId?.let { review.clubs.doesNotContain(it) } == true && startedFrom in setOf(AnalyticsOrigin.ClubDetails, AnalyticsOrigin.ReflectionRoom, AnalyticsOrigin.OpenPushIntent) -> {
                dispatch(FableAction.ReviewAction.ShowMultipleClubShareDialog)
            }
            // Opened from a push or media details for a review already shared to this club, so the
            // edit confirmation gets true.
            clubId?.let { review.clubs.contains(it) } == true && startedFrom in setOf(AnalyticsOrigin.OpenPushIntent, AnalyticsOrigin.MediaDetails) -> {
                dispatch(FableAction.ReviewAction.ShowEditExistingReviewConfirmDialog(true))
            }
            // Covers a push or media-details start with no clubId. Other origins get no dialog.
            startedFrom in setOf(AnalyticsOrigin.OpenPushIntent, AnalyticsOrigin.MediaDetails) -> {
                dispatch(FableAction.ReviewAction.ShowEditExistingReviewConfirmDialog(false))
            }
        }

        // A prior review longer than the limit lifts the limit for the rest of this session.
        // Shorter reviews keep it.
        if ((review.review?.length ?: 0) > MAX_REVIEW_LENGTH){
            shouldImposeMaxReviewLength = false
        }

        emitState()
    }

    private fun getTextScreenState(saveButtonEnabled: Boolean): TextReviewScreenState {
        // True only when a prior review exists and a club context is present that the review has
        // not been shared to yet. In that case the button reads "update and share".
        val isUpdateAndShare = priorReviewId != null && reviewClubs.doesNotContain(clubId) && clubId != null
        val reviewButtonTextResource = TextResource.fromStringId(
            when {
                isUpdateAndShare -> co.lanvizo.reviews.R.string.update_and_share
                priorReviewId != null -> co.lanvizo.reviews.R.string.update_review
                clubId != null -> co.lanvizo.reviews.R.string.save_and_share
                else -> co.lanvizo.reviews.R.string.publish_review
            }
        )
        return TextReviewScreenState(
            textReview = textReview,
            maxReviewLength = MAX_REVIEW_LENGTH,
            spoilers = spoilers,
            actionButtonText = reviewButtonTextResource,
            actionButtonEnabled = saveButtonEnabled
        )
    }

    private suspend fun emitState(
        scrollToReviewPage: Int? = null,
        scrollToEmojiPage: Int? = null,
        scrollToSpicePage: Int? = null,
        isLoading: Boolean = false,
        saveButtonEnabled: Boolean = true
    ) {
        // The whole state is rebuilt from the fields on every emit. The scroll targets default to
        // null, so each scroll applies only to the emission that carries it, and isLoading goes
        // back to false unless a caller passes true.
        mutableState.emit(
            ReviewState(
                isLoading = isLoading,
                book = book,
                clubId = clubId,
                clubBookId = clubBookId,
                reviewScreenPages = getReviewScreenPages(),
                pageState = ReviewPageState(scrollToPage = scrollToReviewPage),
                starScreenState = StarScreenState(nextEnabled = stars?.let { it >= 1 } == true, stars = stars, starPosition = starPosition, didNotFinish = didNotFinish),
                emojiScreenState = EmojiScreenState(emojiSelected = emoji, scrollToPage = scrollToEmojiPage),
                spiceScreenState = SpiceScreenState(spiceLevelSelected = spiceLevel, scrollToPage = scrollToSpicePage),
                tagsScreenState = TagsScreenState(categorizedTags = categorizedTags, selectedTagIds = selectedTagIds),
                textReviewScreenState = getTextScreenState(saveButtonEnabled = saveButtonEnabled),
            )
        )
    }

    private fun reviewLengthRequirementsMet(): Boolean {
        // Passes when the limit is lifted or the text is at most 20000 characters.
        return !shouldImposeMaxReviewLength || textReview.length <= MAX_REVIEW_LENGTH
    }

    private fun showTextLengthWarningSnack() {
        dispatch(
            FableAction.UI.ShowSnackbar(
                icon = co.lanvizo.ui.R.drawable.close_circle_red,
                message = co.lanvizo.reviews.R.string.review_too_large
            )
        )
    }

    // All pages for romance books. Otherwise every page except SPICE, which also shifts the page
    // indices after it.
    private fun getReviewScreenPages(): List<ReviewScreenPages> {
        return if (isRomanceBook) {
            ReviewScreenPages.entries
        } else {
            ReviewScreenPages.entries.filter { it != ReviewScreenPages.SPICE }
        }
    }

    // On success this closes the screen, refreshes the book and may redirect. On failure it only
    // re-emits, which re-enables the save button.
    private fun createBookReview() {
        reviewViewModel.onCreateReviewClick(
            clubId,
            clubBookId,
            buildBookReview(),
            onSuccess = { _ ->
                postSuccess = true
                dispatch(FableNavigation.GoBack)
                dispatch(FableAction.BookAction.GetBook(book.id))
                returnToAnotherScreenIfNeeded()
            },
            onFailure = {
                emitState()
            }
        )
    }

    // Same as create, except it passes no clubId and does not refresh the book afterwards.
    private fun updateBookReview() {
        reviewViewModel.onUpdateReviewClick(
            clubBookId,
            buildBookReview(),
            onSuccess = { _ ->
                postSuccess = true
                dispatch(FableNavigation.GoBack)
                returnToAnotherScreenIfNeeded()
            },
            onFailure = {
                emitState()
            }
        )
    }

    private suspend fun getBookReview(reviewId: String) {
        val bookReview = reviewViewModel.getBookReview(reviewId)
        if (bookReview != null) {
            updateValuesFromPriorReview(bookReview)
        } else {
            dispatch(FableAction.UI.ShowToast(messageRes = co.lanvizo.fable.R.string.network_error_existing_review))
            emitState()
        }
    }

    // A review id wins over a user id. With neither, it returns while the loading state is still
    // showing.
    private suspend fun getBookReview(reviewId: String?, userId: String?) {
        val bookReview = when {
            reviewId != null -> reviewViewModel.getBookReview(reviewId)
            userId != null -> reviewViewModel.getBookReviewByUserId(book.id, userId)
            else -> return
        }
        if (bookReview != null) {
            // Takes the id from the fetched review, so a lookup by user id ends in update mode.
            priorReviewId = bookReview.id
            updateValuesFromPriorReview(bookReview)
        } else {
            // A failed lookup shows a toast and emits a non-loading state, leaving the fields
            // empty.
            dispatch(FableAction.UI.ShowToast(messageRes = co.lanvizo.fable.R.string.network_error_existing_review))
            emitState()
        }
    }

    // coroutineScope waits for the launched child, so onStart does not return until this check has
    // finished.
    private suspend fun checkForUnCachedReview(bookId: String) = coroutineScope {
        launch {
            reviewViewModel.checkForUnCachedReview(bookId)?.let { unCachedReview ->
                track(FableAnalytics.BookReview.UpdateStarted)
                // An uncached review found on the server turns the session into an update of that
                // review.
                priorReviewId = unCachedReview.id
                updateValuesFromPriorReview(unCachedReview)
            } ?: run {
                // Nothing found, so this is a new review. It is recorded as a create start with
                // the club, romance flag and origin.
                track(FableAnalytics.BookReview.CreateStarted(clubId, isRomanceBook, startedFrom))
                emitState()
            }
        }
    }

    private fun returnToAnotherScreenIfNeeded() {
        // Opens the reflection room only from club details or a push, and only when all five room
        // values are non-null. That check is what makes the !! operators below hold.
        if ((startedFrom == AnalyticsOrigin.ClubDetails || startedFrom == AnalyticsOrigin.OpenPushIntent) && allNotNull(clubId, clubBookId, returnToRoomId, milestone, milestoneNum)) {
            dispatch(FableAction.ClubAction.OnReflectionRoomClick(clubId!!, clubBookId!!, returnToRoomId!!, milestone!!, milestoneNum!!))
        } else if (startedFrom == AnalyticsOrigin.CreateOnFable) {
            dispatch(FableNavigation.GoToHomePage())
        }
    }

    fun fragmentDestroyed() {
        // Records an exit on the current page only when no create or update has succeeded.
        if (!postSuccess) track(FableAnalytics.BookReview.TappedExit(getPageAnalyticsName()))
    }
}
