/*
 * Keeps the state of a screen for editing a book's reread start and finish dates, and sends the
 * edits to the server when the user is done. UI events enter through handleEvent or
 * handleStartFinishedEvent. Each event launches a coroutine that replaces the single
 * MutableStateFlow value with a copy. Two lists are held: readingStatus as loaded, and
 * pendingReadingStatus with local edits marked by the isNew, isModified and isDeleted flags.
 * Picking a date runs in order: an edit event opens a row and a step, change events hold the
 * picked date, and Next commits that date into the row. OnDone then sends creates, updates and
 * deletes through the repository.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.analytics.FableAnalytics.StartFinishedDateAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.toBookReadingStatus
import co.lanvizo.data.toRereadsReadingStatus
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.minus
import java.time.Instant
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * Each dependency defaults to the shared FableGraph app or repository, and passing other functions
 * or another repository to the constructor replaces it.
 */
class EditReadDatesViewModel(
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository
) : ViewModel() {

    // This is the only store of screen state. Every handler replaces the whole value with a copy,
    // so when launched coroutines overlap, the last write wins.
    private val mutableState = MutableStateFlow(EditReadDatesState())
    // Returns a read-only view, so callers cannot write state through it.
    val state: StateFlow<EditReadDatesState>
        get() = mutableState.asStateFlow()

    // Replaces the state wholesale, dropping any pending edits that incomingState does not carry.
    fun setEditReadDatesState(incomingState: EditReadDatesState) {
        mutableState.value = incomingState
    }

    fun handleEvent(event: EditReadDatesEvent) {
        // Each event runs in its own coroutine on viewModelScope, so repository work started by
        // OnStart or OnDone is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            when (event) {
                // Close only navigates back and leaves the state as it is.
                EditReadDatesEvent.Close -> dispatch(
                    FableNavigation.GoBack
                )
                is EditReadDatesEvent.Init -> init(event)
                is EditReadDatesEvent.OnStart -> onStart(event.bookId, event.userId, event.readingStatus)
                is EditReadDatesEvent.DeleteReadingStatus -> deleteReadingStatus(event)
                EditReadDatesEvent.Add -> addReadingStatus()
                is EditReadDatesEvent.ShowToast -> dispatch(
                    FableAction.UI.ShowToast(
                        event.text
                    )
                )
                EditReadDatesEvent.CancelEditDates -> cancelEditDates()
                is EditReadDatesEvent.StartDateSelected -> startDateSelected(event)
                is EditReadDatesEvent.FinishDateChanged -> finishedDateChanged(event)
                is EditReadDatesEvent.FinishDateSelected -> finishDateSelected(event)
                is EditReadDatesEvent.StartDateChanged -> startDateChanged(event)
                is EditReadDatesEvent.EditFinishedDate -> editFinishedDate(event)
                is EditReadDatesEvent.EditStartDate -> editStartDate(event)
                is EditReadDatesEvent.OnDone -> {
                    // Update reading status
                    updateRereadReadingStatus(state.value.pendingReadingStatus)
                }
            }
        }
    }

    // Sets readingStatus but leaves pendingReadingStatus as it was; OnStart is the handler that
    // fills both lists. A null initial list becomes empty.
    private fun init(event: EditReadDatesEvent.Init) {
        mutableState.value = mutableState.value.copy(
            bookId = event.bookId,
            userId = event.userId,
            readingStatus = event.initialReadingStatus ?: emptyList()
        )
    }

    // Opens the start-date step for one row: the row is swapped for event.status in the pending
    // list, and both pending dates are seeded from it. The calendar date comes from
    // pendingDateBasedOnScreen. It uses the row's start date, or else the start date of the
    // previously held editStatus, or else the current time.
    private fun editStartDate(event: EditReadDatesEvent.EditStartDate) {
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = state.value.pendingReadingStatus.map {
                if (it.id == event.status.id) event.status else it
            },
            editStatus = event.status,
            startFinishedScreenState = StartFinishedScreenState.START_DATE,
            pendingFinishedDate = event.status.finished_reading_at,
            pendingStartedDate = event.status.start_reading_at,
            dateToShowInCalendar = pendingDateBasedOnScreen(
                StartFinishedScreenState.START_DATE,
                editStatus = state.value.editStatus,
                pendingStartedDate = event.status.start_reading_at,
                pendingFinishedDate = event.status.finished_reading_at,
            )
        )
    }

    // Opens the finish-date step the same way. When the row has no finish date but has a start
    // date, the calendar opens on the start date, because pendingDateBasedOnScreen falls back to
    // pendingStartedDate.
    private fun editFinishedDate(event: EditReadDatesEvent.EditFinishedDate) {
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = state.value.pendingReadingStatus.map {
                if (it.id == event.status.id) event.status else it
            },
            editStatus = event.status,
            startFinishedScreenState = StartFinishedScreenState.FINISHED_DATE,
            pendingFinishedDate = event.status.finished_reading_at,
            pendingStartedDate = event.status.start_reading_at,
            dateToShowInCalendar = pendingDateBasedOnScreen(
                StartFinishedScreenState.FINISHED_DATE,
                editStatus = state.value.editStatus,
                pendingStartedDate = event.status.start_reading_at,
                pendingFinishedDate = event.status.finished_reading_at,
            )
        )
    }

    // Holds the picked start date without touching the row; the row changes only when Next sends
    // StartDateSelected.
    private fun startDateChanged(event: EditReadDatesEvent.StartDateChanged) {
        mutableState.value = mutableState.value.copy(
            pendingStartedDate = event.newStartDate,
            dateToShowInCalendar = event.newStartDateLong
        )
    }

    // Commits a finish date into the row with the matching id and marks it isModified, so
    // updateReadingStatuses sends it unless the row is new or deleted. Clearing editStatus ends
    // the edit step.
    private fun finishDateSelected(event: EditReadDatesEvent.FinishDateSelected) {
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = state.value.pendingReadingStatus.map {
                if (it.id == event.status.id) {
                    it.copy(
                        finished_reading_at = event.pendingFinishDate,
                        isModified = true
                    )
                } else {
                    it
                }
            },
            editStatus = null,
            pendingFinishedDate = null
        )
    }

    // Finish-date counterpart of startDateChanged; the row itself changes only on
    // FinishDateSelected.
    private fun finishedDateChanged(event: EditReadDatesEvent.FinishDateChanged) {
        mutableState.value = mutableState.value.copy(
            pendingFinishedDate = event.newFinishDate,
            dateToShowInCalendar = event.newFinishedDateLong
        )
    }

    // Commits a start date into the matching row, marks it isModified and keeps it as
    // pendingStartedDate. The calendar millis are recomputed from the date string, or set to null
    // when the date is null.
    private fun startDateSelected(event: EditReadDatesEvent.StartDateSelected) {
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = state.value.pendingReadingStatus.map {
                if (it.id == event.status.id) {
                    it.copy(
                        start_reading_at = event.pendingStartDate,
                        isModified = true
                    )
                } else {
                    it
                }
            },
            editStatus = null,
            pendingStartedDate = event.pendingStartDate,
            dateToShowInCalendar = event.pendingStartDate?.let {
                DateUtils.humanDateToMillis(it, correctOffsetForPicker = true)
            }
        )
    }

    // Discards only the pending date of the step on screen, together with editStatus and the
    // calendar date. Dates already committed to rows stay. Any step other than FINISHED_DATE is
    // treated as the start step.
    private fun cancelEditDates() {
        if (state.value.startFinishedScreenState == StartFinishedScreenState.FINISHED_DATE) {
            mutableState.value = mutableState.value.copy(
                editStatus = null,
                pendingFinishedDate = null,
                dateToShowInCalendar = null
            )
        } else {
            mutableState.value = mutableState.value.copy(
                editStatus = null,
                pendingStartedDate = null,
                dateToShowInCalendar = null
            )
        }
    }

    // Appends a blank row with a random UUID id and isNew set, which createReadingStatuses sends
    // on OnDone. If the row is deleted before OnDone, it is sent nowhere, since create skips
    // deleted rows and delete skips new ones.
    private fun addReadingStatus() {
        val copy = state.value.pendingReadingStatus.toMutableList()
        val newStatus = BookReadingStatus(id = UUID.randomUUID().toString(), isNew = true)
        copy.add(newStatus)
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = copy,
            pendingFinishedDate = null,
            pendingStartedDate = null
        )
    }

    // Only flags the row; it stays in the pending list until deleteReadingStatuses succeeds for
    // it. An id with no match leaves the list unchanged.
    private fun deleteReadingStatus(event: EditReadDatesEvent.DeleteReadingStatus) {
        mutableState.value = mutableState.value.copy(
            pendingReadingStatus = state.value.pendingReadingStatus.map {
                if (it.id == event.status.id) {
                    it.copy(isDeleted = true)
                } else {
                    it
                }
            }
        )
    }

    // Maps events from the shared start/finished date step onto this screen's events; each
    // handleEvent call launches a further coroutine.
    fun handleStartFinishedEvent(event: StartFinishedEvent) {
        viewModelScope.launch {
            when (event) {
                StartFinishedEvent.Close -> {
                    handleEvent(EditReadDatesEvent.CancelEditDates)
                }
                // The edit flow opens each step from its row, so there is no step to go back to or start.
                StartFinishedEvent.Back, is StartFinishedEvent.OnStart -> Unit
                // Commits the pending date of the open step, falling back to the row's stored date
                // when nothing was picked. When there is no editStatus, Next does nothing.
                StartFinishedEvent.Next -> {
                    if (state.value.startFinishedScreenState == StartFinishedScreenState.FINISHED_DATE) {
                        state.value.editStatus?.let {
                            handleEvent(
                                EditReadDatesEvent.FinishDateSelected(
                                    it,
                                    state.value.pendingFinishedDate
                                        ?: it.finished_reading_at
                                )
                            )
                        }
                    } else {
                        state.value.editStatus?.let {
                            handleEvent(
                                EditReadDatesEvent.StartDateSelected(
                                    it,
                                    state.value.pendingStartedDate
                                        ?: it.start_reading_at
                                )
                            )
                        }
                    }
                }
                is StartFinishedEvent.OnFinishedDateSelected -> {
                    // Turns the picker's millis into a UTC local date string. The raw millis are
                    // passed along too, so the calendar keeps showing the exact value that was
                    // picked.
                    val track = DateUtils.getLocalDateUTCFromMillis(event.date)
                    handleEvent(
                        EditReadDatesEvent.FinishDateChanged(
                            DateUtils.getLocalDateString(
                                track
                            ),
                            event.date
                        )
                    )
                }
                is StartFinishedEvent.OnStartDateSelected -> {
                    // Same conversion as for the finish date, sent as StartDateChanged.
                    val track = DateUtils.getLocalDateUTCFromMillis(event.date)
                    handleEvent(
                        EditReadDatesEvent.StartDateChanged(
                            DateUtils.getLocalDateString(
                                track
                            ),
                            event.date
                        )
                    )
                }
                is StartFinishedEvent.Skip -> {
                    // Skip acts like Close: the pending date of the open step is discarded.
                    handleEvent(EditReadDatesEvent.CancelEditDates)
                }
            }
        }
    }

    // Chooses the date string the calendar should open on and converts it with the picker offset
    // correction; with no candidate it uses the current time. Example: FINISHED_DATE with
    // pendingFinishedDate null and pendingStartedDate set opens on the start date. The fallback to
    // editStatus's finish date runs only when both pending dates are null.
    private fun pendingDateBasedOnScreen(
        screenState: StartFinishedScreenState,
        editStatus: BookReadingStatus?,
        pendingStartedDate: String?,
        pendingFinishedDate: String?
    ): Long? {
        var selectedDate: String? = pendingStartedDate
        if (screenState == StartFinishedScreenState.FINISHED_DATE) {
            if (pendingFinishedDate != null) {
                selectedDate = pendingFinishedDate
            } else if (selectedDate == null) {
                selectedDate = editStatus?.finished_reading_at
            }
        } else {
            if (selectedDate == null) {
                // At this point selectedDate equals pendingStartedDate and is null, so only
                // editStatus's start date can still fill it.
                selectedDate = pendingStartedDate ?: editStatus?.start_reading_at
            }
        }
        return if (selectedDate != null) {
            DateUtils.humanDateToMillis(selectedDate, correctOffsetForPicker = true)
        } else {
            Instant.now().toEpochMilli()
        }
    }

    private suspend fun updateRereadReadingStatus(pendingReadingStatus: List<BookReadingStatus>) {
        // Steps run as create, then update, then delete, and stop at the first false, so a failed
        // create skips all updates and deletes.
        if (createReadingStatuses(pendingReadingStatus) &&
            updateReadingStatuses(pendingReadingStatus) &&
            deleteReadingStatuses(pendingReadingStatus)
        ) {
            // Set state back to default
            mutableState.value = EditReadDatesState()

            // Track completion
            track(StartFinishedDateAnalytics.DatesReadComplete)

            // Close workflow
            dispatch(
                FableNavigation.GoBack
            )
        } else {
            // Display error
            val text = TextResource.fromStringId(R.string.failed_to_process_reading_status_updates_please_try_again)
            // The toast and the Close are each sent through handleEvent, so they run as separate
            // coroutines. The state is not reset on this path.
            handleEvent(EditReadDatesEvent.ShowToast(text.asString(Common.applicationContext.resources)))
            // Close view
            handleEvent(EditReadDatesEvent.Close)
        }
    }

    // Sends one delete per row that exists on the server and is flagged as deleted. Unlike
    // updateReadingStatuses, it keeps going after a failure, so later rows are still tried.
    private suspend fun deleteReadingStatuses(pendingReadingStatus: List<BookReadingStatus>): Boolean {
        val deleteStatuses = pendingReadingStatus.filter { !it.isNew && it.isDeleted }
        // Starts as true, so an empty delete list counts as success.
        var allDeleted = true
        deleteStatuses.forEach { readingStatus ->
            if (bookListRepository.deleteRereadsReadingStatus(
                    bookId = state.value.bookId,
                    statusId = readingStatus.id
                ) is NetworkResponse.Success
            ) {
                // Reads state.value again for each row, so removals made earlier in this loop are
                // kept. Each success drops the row from both lists.
                mutableState.value = mutableState.value.copy(
                    readingStatus = state.value.readingStatus.minus { it.id == readingStatus.id },
                    pendingReadingStatus = state.value.pendingReadingStatus.minus { it.id == readingStatus.id }
                )
                track.invoke(StartFinishedDateAnalytics.ReadDatesDelete(AnalyticsOrigin.FinishedList))
            } else {
                allDeleted = false
            }
        }
        // A failed delete is reported as false. That status stays flagged in both lists
        // instead of being removed.
        return allDeleted
    }

    // Sends one update per modified row that is neither new nor deleted. It returns false at the
    // first non-success, so later rows stay unsent while earlier ones are already saved.
    private suspend fun updateReadingStatuses(pendingReadingStatus: List<BookReadingStatus>): Boolean {
        val modified = pendingReadingStatus.filter { it.isModified && !it.isDeleted && !it.isNew }
        modified.forEach { status ->
            val readingStatus = status.toRereadsReadingStatus()
            if (bookListRepository.updateRereadsReadingStatus(
                    bookId = state.value.bookId,
                    rereadsReadingStatus = readingStatus
                ) !is NetworkResponse.Success
            ) {
                return false
            }
        }
        return true
    }

    // Sends all new, undeleted rows in one request. The request is made even for an empty list,
    // and its answer still decides the return value.
    private suspend fun createReadingStatuses(pendingReadingStatus: List<BookReadingStatus>): Boolean {
        val newStatuses = pendingReadingStatus.filter { it.isNew && !it.isDeleted }
            .map { it.toRereadsReadingStatus() }
        if (bookListRepository.createRereadsReadingStatus(
                bookId = state.value.bookId,
                readingStatus = newStatuses
            ) is NetworkResponse.Success
        ) {
            if (newStatuses.isNotEmpty()) {
                // Analytics are recorded only when at least one row was sent.
                track.invoke(StartFinishedDateAnalytics.ReadDatesCreate(AnalyticsOrigin.FinishedList))
            }
            return true
        } else {
            return false
        }
    }

    // Loads the rereads from the repository and fills both lists with the same result, so no edits
    // start out pending. On success, finished entries come first, ordered by finished_reading_at,
    // followed by unfinished ones ordered by start_reading_at. For example, finished B, unfinished
    // C and finished A become A, B, C when A's value sorts before B's. On failure, the passed list
    // is used, or an empty list when it is null.
    private suspend fun onStart(bookId: String, userId: String, readingStatus: List<BookReadingStatus>?) {
        val statuses = bookListRepository.getRereadsReadingStatus(bookId)
        var final = readingStatus
        if (statuses is NetworkResponse.Success) {
            val finished = statuses.body.results.filter { it.book_finished_at != null }
                .map { it.toBookReadingStatus() }
                .sortedBy { it.finished_reading_at }
            val reading = statuses.body.results.filter { it.book_finished_at == null }
                .map { it.toBookReadingStatus() }
                .sortedBy { it.start_reading_at }
            final = finished + reading
        }
        mutableState.value = mutableState.value.copy(
            bookId = bookId,
            userId = userId,
            readingStatus = final ?: emptyList(),
            pendingReadingStatus = final ?: emptyList()
        )
    }
}
