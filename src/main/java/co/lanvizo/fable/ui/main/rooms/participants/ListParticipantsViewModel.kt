/*
 * Loads the voters of one poll page by page and publishes them as ListParticipantsState.
 * handleEvent stores the club and poll ids on the start event and fetches the first page.
 * Scroll-to-bottom events fetch later pages using the cursor offset taken from the previous
 * response, and profile clicks dispatch navigation. Every change goes through emitState, which
 * builds a new state from the mutable fields.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.lifecycle.ViewModel
import co.lanvizo.core.ChatMessageRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Voter
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.FableLog
import co.lanvizo.utils.extractCursorOffset
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class ListParticipantsViewModel(
        private val messageRepository: ChatMessageRepository = FableGraph.repository.chatMessageRepository,
        private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
) : ViewModel() {
    /* internal - start */
    private var clubId: String? = null
    private var pollId: String? = null
    /**
     * Cursor for the next request. It starts at 0 and is replaced after each successful response
     * with the offset extracted from its next link, or 0 when none is extracted.
     */
    private var offset = 0
    private var isLoading : Boolean = true
    /**
     * Set while a request is in flight; OnScrollToBottom checks it so a second page request does
     * not start before the current one returns.
     */
    private var isLoadingNextPageOfBooks : Boolean = false
    private var nextUrl: String? = null
    private var voters :  MutableList<Voter> = mutableListOf()
    /* internal - end */

    private val _state = MutableStateFlow(ListParticipantsState(isLoading = isLoading, pollVoters = voters))
    val state: StateFlow<ListParticipantsState> get() = _state

    suspend fun handleEvent(event: ListParticipantsEvent) {
        when (event) {
            is ListParticipantsEvent.OnListReactionAuthorsStart ->
                if (event.clubID != null && event.pollID != null) {
                    clubId = event.clubID
                    pollId = event.pollID
                    getPollParticipants()
                }

            is ListParticipantsEvent.OnScrollToBottom -> {
                if (isLoadingNextPageOfBooks.not()) {
                    getPollParticipants()
                }
            }

            is ListParticipantsEvent.OnProfileClick -> {
                event.userId?.let { dispatch(FableNavigation.GoToPublicProfile(it)) }
            }

            else -> {}
        }
    }

    private suspend fun getPollParticipants() {
        if (clubId == null || pollId == null) {
            return
        }
        isLoadingNextPageOfBooks = true
        emitState()

        val result = messageRepository.getVoters(clubId!!, pollId!!, offset)

        if (result is NetworkResponse.Success) {
            val response = result.body
            nextUrl = response.next;
            offset = response.next.extractCursorOffset() ?: 0
            // Pages are appended, so the list keeps request order.
            voters.addAll(response.results)
            isLoading = false
            isLoadingNextPageOfBooks = false
            emitState()
        } else {
            FableLog.log("Failed response: $result")
            FableLog.e(PollParticipantsException("Unable to get poll participants"))
            // On failure, the loaded voters and the offset stay unchanged, so a later scroll
            // retries the same offset. isLoading stays true if no page has loaded yet.
            isLoadingNextPageOfBooks = false
            emitState()
        }
    }

    /**
     * toList copies voters, so the emitted state is not changed by later addAll calls.
     */
    private suspend fun emitState() {
        _state.emit(
                ListParticipantsState(
                        nextUrl = nextUrl,
                        isLoading = isLoading,
                        isLoadingNextPageOfBooks = isLoadingNextPageOfBooks,
                        pollVoters = voters.toList()
                )
        )
    }
}
