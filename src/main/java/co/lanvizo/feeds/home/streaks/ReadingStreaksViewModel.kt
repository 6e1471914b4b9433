/*
 * Drives a home feed reading-streak widget made of a carousel of currently reading books, the
 * week's streak days, a main action button and a reading progress panel. Screen events come in
 * through handleEvent. Some handlers only edit private fields and re-emit. Others call a
 * repository and, on success, refetch the whole streak payload through
 * getCurrentlyReadingBooksWithStreaks, which rebuilds the book, day, button and title fields.
 * Nothing reaches the UI until emitState copies all those fields into one ReadingStreaksState, so
 * every path that changes a field must end in an emit or a successful refetch. bookIdUserSelected
 * is the shared selection that most handlers act on, and failed calls log and show a snackbar
 * without touching it.
 */
package co.lanvizo.feeds.home.streaks

import androidx.lifecycle.ViewModel

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.ui.shared.ContextMenuSpec
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.BookRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FlagManager
import co.lanvizo.core.PerformanceLogging
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.CurrentlyReadingBooks
import co.lanvizo.data.DaysOfWeek
import co.lanvizo.data.UserBookListV2
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.R
import co.lanvizo.uiutils.ContextMenuActions
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.FableLog

import java.util.TimeZone

import kotlin.coroutines.coroutineContext

import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import timber.log.Timber

/**
 * Each dependency defaults to a FableGraph lookup and can be replaced through the constructor.
 * currentUserId is read from FableGraph's own appStateRepository even when a different
 * appStateRepository is passed in.
 */
class ReadingStreaksViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val userRepository: UserRepository = FableGraph.repository.userRepository,
    private val bookRepository: BookRepository = FableGraph.repository.bookRepository,
    private val flagManager: FlagManager = FableGraph.app.flagManager,
    private val readingStreaksUtilsModule: ReadingStreaksUtilsModule = ReadingStreaksUtilsModule(),
    private val readingStreaksAnalytics: ReadingStreaksAnalytics = ReadingStreaksAnalytics(),
    private val currentUserId: String = FableGraph.data.appStateRepository.getCurrentUser().id,
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) : ViewModel() {

    /**
     * Read once at construction; only its id is used, for the options context menu.
     */
    private val currentUser = appStateRepository.getCurrentUser()
    /**
     * Holds a default ReadingStreaksState until the first successful fetch or local event emits a
     * real one; state exposes it read-only.
     */
    private val mutableState = MutableStateFlow(ReadingStreaksState())
    val state: StateFlow<ReadingStreaksState> get() = mutableState

    /**
     * These three cached pieces stay null until a fetch succeeds, and the next successful fetch
     * replaces them whole.
     */
    private var readingStreakTitle: ReadingStreakTitle? = null
    private var currentlyReadingBookItem: List<CurrentlyReadingBookItem>? = null
    private var streakDayItems: List<StreakDayItem>? = null
    private var readingStreaksButtonType: ReadingStreaksButtonType =
        ReadingStreaksButtonType.I_READ_TODAY
    private var readingProgressPanel: ReadingProgressPanel =
        ReadingProgressPanel()
    /**
     * Ids the streak payload reports as read today; handleOnBookTapped checks it to pick the
     * button type without a new request.
     */
    private var streakBookReadIds: List<String>? = listOf()
    /**
     * Tells getReadingProgressUpdate which input to send, percentage or pages. It follows the
     * field the user last edited, not the visible tab, and opening the panel resets it to match
     * the book's stored progress.
     */
    private var lastUpdatedType: ReadingProgressSelection =
        ReadingProgressSelection.PERCENTAGE

    /**
     * The book every action applies to. After a successful fetch it is never left null while books
     * exist, because the fetch falls back to the first book in the list.
     */
    private var bookIdUserSelected: String? = null

    private var streaksAnalyticItem: StreaksAnalyticItem = StreaksAnalyticItem()
    private var hasWeekCleared: Boolean = false

    /**
     * Runs one screen event to completion. Network-backed events suspend the caller until the
     * request and any refetch finish.
     */
    suspend fun handleEvent(event: ReadingStreakEvent) {
        when (event) {
            ReadingStreakEvent.OnStart -> {
                PerformanceLogging.logReadingStreaksEventBeginOnStartTime()
                getCurrentlyReadingBooksWithStreaks()
                PerformanceLogging.logReadingStreaksEventEndOnStartTime()
                // Only the OnStart path is timed, and the event is sent after the initial fetch
                // has returned.
                PerformanceLogging.trackReadingStreaksStartTime { startTime ->
                    track(
                        FableAnalytics.Performance.ReadingStreaksStart(
                            userId = currentUserId,
                            isActive = coroutineContext.isActive,
                            elapsedTime = startTime
                        )
                    )
                }
            }
            ReadingStreakEvent.OnReadTapped -> handleBookAsRead()
            is ReadingStreakEvent.OnBookScrolled -> {
                val bookIdScrolled = event.bookId
                // Selects only when the scrolled-to book differs from the current selection and
                // autoselectMiddle is set, so settling on the already selected book does not
                // re-track a selection change.
                if (bookIdScrolled != null && bookIdScrolled != bookIdUserSelected && event.autoselectMiddle) handleOnBookTapped(
                    bookIdScrolled
                )
            }
            is ReadingStreakEvent.OnBookTapped -> {
                val bookIdSelected = event.bookId
                // A second tap on the selected book acts on it, through detail or download
                // navigation. A tap on any other book only moves the selection.
                if (bookIdSelected != null && bookIdUserSelected == bookIdSelected) {
                    handleBookAlreadySelected(bookIdSelected)
                } else if (bookIdSelected != null) {
                    handleOnBookTapped(bookIdSelected)
                }
            }
            ReadingStreakEvent.OnReadingProgressToggle -> handleOnProgressToggled()
            is ReadingStreakEvent.OnUpdateProgressSelected -> {
                // Switching tabs changes only the displayed input; lastUpdatedType is left alone,
                // so a later submit still sends whichever field was edited last.
                readingProgressPanel =
                    readingProgressPanel.copy(readingProgressSelection = event.readingProgressSelection)
                emitState()
            }
            is ReadingStreakEvent.PagesReadUpdate -> {
                readingProgressPanel =
                    readingProgressPanel.copy(currentPage = readingStreaksUtilsModule.getIntegerFromUserInput(
                        event.updateCount
                    ))
                // Both page inputs mark pages as the kind to send, even when only the total was
                // changed.
                lastUpdatedType = ReadingProgressSelection.PAGES
                emitState()
            }
            is ReadingStreakEvent.PagesTotalUpdate -> {
                readingProgressPanel =
                    readingProgressPanel.copy(pageCount = readingStreaksUtilsModule.getIntegerFromUserInput(
                        event.updateCount
                    ))
                lastUpdatedType = ReadingProgressSelection.PAGES
                emitState()
            }
            is ReadingStreakEvent.OnUpdateProgressPercentage -> {
                val userInputInt =
                    readingStreaksUtilsModule.getIntegerFromUserInput(event.percentageSelected)
                // Out-of-range input is stored as null rather than clamped. For example, an input
                // parsed as 150 or -5 gives null, and 42 stays 42.
                val validatedValue =
                    if (userInputInt != null && userInputInt in ZERO_PROGRESS..MAX_PROGRESS) {
                        userInputInt
                    } else {
                        null
                    }
                readingProgressPanel = readingProgressPanel.copy(percentage = validatedValue)
                lastUpdatedType = ReadingProgressSelection.PERCENTAGE
                emitState()
            }
            is ReadingStreakEvent.OnUpdateMarkFinished -> {
                readingProgressPanel =
                    readingProgressPanel.copy(isMarkedAsFinished = event.isChecked)
                emitState()
            }
            ReadingStreakEvent.OnUpdateProgress -> {
                // The finished checkbox wins over any numbers typed in the panel. With no
                // selection, nothing is sent.
                if (readingProgressPanel.isMarkedAsFinished) {
                    bookIdUserSelected?.let {
                        val bookObject =
                            currentlyReadingBookItem?.firstOrNull { book -> it == book.id }
                        markBookAsFinished(
                            it,
                            bookObject
                        )
                    }
                } else {
                    bookIdUserSelected?.let {
                        updateReadingProgress(
                            it
                        )
                    }
                }
            }
            ReadingStreakEvent.OnEmptyReadingStreakTapped -> {
                dispatch(FableNavigation.GoToBookStatusList(UserBookListV2.SystemType.CURRENTLY_READING))
            }
            ReadingStreakEvent.OnEmptyReadingStreakDismissed -> {
                // The flag is persisted first because emitState reads it back into
                // isWidgetDismissed; without the emit the widget would stay visible.
                flagManager.updateFlag(FableFlag.READING_STREAK_HOMEFEED_MODAL_DISMISSED, true)
                emitState()
            }
            ReadingStreakEvent.OnOptionsTapped -> {
                dispatch(
                    FableAction.UI.ShowContextMenu(
                        ContextMenuSpec(
                            menuTitleResId = R.string.options_streaks,
                            items = ContextMenuActions.readingStreakActions(AnalyticsOrigin.StreakManagement, currentUser.id),
                        )
                    )
                )
            }
            ReadingStreakEvent.OnFinishedTapped -> {
                bookIdUserSelected?.let {
                    val bookObject =
                        currentlyReadingBookItem?.firstOrNull { book -> it == book.id }

                    markBookAsFinished(
                        it,
                        bookObject
                    )
                }
            }
            ReadingStreakEvent.OnDNFTapped -> {
                bookIdUserSelected?.let { markBookAsDNF(it) }
            }
        }
    }

    /**
     * Resets carouselIndex to 0 on every fetch. weekCleared copies whatever hasWeekCleared holds
     * at call time, and inside the fetch that is the value from the previous populateStreakItems
     * run, false on the first fetch.
     */
    private fun initializeTracking(currentStreak: Int?, currentlyReadingCount: Int?) {
        streaksAnalyticItem = streaksAnalyticItem.copy(
            days = currentStreak,
            carouselCount = currentlyReadingCount,
            carouselIndex = 0,
            weekCleared = hasWeekCleared
        )
    }

    /**
     * Sends the device's default time zone id with the request. On success it rebuilds every
     * cached field in a fixed order: tracking, flag reset, stale-selection drop, books, days,
     * button, title, then one emit.
     */
    private suspend fun getCurrentlyReadingBooksWithStreaks() {
        val clientTimeZone = TimeZone.getDefault().id
        when (val response = userRepository.getCurrentlyReadingBooksWithStreaks(clientTimeZone)) {
            is NetworkResponse.Success -> {
                val currentStreaks = response.body

                val currentlyReadingBooksList = currentStreaks.books
                val bookIdsForReadingStreaks = currentStreaks.streaks?.streakBookIds
                val streakDays = currentStreaks.streaks?.daysOfWeek

                initializeTracking(currentStreaks.streaks?.currentStreaks, currentStreaks.count)
                resetReadingStreakDismissedFlag(currentlyReadingBooksList)
                // A null list leaves the selection as is; an empty list or one without the
                // selected id clears it, so the book items below fall back to marking index 0.
                if (currentlyReadingBooksList?.none { it.id == bookIdUserSelected } == true) {
                    bookIdUserSelected = null
                }
                populateCurrentlyReadingBooks(currentlyReadingBooksList, bookIdsForReadingStreaks)
                populateStreakItems(streakDays)
                // Example: with the selection cleared and books [x, y], x becomes the selection
                // and gets the button type for x; setButtonTypeOnBookSelected writes it back into
                // bookIdUserSelected.
                val bookIdToMark = bookIdUserSelected ?: currentlyReadingBookItem?.firstOrNull()?.id
                setButtonTypeOnBookSelected(bookIdsForReadingStreaks, bookIdToMark)
                // Stored after the button decision, which received the fresh ids directly; later
                // taps read this copy.
                streakBookReadIds = bookIdsForReadingStreaks
                readingStreakTitle = readingStreaksUtilsModule.getReadingStreakTitle(
                    currentStreaks.streaks?.currentStreaks,
                    bookIdsForReadingStreaks
                )
                emitState()
            }
            else -> {
                // On failure the previous fields and state stay as they were and nothing is
                // emitted.
                Timber.e("Failed to get currently reading books withs streaks: $response")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.error_unable_to_fetch_reading_streaks))
            }
        }
    }

    /**
     * Does nothing without a selection. On success it refetches, so the button changes only if the
     * server now lists the book among the streak ids.
     */
    private suspend fun handleBookAsRead() {
        val selectedBookId =
            bookIdUserSelected ?: return
        val clientTimeZone = TimeZone.getDefault().id
        when (val response = userRepository.setCurrentlyReadingBookAsRead(
            clientTimeZone,
            selectedBookId
        )) {
            is NetworkResponse.Success -> {
                readingStreaksAnalytics.trackReadToday(selectedBookId, streaksAnalyticItem)
                getCurrentlyReadingBooksWithStreaks()
            }
            else -> {
                Timber.e("Failed to update reading streak: $response")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.error_unable_to_update_reading_streaks))
            }
        }
    }

    /**
     * The update is built from lastUpdatedType and the panel values. A thrown exception becomes
     * null and falls into the snackbar branch, the same as a non-success response.
     */
    private suspend fun updateReadingProgress(bookId: String) {
        val progressUpdate = readingStreaksUtilsModule.getReadingProgressUpdate(
            lastUpdatedType,
            readingProgressPanel.percentage,
            readingProgressPanel.currentPage,
            readingProgressPanel.pageCount
        )
        val response = try {
            bookRepository.updateReadingProgress(bookId, progressUpdate)
        } catch (e: Exception) {
            Timber.e(e, "Failed to update reading progress")
            null
        }

        when (response) {
            is NetworkResponse.Success -> {
                readingStreaksAnalytics.trackReadingStreakProgress(
                    bookId,
                    readingProgressPanel.readingProgressSelection,
                    AnalyticsOrigin.Streaks
                )
                // The refetch closes the panel, because setButtonTypeOnBookSelected sets
                // isReadingProgressPanelOpened to false.
                getCurrentlyReadingBooksWithStreaks()
            }
            else -> {
                Timber.e("Failed to update reading progress: $response")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.error_failed_to_update_progress))
            }
        }
    }

    /**
     * bookObject may be null when the id is not in the cached list. Ownership is then tracked as
     * false, and the review editor gets a Book carrying only the id.
     */
    private suspend fun markBookAsFinished(bookId: String, bookObject: CurrentlyReadingBookItem?) {
        val response = try {
            userRepository.setCurrentlyReadingBookAsFinished(bookId)
        } catch (e: Exception) {
            Timber.e(e, "Failed to mark book as finished")
            null
        }

        when (response) {
            is NetworkResponse.Success -> {
                readingStreaksAnalytics.trackMarkAsFinished(
                    bookId, streaksAnalyticItem, bookObject?.isOwned ?: false
                )
                // Selection and panel are cleared before the refetch so that it selects the first
                // remaining book instead of the finished one. The review editor opens only after
                // the refetch returns.
                bookIdUserSelected = null
                readingProgressPanel = ReadingProgressPanel()
                getCurrentlyReadingBooksWithStreaks()
                dispatch(
                    FableNavigation.OpenBookReviewEditor(
                        Book(
                            id = bookId,
                            title = bookObject?.title,
                            cover_image = bookObject?.coverImage,
                            background_color = bookObject?.backgroundColor,
                        ),
                        null,
                        origin = AnalyticsOrigin.Streaks
                    )
                )
            }
            else -> {
                Timber.e("Failed to mark book as finished: $response")
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.error_failed_to_update_progress))
            }
        }
    }

    /**
     * Follows the same reset-then-refetch order as markBookAsFinished, but without analytics or
     * navigation.
     */
    private suspend fun markBookAsDNF(bookId: String) {
        val response = try {
            userRepository.setCurrentlyReadingBookAsDNF(bookId)
        } catch (e: Exception) {
            FableLog.log("Failed to mark book as finished: ${e.message}")
            null
        }

        when (response) {
            is NetworkResponse.Success -> {
                bookIdUserSelected = null
                readingProgressPanel = ReadingProgressPanel()
                getCurrentlyReadingBooksWithStreaks()
            }
            else -> {
                FableLog.e(ReadingStreaksException("Failed to mark book as finished"))
                dispatch(FableAction.UI.ShowSnackbar(messageRes = co.lanvizo.feeds.R.string.error_failed_to_update_progress))
            }
        }
    }

    /**
     * Rebuilds the carousel items from the server books. Today's read flag is a membership test on
     * booksRead, and a null booksRead counts as not read.
     */
    private fun populateCurrentlyReadingBooks(
        books: List<CurrentlyReadingBooks>?,
        booksRead: List<String>?
    ) {
        currentlyReadingBookItem = books?.mapIndexed { index, book ->
            val badgePercentage =
                readingStreaksUtilsModule.formatReadingProgressPercentage(book.readingProgress?.current_percentage)
            val isBookRead = booksRead?.contains(book.id) ?: false
            // When a book is selected, only the matching id is marked. When nothing is selected,
            // the first book is marked.
            val isBookSelected = bookIdUserSelected?.let {
                it == book.id
            } ?: (index == 0)

            CurrentlyReadingBookItem(
                id = book.id,
                title = book.title,
                subtitle = book.subtitle,
                coverImage = book.coverImage,
                backgroundColor = book.backgroundColor,
                isOwned = book.isOwned == true,
                readingProgressPercentage = badgePercentage,
                isBookSelectedByUser = isBookSelected,
                isBookReadToday = isBookRead,
                currentPercentage = book.readingProgress?.current_percentage,
                currentPage = book.readingProgress?.current_page,
                pageCount = book.readingProgress?.page_count,
                updateProgressButtonState = readingStreaksUtilsModule.getUpdateProgressButtonState(
                    book.readingProgress?.current_percentage,
                    book.readingProgress?.current_page
                )
            )
        }
    }

    /**
     * When books exist again, a stored dismissal is cleared so the widget shows once more. An
     * empty list also drops the selection, the read ids and the panel values; a null list triggers
     * neither branch.
     */
    private suspend fun resetReadingStreakDismissedFlag(currentlyReadingBooksList: List<CurrentlyReadingBooks>?) {
        val hasBooks = currentlyReadingBooksList?.isNotEmpty() == true
        if (hasBooks && flagManager.getValue(FableFlag.READING_STREAK_HOMEFEED_MODAL_DISMISSED)) {
            flagManager.updateFlag(FableFlag.READING_STREAK_HOMEFEED_MODAL_DISMISSED, false)
        }
        if (currentlyReadingBooksList?.isEmpty() == true) {
            bookIdUserSelected = null
            streakBookReadIds = listOf()
            readingProgressPanel = ReadingProgressPanel()
        }
    }

    private fun updateReadingProgressSelectionType(currentlyReadingBookItem: CurrentlyReadingBookItem) {
        // Pages win only when both page fields are present. Example: currentPage 50, pageCount
        // null and currentPercentage 20 give PERCENTAGE, and all three null give PAGES.
        val readingProgressSelection = when {
            currentlyReadingBookItem.currentPage != null && currentlyReadingBookItem.pageCount != null -> {
                lastUpdatedType = ReadingProgressSelection.PAGES
                ReadingProgressSelection.PAGES
            }
            currentlyReadingBookItem.currentPercentage != null -> {
                lastUpdatedType = ReadingProgressSelection.PERCENTAGE
                ReadingProgressSelection.PERCENTAGE
            }
            else -> {
                lastUpdatedType = ReadingProgressSelection.PAGES
                ReadingProgressSelection.PAGES
            }
        }
        // Overwrites any unsent panel edits with the book's stored progress each time the panel
        // opens.
        readingProgressPanel = readingProgressPanel.copy(
            readingOnPlatform = currentlyReadingBookItem.isOwned,
            readingProgressSelection = readingProgressSelection,
            percentage = currentlyReadingBookItem.currentPercentage,
            currentPage = currentlyReadingBookItem.currentPage,
            pageCount = currentlyReadingBookItem.pageCount,
        )
    }

    /**
     * Marks today by comparing lowercased day names with the device's local day name, and records
     * that day for analytics.
     */
    private fun populateStreakItems(streakDays: List<DaysOfWeek>?) {
        val currentDay = DateUtils.getLocalDayOfWeekName().lowercase()

        streaksAnalyticItem = streaksAnalyticItem.copy(dayOfWeek = currentDay)

        // This local shadows the property and is copied into it at the end. A null or empty day
        // list leaves it true.
        var hasWeekCleared = true

        streakDayItems = streakDays?.map { day ->
            // The week counts as cleared only if every day has been read
            if (day.value != true) {
                hasWeekCleared = false
            }

            val daysOfWeekTitle = day.dayName
            val isToday = day.dayName?.lowercase() == currentDay
            val isCompleted = day.value ?: false

            StreakDayItem(
                date = day.date,
                dayName = daysOfWeekTitle,
                isCurrentDay = isToday,
                isDayMarkedAsRead = isCompleted
            )
        }

        this.hasWeekCleared = hasWeekCleared
    }

    /**
     * Writes the selection as a side effect. Example: ids ["a"] with bookId "a" give
     * TRACK_PROGRESS, while null ids or an unlisted id give I_READ_TODAY. It also closes the panel
     * and clears the finished checkbox.
     */
    private fun setButtonTypeOnBookSelected(
        streakBookReadIds: List<String>?,
        bookId: String?
    ) {
        bookIdUserSelected = bookId
        readingStreaksButtonType = if (streakBookReadIds?.contains(bookId) == true) {
            ReadingStreaksButtonType.TRACK_PROGRESS
        } else {
            ReadingStreaksButtonType.I_READ_TODAY
        }
        readingProgressPanel = readingProgressPanel.copy(
            isReadingProgressPanelOpened = false,
            isMarkedAsFinished = false,
        )
    }

    /**
     * Uses the cached streakBookReadIds and updates the carousel flags locally, with no request.
     */
    private suspend fun handleOnBookTapped(selectedBookId: String) {
        setButtonTypeOnBookSelected(
            streakBookReadIds,
            selectedBookId
        )

        // If the id is not in the cached list, every flag becomes false and carouselIndex keeps
        // its old value.
        currentlyReadingBookItem = currentlyReadingBookItem?.mapIndexed { index, book ->
            val isBookSelected = book.id == selectedBookId
            if (isBookSelected) {
                streaksAnalyticItem = streaksAnalyticItem.copy(carouselIndex = index)
            }
            book.copy(isBookSelectedByUser = isBookSelected)
        }
        readingStreaksAnalytics.trackChangedBookSelection(selectedBookId, streaksAnalyticItem)
        emitState()
    }

    private suspend fun handleOnProgressToggled() {
        // Flips the open state. Analytics is sent only when a book is selected.
        val isPanelOpened = !readingProgressPanel.isReadingProgressPanelOpened
        readingProgressPanel = readingProgressPanel.copy(
            isReadingProgressPanelOpened = isPanelOpened,
        )

        bookIdUserSelected?.let {
            readingStreaksAnalytics.trackReadingStreakProgressToggled(
                bookId = it,
                streaksAnalyticItem = streaksAnalyticItem,
                opened = isPanelOpened
            )
        }

        // Only opening reloads the panel from the selected book's stored progress; closing keeps
        // the current values.
        if (isPanelOpened) {
            val currentBookItem = currentlyReadingBookItem?.firstOrNull {
                it.id == bookIdUserSelected
            }
            currentBookItem?.let {
                updateReadingProgressSelectionType(it)
            }
        }

        emitState()
    }

    /**
     * Returns without action when the id is missing from the cached list. Owned books are first
     * marked as read, which waits for the request and any refetch, and download navigation is
     * dispatched afterwards whether or not that call succeeded.
     */
    private suspend fun handleBookAlreadySelected(bookId: String) {
        val isOwned = currentlyReadingBookItem?.firstOrNull {
            it.id == bookId
        }?.isOwned ?: return

        readingStreaksAnalytics.trackTappedBook(bookId, streaksAnalyticItem, isOwned)

        if (isOwned.not()) {
            dispatch(FableNavigation.GoToBookDetail(bookId))
        } else {
            handleBookAsRead()
            dispatch(
                FableNavigation.GoToBookDownload(
                    bookId,
                    origin = AnalyticsOrigin.Streaks
                )
            )
        }
    }

    /**
     * Builds a fresh snapshot from every cached field and reads the dismissed flag again on each
     * call, so the flag is never cached in this class.
     */
    private suspend fun emitState() {
        mutableState.emit(
            ReadingStreaksState(
                readingStreakTitle = readingStreakTitle,
                currentlyReadingBookItems = currentlyReadingBookItem,
                streakDayItems = streakDayItems,
                readingStreaksButtonType = readingStreaksButtonType,
                readingProgressPanel = readingProgressPanel,
                isWidgetDismissed = flagManager.getValue(
                    FableFlag.READING_STREAK_HOMEFEED_MODAL_DISMISSED
                )
            )
        )
    }

    companion object {
        /**
         * Inclusive bounds applied to typed percentage input.
         */
        private const val MAX_PROGRESS = 100
        private const val ZERO_PROGRESS = 0
    }
}
