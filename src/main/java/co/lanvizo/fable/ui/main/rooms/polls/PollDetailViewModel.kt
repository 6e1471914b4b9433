/*
 * Loads the detail of one poll in a club, maps text and book polls onto one shared option list,
 * and publishes screen state through a StateFlow. handleEvent is the single entry point, and
 * OnPageStarted must come first because it sets the club and poll ids that OnVoteClicked reads.
 * Fetching and voting run on the IO dispatcher and write the mutable fields. getPollUIState then
 * takes a snapshot of those fields and emits it. After a successful vote the page-start load runs
 * again, so server results replace the choices.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.annotation.VisibleForTesting
import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.common.utils.DefaultDispatcherProvider
import co.lanvizo.common.utils.DispatcherProvider
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.PollData
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * dispatch defaults to Common::dispatch and is used only for navigation, so tests can pass a
 * recording lambda.
 */
class PollDetailViewModel(
    val dispatch: (action: Any) -> Unit = Common::dispatch,
    private val dispatchers: DispatcherProvider = DefaultDispatcherProvider(),
) : ViewModel(), CoroutineScope {
    /**
     * Parent job for coroutines launched on this scope, which run on the Main dispatcher.
     */
    private val job = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job

    /**
     * Both ids are set by OnPageStarted; reading them before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var clubId: String
    private lateinit var pollId: String
    /**
     * Last poll body that loaded as a text or book poll, passed through as pollData; it stays null
     * until one loads.
     */
    var data: PollData? = null

    private val messageRepository = FableGraph.repository.chatMessageRepository

    /**
     * Set to "plain_text" or "next_book" on load; it stays empty until then, and an unknown poll
     * type leaves it unchanged.
     */
    private var pollType: String  = ""
    private var pollQuestion: String = ""
    private var expiresAt: String = ""
    private var hasVoted: Boolean = false
    private var hasExpired: Boolean = false
    /**
     * Backs voteButtonEnabled; the first OnChoiceClicked sets it, and nothing in this class sets
     * it back to false.
     */
    private var isEnabled: Boolean = false
    private var pollTextOptions: List<PollData.TextChoice> = emptyList()
    private var pollTextResults: List<PollData.TextChoiceResult> = emptyList()
    private var pollBookOptions: List<PollData.BookChoice> = emptyList()
    private var pollBookResults: List<PollData.BookChoiceResult> = emptyList()
    /**
     * The initial state carries two blank options until a load replaces them.
     */
    private var pollOptions: List<PollData.GenericPollOption> =
        listOf(
            PollData.GenericPollOption(id = "", text = "", cover_image = null, percentage = 0f, selected = false),
            PollData.GenericPollOption(id = "", text = "", cover_image = null, percentage = 0f, selected = false),
        )

    /**
     * Declared after every field that getPollUIState reads, because property initializers run in
     * order and an earlier declaration would read uninitialized fields.
     */
    private val state: MutableStateFlow<PollDetailUIState> = MutableStateFlow(getPollUIState())
    val flow: StateFlow<PollDetailUIState> get() = state

    @VisibleForTesting
    val quoteUIStateForTesting: StateFlow<PollDetailUIState>
        get() = state

    /**
     * Builds a fresh snapshot of the current fields; isLoading is true only when a caller passes
     * it.
     */
    private fun getPollUIState(isLoading: Boolean = false): PollDetailUIState {
        return PollDetailUIState(
            pollQuestion = pollQuestion,
            expiresAt = expiresAt,
            pollOptions = pollOptions,
            hasVoted = hasVoted,
            pollType = pollType,
            hasExpired = hasExpired,
            isLoading = isLoading,
            voteButtonEnabled = isEnabled,
            pollData = data
        )
    }

    suspend fun handleEvent(event: PollDetailEvent) {
        when (event) {
            is PollDetailEvent.OnPageStarted -> {
                clubId = event.clubId
                pollId = event.pollId
                // The request and all field writes happen inside this IO block; the state is
                // emitted only after it returns.
                withContext(dispatchers.io()) {
                    val response =
                        messageRepository.getPollDetail(
                            clubId,
                            pollId
                        )
                    when (response) {
                        is NetworkResponse.Success -> {
                            // The local data shadows the property, which is why the property is
                            // reached through this@PollDetailViewModel.
                            when(val data = response.body) {
                                is PollData.TextPoll -> {
                                    this@PollDetailViewModel.data = data
                                    pollType = "plain_text"
                                    this@PollDetailViewModel.data?.let {

                                        pollQuestion = data.question
                                        expiresAt = data.expiration_at
                                        hasExpired = data.is_closed
                                        hasVoted = data.user_has_voted
                                        pollTextOptions = data.data.choices
                                        pollTextResults = data.data.results
                                        // A poll the user has voted on, or a closed poll, shows
                                        // results with percentages; otherwise it shows the choices
                                        // at zero percent.
                                        pollOptions = if (hasVoted || hasExpired)
                                            transformResult(pollTextResults)
                                        else
                                            transformChoice(pollTextOptions)
                                    }
                                }
                                is PollData.BookPoll -> {
                                    pollType = "next_book"
                                    this@PollDetailViewModel.data = data
                                    this@PollDetailViewModel.data?.let {
                                        pollQuestion = data.question
                                        expiresAt = data.expiration_at
                                        hasExpired = data.is_closed
                                        hasVoted = data.user_has_voted
                                        pollBookOptions = data.data.books
                                        pollBookResults = data.data.results
                                        pollOptions = if (hasVoted || hasExpired)
                                            transformBookResult(pollBookResults)
                                        else
                                            transformBookChoice(pollBookOptions)
                                    }
                                }
                                else -> {
                                    // An unrecognized body leaves every field as it was, but a
                                    // state is still emitted below.
                                    Timber.d("Unknown poll type!!! $data")
                                }
                            }
                        }
                        is NetworkResponse.ApiError -> {
                            // Errors are only logged; the state emitted next repeats the old
                            // fields with isLoading false, which clears a loading state left by a
                            // vote.
                            Timber.e("Api Error: " + response.code + ": " + response.body)
                        }
                        is NetworkResponse.NetworkError -> {
                            Timber.e("Network Error: " + response.error.message)
                        }
                        else -> {
                            Timber.e("Unknown Error: $response")
                        }
                    }
                }
                emitState(getPollUIState())
            }
            is PollDetailEvent.OnVoteClicked -> {
                // Shows loading before the vote request starts.
                emitState(getPollUIState(isLoading = true))
                withContext(dispatchers.io()) {
                    val response = messageRepository.votePoll(
                        clubId,
                        pollId,
                        event.choiceId
                    )
                    when (response) {
                        is NetworkResponse.Success -> {
                            hasVoted = true
                            Common.track(FableAnalytics.Poll.PollVoted)
                            // Reloads the poll with the stored ids, which emits a non-loading
                            // state. If that load succeeds, hasVoted is overwritten with the
                            // server's user_has_voted; if it fails, hasVoted stays true.
                            handleEvent(PollDetailEvent.OnPageStarted(clubId, pollId))
                        }
                        else -> {
                            // Any non-success response resets hasVoted and ends the loading state
                            // without reloading.
                            hasVoted = false
                            emitState(getPollUIState())
                        }
                    }
                }
            }
            is PollDetailEvent.OnChoiceClicked -> {
                // Any choice click enables voting. The chosen id is not stored here; OnVoteClicked
                // carries its own choiceId.
                isEnabled = true
                emitState(getPollUIState())
            }
            is PollDetailEvent.OnBookCoverClicked -> {
                // Navigates without changing state.
                dispatch(FableNavigation.GoToBookDetail(bookId = event.bookId))
            }
        }
    }

    /**
     * StateFlow skips a value equal to its current one, so emitting an unchanged snapshot produces
     * no update.
     */
    private suspend fun emitState(uiState: PollDetailUIState) {
        state.emit(uiState)
    }
}

