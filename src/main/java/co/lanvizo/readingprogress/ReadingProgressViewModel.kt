/*
 * Holds the editable state of a book's reading-progress screen and publishes it as a StateFlow of
 * ReadingProgressState. Each event passed to handleEvent changes a few private fields, then
 * emitState rebuilds the whole state from them and emits it. Start must come first: it sets the
 * book, seeds percentage, pages, lastUpdatedType and markedDone, and, when the Twitter flag is on,
 * wires twitterService. Update turns markedDone or lastUpdatedType into one ReadingProgress
 * request, sends it on the IO dispatcher, then navigates back or shows a failure snackbar.
 */
package co.lanvizo.readingprogress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.BookRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Book
import co.lanvizo.data.ReadingProgress
import co.lanvizo.data.ReadingStatus
import co.lanvizo.data.isFinished
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.social.SocialLinkStatus
import co.lanvizo.social.SocialService

import com.google.firebase.auth.FirebaseAuthUserCollisionException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import timber.log.Timber

/**
 * The default parameter values reach the global Common dispatcher and FableGraph, so callers can
 * pass their own lambdas and repositories instead.
 */
class ReadingProgressViewModel(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) },
    private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
    private val featureManager: FeatureManager = FableGraph.app.featureManager
) : ViewModel() {

    private var book: Book? = null

    private var markedDone: Boolean = false
    private var readingOnPlatform: Boolean = false
    private var percentage: ReadingProgressType.Percent = ReadingProgressType.Percent()
    private var pages: ReadingProgressType.Pages = ReadingProgressType.Pages()
    // Only the subtype of this value is read, to choose which inputs are validated and sent. The
    // numbers themselves always come from percentage and pages, so a stale instance here is
    // harmless.
    private var lastUpdatedType: ReadingProgressType = percentage
    private var tweetProgress: Boolean = false
    private var twitterLinkStatus: SocialLinkStatus = SocialLinkStatus.DISCONNECTED
    // Must be assigned before start runs with the Twitter flag on, and before a TweetPress event
    // that needs linking; otherwise reading it throws UninitializedPropertyAccessException.
    lateinit var twitterService: SocialService

    private val mutableState = MutableStateFlow(ReadingProgressState())
    val state: StateFlow<ReadingProgressState>
        get() = mutableState

    suspend fun handleEvent(event: ReadingProgressEvent) {
        when (event) {
            is ReadingProgressEvent.Start -> start(event.book)
            is ReadingProgressEvent.Close -> close()
            is ReadingProgressEvent.PagesReadUpdate -> pagesReadUpdate(event.read)
            is ReadingProgressEvent.PagesTotalUpdate -> pagesTotalUpdate(event.total)
            is ReadingProgressEvent.PercentUpdate -> percentUpdate(event.percentage)
            is ReadingProgressEvent.MarkAsDonePress -> markAsDone()
            is ReadingProgressEvent.TweetPress -> tweetPress()
            is ReadingProgressEvent.Update -> update()
        }
    }

    private fun close() {
        dispatch(FableNavigation.GoBack)
    }

    private suspend fun start(book: Book) {
        this.book = book
        // A null is_owned keeps the previous flag instead of resetting it.
        this.readingOnPlatform = book.is_owned ?: readingOnPlatform

        book.reading_progress?.let { progress ->
            this.percentage = percentage.copy(percent = progress.current_percentage)
            this.pages = pages.copy(read = progress.current_page, total = progress.page_count)
            // && binds tighter than ||, so percent wins when both page fields are null or the book
            // is read on the platform. For example, an unowned book at page 50 of 200 starts on
            // Pages.
            this.lastUpdatedType =
                if (pages.read == null && pages.total == null || this.readingOnPlatform) {
                    percentage
                } else {
                    pages
                }
            // markedDone is only seeded when the book carries reading_progress; otherwise it keeps
            // its earlier value.
            this.markedDone = book.isFinished()
        }
        emitState()
        // State is emitted before this check, so the screen renders even when Twitter setup is
        // skipped.
        if (!featureManager.isEnabled(FeatureFlag.TWITTER_INTEGRATION)) return
        setupTwitterAuthService()
    }

    private suspend fun pagesReadUpdate(read: String) {
        // Non-digits are stripped rather than rejected, so "12a3" becomes 123 and "-5" becomes 5.
        // An empty string, or a number too big for Int, becomes null.
        val readInt = read
            .filter { it.isDigit() }
            .toIntOrNull()
            .also {
                if (it == null) {
                    Timber.d("User entered a non-number for pages read")
                }
            }
        pages = pages.copy(read = readInt)
        // Clearing the field stores a null read but keeps the previous type. If that type is
        // Pages, getUpdateEnabled then turns false.
        lastUpdatedType = readInt?.let { pages } ?: lastUpdatedType
        emitState()
    }

    private suspend fun pagesTotalUpdate(total: String) {
        val totalInt = total
            .filter { it.isDigit() }
            .toIntOrNull()
            .also {
                if (it == null) {
                    Timber.d("User entered a non-number for pages total")
                }
            }
        pages = pages.copy(total = totalInt)
        lastUpdatedType = totalInt?.let { pages } ?: lastUpdatedType
        emitState()
    }

    private suspend fun percentUpdate(percent: String) {
        val percentage = percent
            .filter { it.isDigit() }
            .toIntOrNull()
            .also {
                if (it == null) {
                    Timber.d("User entered a non-number for percent")
                }
            }
        // A value over 100, such as "150", changes nothing, but the state is still re-emitted, so
        // the view is pushed back to the last valid percent. A cleared field nulls the percent
        // without switching the type.
        if (percentage != null && percentage in 0..100) {
            this.percentage = this.percentage.copy(percent = percentage)
            lastUpdatedType = this.percentage
        } else if (percentage == null) {
            this.percentage = this.percentage.copy(percent = null)
        }
        emitState()
    }

    private suspend fun markAsDone() {
        markedDone = !markedDone
        emitState()
    }

    private suspend fun tweetPress() {
        tweetProgress = !tweetProgress

        // Turning tweeting on while unlinked starts linking and emits nothing yet. The link-status
        // callback emits later and sets tweetProgress once connected. tweetProgress stays true
        // while linking, but getTweetProgressState hides it until the status is CONNECTED.
        if (tweetProgress && twitterLinkStatus != SocialLinkStatus.CONNECTED) {
            twitterService.link()
        } else {
            emitState()
        }
    }

    private suspend fun update() {
        // Disables the update button while the request is in flight, so repeated presses cannot
        // send duplicates.
        emitState(updateEnabledOverride = false)

        val readingProgressUpdate = getReadingProgressUpdate()
        // Any exception becomes a null response and falls into the failure branch below. A missing
        // book sends an empty id.
        val response = withContext(Dispatchers.IO) {
            try {
                bookRepository.updateReadingProgress(
                    book?.id ?: "",
                    readingProgressUpdate
                )
            } catch (e: Exception) {
                Timber.e(e,"Failed to update reading progress")
                null
            }
        }

        when (response) {
            is NetworkResponse.Success -> {
                // getAnalytics is evaluated with BookshelfPercentageTap as its receiver.
                track(with(FableAnalytics.ReadingProgressAnalytics.BookshelfPercentageTap) { readingProgressUpdate.getAnalytics() })
                dispatch(FableNavigation.GoBack)
                dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.update_success))
            }
            else -> {
                Timber.e("Failed to update reading progress: $response")
                // A failed finish on a book the user owns gets its own message; every other
                // failure gets the generic one.
                if (
                    book?.is_owned == true &&
                    readingProgressUpdate.status == ReadingStatus.FINISHED
                ) {
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.update_failure_unread))
                } else {
                    dispatch(FableAction.UI.ShowSnackbar(messageRes = R.string.update_failure))
                }
                // Emitted without an override, so the button's enabled state returns to what the
                // current inputs allow.
                emitState()
            }
        }
    }

    private suspend fun emitState(updateEnabledOverride: Boolean? = null) {
        // The options list puts pages first, then percent, and omits pages when reading on the
        // platform.
        val newState = ReadingProgressState(
            book = book,
            readingOnPlatform = readingOnPlatform,
            readingProgressOptions = listOfNotNull(
                getReadingProgressTypePages(),
                percentage
            ),
            lastUpdatedType = lastUpdatedType,
            markedDone = markedDone,
            twitterIntegration = featureManager.isEnabled(FeatureFlag.TWITTER_INTEGRATION),
            tweetProgress = getTweetProgressState(),
            updateEnabled = updateEnabledOverride ?: getUpdateEnabled()
        )
        // StateFlow drops a value equal to its current one, so an emit with no real change does
        // not notify collectors again.
        mutableState.emit(newState)
    }

    private suspend fun setupTwitterAuthService() {
        // Both callbacks are registered before start, so status changes reported after starting
        // reach them.
        setOnLinkStatusUpdate()
        setOnLinkFailure()
        twitterService.start()
    }

    private fun setOnLinkStatusUpdate() {
        twitterService.setOnLinkStatusUpdate {
            Timber.d("Twitter link status update: $it")
            twitterLinkStatus = it
            // Connecting switches tweeting on, which completes the flow begun in tweetPress. Other
            // statuses leave tweetProgress as it is.
            if (it == SocialLinkStatus.CONNECTED) {
                tweetProgress = true
            }
            // The callback is not a suspend function, so the suspending emit is launched in
            // viewModelScope.
            viewModelScope.launch {
                emitState()
            }
        }
    }

    private fun setOnLinkFailure() {
        twitterService.setOnLinkFailure {
            Timber.e(it,"Twitter link failure")
            twitterLinkStatus = SocialLinkStatus.DISCONNECTED
            // A FirebaseAuthUserCollisionException gets its own message; all other link errors
            // share a generic one.
            val toastText = if (it is FirebaseAuthUserCollisionException) {
                R.string.twitter_associated_another_user
            } else {
                R.string.twitter_generic_link_error
            }
            dispatch(FableAction.UI.ShowSnackbar(messageRes = toastText))
            viewModelScope.launch {
                emitState()
            }
        }
    }

    // Returning null lets listOfNotNull drop the pages option for books read on the platform.
    private fun getReadingProgressTypePages(): ReadingProgressType.Pages? {
        return if (!readingOnPlatform) {
            pages
        } else {
            null
        }
    }

    private fun getReadingProgressUpdate(): ReadingProgress {
        // Marking the book done overrides any entered numbers; only the FINISHED status and the
        // social accounts are sent.
        return if (markedDone) {
            ReadingProgress(
                status = ReadingStatus.FINISHED,
                social_accounts = getSocialAccounts()
            )
        } else {
            when (lastUpdatedType) {
                is ReadingProgressType.Percent -> {
                    ReadingProgress(
                        current_percentage = percentage.percent,
                        social_accounts = getSocialAccounts()
                    )
                }
                is ReadingProgressType.Pages -> {
                    ReadingProgress(
                        current_page = pages.read,
                        page_count = pages.total,
                        social_accounts = getSocialAccounts()
                    )
                }
            }
        }
    }

    private fun getTweetProgressState(): Boolean {
        // Tweeting counts only when the user opted in and the link is CONNECTED.
        return twitterLinkStatus == SocialLinkStatus.CONNECTED && tweetProgress
    }

    private fun getSocialAccounts(): List<String> {
        // The request lists "twitter.com" as its only social account when tweeting is active, and
        // no accounts otherwise.
        return if (getTweetProgressState()) listOf("twitter.com") else emptyList()
    }

    private fun getUpdateEnabled(): Boolean {
        return if (markedDone) {
            true
        } else {
            when (lastUpdatedType) {
                is ReadingProgressType.Percent -> {
                    percentage.percent != null
                }
                is ReadingProgressType.Pages -> {
                    // Both values are checked for null before the !! reads. Equal values pass: 200
                    // of 200 is allowed, while 250 of 200 disables the update.
                    pages.read != null && pages.total != null &&
                        pages.read!! <= pages.total!!
                }
            }
        }
    }

}
