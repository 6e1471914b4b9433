/*
 * Drives the create-poll screen: the ViewModel keeps the question, options, poll type and club and
 * room ids in mutable fields, and handleEvent turns each UI event into a change to those fields
 * followed by a fresh CreatePollUIState on flow. Every state is rebuilt from the fields by
 * getPollUIState, so a field must be updated before the state is emitted. Book polls also read and
 * edit the shared RoomCommon.chosenBooks map, keyed by option index, on resume, delete and
 * successful share. Sharing sends the poll through ChatMessageRepository in a coroutine and then
 * either closes the screen or shows an error message resource.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.BookDisplayInfo
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.rooms.RoomCommon
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * The dispatch lambda and dispatcher provider default to Common.dispatch and
 * DefaultDispatcherProvider and can be passed in instead.
 */
class PollCreateViewModel(
    val dispatch: (Any) -> Unit = {
        Common.dispatch(it)
    },
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider()
) : ViewModel(), CoroutineScope {

    // Parent job of every coroutine started by launch here; they run on the main dispatcher unless
    // they switch with withContext.
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    private val messageRepository: ChatMessageRepository =
        FableGraph.repository.chatMessageRepository

    // Set by OnPageStarted; both ids stay empty until then and are sent as they are with the poll
    // request.
    private var clubId: String = ""
    private var roomId: String = ""

    // Empty means no type has been committed yet, which getPollUIState reports as "type_choice".
    private var pollType = ""

    private var pollQuestion: String = ""
    // Type highlighted on the choice step; it only becomes pollType when Next is clicked, and any
    // non-null value enables Next.
    private var selectedPollType: String? = null
    // Starts with two blank options that cannot be deleted, the least a text poll needs before
    // Share is enabled.
    private var pollOptions: List<PollOption> = mutableListOf<PollOption>().apply {
        add(PollOption(text = "", showDelete = false))
        add(PollOption(text = "", showDelete = false))
    }

    // Built from the field values above, so it must stay below them, since properties initialise
    // in declaration order.
    private val state = MutableStateFlow(getPollUIState())
    val flow: StateFlow<CreatePollUIState> = state

    private val booksState = MutableStateFlow(RoomCommon.chosenBooks)
    val booksFlow: StateFlow<Map<Int, BookDisplayInfo>> = booksState

    // Reads the current fields on every call; the flags default to false, so any emit that does
    // not pass them clears loading, closing and navigation.
    private fun getPollUIState(
        hasNavigatedToAnotherScreen: Boolean = false,
        isLoading: Boolean = false,
        shouldCloseScreen: Boolean = false,
        actions: PollActions? = null
    ): CreatePollUIState = CreatePollUIState(
        pollQuestion = pollQuestion,
        pollOptions = pollOptions,
        pollType = pollType.takeIf { it.isNotEmpty() } ?: "type_choice",
        selectedPollType = selectedPollType,
        shouldShowAddOption = pollOptions.size < MAX_POLL_OPTION,
        isShareButtonEnabled = shouldShareButtonBeEnabled(),
        isNextButtonEnabled = selectedPollType != null,
        isLoading = isLoading,
        shouldClose = shouldCloseScreen,
        hasNavigatedToAnotherScreen = hasNavigatedToAnotherScreen,
        actions = actions
    )

    // Counts options with text, e.g. question "Where?" with options "Park", "" gives 1 and stays
    // disabled, while "Park", "Cafe" gives 2 and enables Share.
    private fun shouldShareButtonBeEnabled() =
        pollOptions.count { it.text.isNotNullOrEmpty() }.let {
            when (pollType) {
                "plain_text" -> {
                    pollQuestion.isNotNullOrEmpty() && it > 1
                }

                "next_book" -> {
                    // Book polls count chosen books instead of option texts and ignore the
                    // question, which is fixed when sending.
                    booksState.value.size > 1
                }

                else -> {
                    pollQuestion.isNotNullOrEmpty() && it > 1
                }
            }
        }

    fun handleEvent(event: CreatePollEvent) {
        when (event) {
            is CreatePollEvent.OnBookCoverClicked -> {
                // Goes straight to dispatch without marking hasNavigatedToAnotherScreen, unlike
                // the book row.
                dispatch(FableNavigation.GoToBookDetail(event.bookId))
            }

            is CreatePollEvent.OnBookRowClicked -> {
                // Passes the option index along so the book picked on the search page can be
                // stored under that key and shown on resume.
                emitNavigationState(FableNavigation.GoToSearchPageFromPoll(event.updateOptionIndex))
            }

            is CreatePollEvent.OnNextClicked -> {
                pollType = event.type
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnOptionTextChanged -> {
                // number is the zero-based option position; a value outside the list leaves every
                // option unchanged.
                pollOptions = pollOptions.mapIndexed { index, option ->
                    if (event.number == index) option.copy(text = event.optionText) else option
                }
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnPageCreated -> {
                // A null type keeps whatever pollType already holds.
                event.pollType?.let {
                    pollType = it
                }
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnPageStarted -> {
                clubId = event.clubId
                roomId = event.roomId
                emitState(getPollUIState())
            }

            CreatePollEvent.OnShareClicked -> {
                // Loading is shown before the request starts; any event emitting a state before
                // the response arrives clears it again.
                emitState(getPollUIState(isLoading = true))

                launch {
                    // Blank and null texts are dropped, so options "Yes", "", "No" are sent as
                    // "Yes", "No".
                    val options = pollOptions.map { it.text ?: "" }.filter { it.isNotNullOrEmpty() }
                    val response = when (pollType) {
                        "plain_text" -> messageRepository.createTextPoll(
                            clubId,
                            roomId,
                            pollQuestion,
                            options
                        )

                        "next_book" -> {
                            // Book ids come from the chosen-books map, not from the option texts,
                            // and empty ids are dropped.
                            val bookIds =
                                booksState.value.values.map { it.id }.filter { it.isNotNullOrEmpty() }
                            messageRepository.createBookPoll(
                                clubId,
                                roomId,
                                "What are we reading next month?",
                                bookIds
                            )
                        }

                        else -> withContext(dispatchers.io()) {
                            messageRepository.createTextPoll(
                                clubId,
                                roomId,
                                pollQuestion,
                                options
                            )
                        }
                    }
                    // Each error branch yields a state carrying a message resource; the success
                    // branch builds no state itself, leaving the fallback below to produce the
                    // closing one.
                    val failedState = when (response) {
                        is NetworkResponse.ApiError -> {
                            Timber.e("${response.code}: ${response.body}")
                            getPollUIState(
                                actions = PollActions(R.string.api_error_poll)
                            )
                        }

                        is NetworkResponse.NetworkError -> {
                            Timber.e(" Network Error: ${response.error.message}")
                            getPollUIState(
                                actions = PollActions(R.string.network_error_poll)
                            )
                        }

                        is NetworkResponse.Success -> {
                            // Chosen books are cleared only after a successful book poll, so a
                            // failed share keeps them for another try.
                            if (pollType == "next_book") {
                                RoomCommon.chosenBooks.clear()
                            }
                            Common.track(FableAnalytics.Poll.PollCreated(pollType))
                        }

                        else -> {
                            Timber.e(" Network Error: $response")
                            getPollUIState(
                                actions = PollActions(R.string.error_poll)
                            )
                        }
                    }
                    // Closes the screen only on success; any other result redraws the form with its error and
                    // loading cleared so it can be retried.
                    emitState(failedState as? CreatePollUIState ?: getPollUIState(shouldCloseScreen = response is NetworkResponse.Success))
                }
            }

            is CreatePollEvent.OnTrashClicked -> {
                // number must be a valid index into pollOptions.
                val item = pollOptions[event.number]
                pollOptions = pollOptions.minus(item)

                if (pollType == "next_book") {
                    // For book polls the chosen book stored under the same index key is removed
                    // too, and books at later keys move down by one to follow their options.
                    RoomCommon.chosenBooks.remove(event.number)
                    // With books at keys 0, 1, 2, 3 and option 1 deleted, key 1 is removed and the
                    // books at 2 and 3 are reinserted at 1 and 2.
                    val laterBooks = RoomCommon.chosenBooks.filterKeys { it > event.number }
                    laterBooks.keys.forEach { RoomCommon.chosenBooks.remove(it) }
                    laterBooks.forEach { (key, book) -> RoomCommon.chosenBooks[key - 1] = book }
                }

                emitState(getPollUIState())
            }

            is CreatePollEvent.OnTypeButtonClicked -> {
                selectedPollType = event.type
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnPageResumed -> {
                // Copies each chosen book into the option at the same index; options without a
                // book keep their value, and books whose key is past the end of the list are not
                // shown.
                if (RoomCommon.chosenBooks.isNotEmpty() && pollType == "next_book") {
                    // The option text becomes the book id, so the text count stays in step with
                    // chosen books, and only options after the first two get a delete button.
                    pollOptions = pollOptions.mapIndexed { index, option ->
                        RoomCommon.chosenBooks[index]?.let { book ->
                            PollOption(
                                text = book.id,
                                title = book.title,
                                author = book.author,
                                coverImage = book.book_cover,
                                showDelete = index > 1
                            )
                        } ?: option
                    }
                }
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnPlusButtonClicked -> {
                // New options are deletable; the add control is hidden by shouldShowAddOption once
                // the list holds MAX_POLL_OPTION entries.
                pollOptions = pollOptions + PollOption(text = "", showDelete = true)
                emitState(getPollUIState())
            }

            is CreatePollEvent.OnQuestionTextChanged -> {
                pollQuestion = event.questionText
                emitState(getPollUIState())
            }
        }
    }

    // Replaces the whole state; StateFlow does not notify collectors when the new value equals the
    // current one.
    private fun emitState(uiState: CreatePollUIState) {
        state.value = uiState
    }

    // The navigation flag is emitted before the action is dispatched, so the state reflects the
    // move when the action is handled.
    private fun emitNavigationState(action: FableAction) {
        emitState(getPollUIState(hasNavigatedToAnotherScreen = true))
        dispatch(action)
    }

    companion object {
        /**
         * Upper bound on option count checked by shouldShowAddOption: with four options the add
         * control is hidden.
         */
        const val MAX_POLL_OPTION = 4
        const val MAX_QUESTION_LENGTH = 160
        const val MAX_OPTION_LENGTH = 60
    }
}
