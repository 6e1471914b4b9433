/*
 * Drives a two-step screen where the user records when they started and finished reading a book:
 * first a start date is picked, then a finished date, and both are then saved. Events arrive
 * through handleEvent, which changes private fields for the current step, the picked dates and the
 * button and back flags. Each handler ends by building a StartFinishedState from those fields and
 * emitting it on state. OnStart should come first, since it supplies the book and user ids that
 * saving needs and the stored date strings that seed the picker. On the finished step, Next or
 * Skip checks the order of the two dates, sends them to the book list repository, mirrors a
 * success into the local database and then navigates back.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.BookListRepository
import co.lanvizo.core.DatabaseBookParamsRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each collaborator defaults to one taken from FableGraph, so callers can pass their own dispatch,
 * track or repositories instead.
 */
class StartFinishedDateViewModel(
    private val dispatch: (Any) -> Unit = { action ->
        FableGraph.app.dispatch(action)
    },
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val bookListRepository: BookListRepository = FableGraph.repository.bookListRepository,
    private val databaseBookParamsRepository: DatabaseBookParamsRepository = FableGraph.database.bookParamsRepository,
) : ViewModel() {

    // Holds the last emitted screen state; emitState is the only writer and always sends a new
    // object built from the fields below.
    private val mutableState = MutableStateFlow(StartFinishedState())
    val state: StateFlow<StartFinishedState> get() = mutableState

    // Both ids are set by OnStart; while either is null, saving returns without doing anything.
    private var bookId: String? = null
    private var userId: String? = null

    // startDate and finishedDate hold the strings passed in by OnStart and only seed the picker,
    // while the selected fields hold the millis the user actually picked, and only those are
    // saved.
    private var startDate: String? = null
    private var selectedStartDate: Long? = null

    private var finishedDate: String? = null
    private var selectedFinishedDate: Long? = null

    private var startFinishedScreenState: StartFinishedScreenState = StartFinishedScreenState.START_DATE

    // Whichever step is shown, the date the picker should display is kept in this info's startDate
    // field.
    private var startFinishedDateInfo: StartFinishedDateInfo = StartFinishedDateInfo()
    private var startFinishedCtaInfo: StartFinishedCtaInfo = StartFinishedCtaInfo()

    private var isButtonEnabled: Boolean = false
    private var showBackButton: Boolean = false


    // Skip and Next share the same step logic, except that Skip first clears the current step's
    // pick so that date is saved as null.
    suspend fun handleEvent(event: StartFinishedEvent) {
        when (event) {
            is StartFinishedEvent.OnStartDateSelected -> {
                selectedStartDate = event.date
                // Picking a date enables the button; moving between steps disables it again until
                // a new pick is made.
                isButtonEnabled = true

                startFinishedDateInfo = StartFinishedDateInfo(
                    startDate = event.date
                )
                emitState()
            }

            is StartFinishedEvent.OnFinishedDateSelected -> {
                selectedFinishedDate = event.date
                isButtonEnabled = true

                // The finished pick also goes into the startDate field, the one field the picker
                // info uses for the shown date.
                startFinishedDateInfo = StartFinishedDateInfo(
                    startDate = event.date
                )
                emitState()
            }

            StartFinishedEvent.Skip -> handleNextEvent(hasSkipped = true)

            StartFinishedEvent.Next -> handleNextEvent()
            StartFinishedEvent.Back -> handleBackEvent()
            is StartFinishedEvent.OnStart -> {
                handleOnStart(event)
            }

            StartFinishedEvent.Close -> handleClose()
        }
    }

    // Drops both picks, emits and navigates back; the current step and the seed strings are left
    // unchanged.
    suspend fun handleClose() {
        selectedStartDate = null
        selectedFinishedDate = null

        emitState()

        dispatch(
            FableNavigation.GoBack
        )
    }

    // A null or empty incoming string leaves any earlier value in place rather than clearing it.
    private suspend fun handleOnStart(onStart: StartFinishedEvent.OnStart) {
        bookId = onStart.bookId
        userId = onStart.userId

        if (onStart.startDate.isNotNullOrEmpty()) {
            startDate = onStart.startDate
        }

        if (onStart.finishedDate.isNotNullOrEmpty()) {
            finishedDate = onStart.finishedDate
        }

        // The picker opens at the stored start date or, with none, at today's local date, in
        // millis either way.
        val dateMillis = startDate?.let {
            DateUtils.humanDateToMillis(it, correctOffsetForPicker = true)
        } ?: DateUtils.getCurrentLocalDateInMillis()

        startFinishedDateInfo = StartFinishedDateInfo(
            startDate = dateMillis
        )

        emitState()
    }

    // Acts only on the finished step: it returns to the start step and reseeds the picker from the
    // start string, so an earlier pick is not shown again although selectedStartDate still holds
    // it.
    private suspend fun handleBackEvent() {
        if (startFinishedScreenState == StartFinishedScreenState.FINISHED_DATE) {
            startFinishedScreenState = StartFinishedScreenState.START_DATE
            startFinishedCtaInfo = StartFinishedCtaInfo()
            startFinishedDateInfo = StartFinishedDateInfo(
                startDate = startDate?.let {
                    DateUtils.humanDateToMillis(it, correctOffsetForPicker = true)
                } ?: DateUtils.getCurrentLocalDateInMillis(),
            )
            isButtonEnabled = false
            showBackButton = false
            emitState()
        }
    }

    private suspend fun handleNextEvent(
        hasSkipped: Boolean = false,
    ) {
        when (startFinishedScreenState) {
            StartFinishedScreenState.START_DATE -> {
                if (hasSkipped) {
                    selectedStartDate = null
                }

                // Moving on shows the finished-date texts and seeds the picker from finishedDate
                // or, failing that, from today.
                startFinishedScreenState = StartFinishedScreenState.FINISHED_DATE
                startFinishedCtaInfo = StartFinishedCtaInfo(
                    R.string.add_finished_dates_read_title,
                    R.string.add_finished_dates_read_subtitle,
                    R.string.save_button
                )

                startFinishedDateInfo = finishedDate?.let {
                    StartFinishedDateInfo(
                        startDate = DateUtils.humanDateToMillis(it, correctOffsetForPicker = true),
                    )
                } ?: StartFinishedDateInfo(
                    startDate = DateUtils.getCurrentLocalDateInMillis(),
                )

                isButtonEnabled = false
                showBackButton = true
                emitState()
            }

            StartFinishedScreenState.FINISHED_DATE -> {
                if (hasSkipped) {
                    selectedFinishedDate = null
                }

                // The order is checked only when both dates are picked; for example, a start of
                // 1_700_000_000_000 with a finished date of 1_690_000_000_000 shows the error
                // snackbar and stays on screen, while a null on either side goes straight to
                // saving.
                if (selectedStartDate != null && selectedFinishedDate != null &&
                    selectedStartDate!! > selectedFinishedDate!!
                ) {
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            messageRes = R.string.start_finished_date_error
                        )
                    )
                } else {
                    updateStartFinishedDate()

                }
            }
        }
    }

    private suspend fun updateStartFinishedDate() {
        // The save runs in viewModelScope, so handleNextEvent returns before the network call
        // finishes, and the work is cancelled if the ViewModel is cleared.
        viewModelScope.launch {
            if (bookId == null || userId == null) {
                return@launch
            }

            // Millis become UTC year-month-day strings; a date that was not picked stays null and
            // is sent as null.
            val startDateString = selectedStartDate?.let {
                DateUtils.getUtcYearMonthDayString(it)
            }

            val finishedDateString = selectedFinishedDate?.let {
                DateUtils.getUtcYearMonthDayString(it)
            }

            // The request runs on the IO dispatcher, and any thrown exception becomes an
            // UnknownError, so every failure reaches the else branch below.
            val result = withContext(Dispatchers.IO) {
                try {
                    bookListRepository.updateReadingStatus(
                        userId!!,
                        bookId!!,
                        startDateString,
                        finishedDateString
                    )
                } catch (exception: Exception) {
                    NetworkResponse.UnknownError(exception)
                }
            }

            when (result) {
                is NetworkResponse.Success -> {
                    // Only after the server accepts the dates is the local database updated, then
                    // the completion event is tracked and the screen closed.
                    databaseBookParamsRepository.updateStartFinishedDates(
                        bookId = bookId!!,
                        userId = userId!!,
                        startDate = startDateString,
                        finishedDate = finishedDateString
                    )

                    track(FableAnalytics.StartFinishedDateAnalytics.DatesReadComplete)

                    dispatch(
                        FableNavigation.GoBack
                    )
                }
                else -> {
                    // On any non-success the user sees a toast, the result is logged and the
                    // screen stays open for another try.
                    dispatch(
                        FableAction.UI.ShowToast(
                            messageRes = R.string.failed_to_save_dates
                        )
                    )
                    Timber.e("Failed to update dates: $result")
                }
            }
        }
    }

    // Snapshots the current fields into one state object, so every handler must set its fields
    // before calling this.
    private suspend fun emitState() {
        mutableState.emit(
            StartFinishedState(
                screenState = startFinishedScreenState,
                startFinishedDateInfo = startFinishedDateInfo,
                startFinishedCtaInfo = startFinishedCtaInfo,
                isButtonEnabled = isButtonEnabled,
                showBackButton = showBackButton
            )
        )
    }
}

/**
 * Maps a step to its call-to-action texts, with null treated like the start step, which gets only
 * the save button and no title or subtitle.
 */
internal val StartFinishedScreenState?.startFinishedCtaInfo: StartFinishedCtaInfo
    get() = when (this) {
        null, StartFinishedScreenState.START_DATE -> {
            StartFinishedCtaInfo(
                button = R.string.save_button
            )
        }
        StartFinishedScreenState.FINISHED_DATE -> StartFinishedCtaInfo(
            title = R.string.add_finished_dates_read_title,
            subtitle = R.string.add_finished_dates_read_subtitle,
            button = R.string.save_button
        )
    }