/**
 * Unvoted text choices get zero percent, no selection, and no author or cover.
 */
private fun transformChoice(
    choices: List<PollData.TextChoice>
) = choices.map {
    PollData.GenericPollOption(
        id = it.id,
        text = it.text,
        author = null,
        cover_image = null,
        percentage = 0f,
        selected = false
    )
}

/**
 * Book choices keep author and cover, with the title as the text.
 */
private fun transformBookChoice(
    choices: List<PollData.BookChoice>
) = choices.map {
    PollData.GenericPollOption(
        id = it.id,
        text = it.title,
        author = it.author,
        cover_image = it.cover_image,
        percentage = 0f,
        selected = false
    )
}

/**
 * The server percentage is read as 0 to 100 and scaled to a fraction, for example 45 becomes 0.45.
 * A non-null userChoice marks only the matching id as selected; the callers here pass none, so the
 * server's selected flag is used.
 */
private fun transformBookResult(
    results: List<PollData.BookChoiceResult>,
    userChoice: String? = null
) = results.map {
    PollData.GenericPollOption(
        id = it.id,
        text = it.title,
        author = it.author,
        cover_image =  it.cover_image,
        percentage = it.percentage.toFloat() / 100,
        selected = userChoice?.let { id -> it.id == id } ?: it.selected
    )
}

/**
 * Same mapping as for book results, but with no cover; author falls back to the GenericPollOption
 * default.
 */
private fun transformResult(
    results: List<PollData.TextChoiceResult>,
    userChoice: String? = null,
) = results.map {
    PollData.GenericPollOption(
        id = it.id,
        text = it.text,
        cover_image = null,
        percentage = it.percentage.toFloat() / 100,
        selected = userChoice?.let { id -> it.id == id } ?: it.selected
    )
}
