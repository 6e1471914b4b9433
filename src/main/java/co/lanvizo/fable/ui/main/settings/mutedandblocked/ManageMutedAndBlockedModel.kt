/*
 * Backs the screen that lists muted and blocked users and books, and lets the user undo or redo
 * each entry. Every event reaches onEvent, which runs navigation at once and launches each network
 * call in viewModelScope. Each result is folded into one StateFlow through copy. On a non-success
 * response the state stays as it was and a network error alert is dispatched instead. The user and
 * book lists are loaded whole by UpdateContent, then grow page by page using the next token kept
 * in the state.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.BookRepository
import co.lanvizo.core.UserRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The dispatcher and both repositories default to the ones held by FableGraph, so a caller may
 * pass its own.
 */
class ManageMutedAndBlockedModel(
    val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    val userRepository: UserRepository = FableGraph.repository.userRepository,
    val bookRepository: BookRepository = FableGraph.repository.bookRepository
) : ViewModel() {

    /**
     * Every update reads the current value and writes a copy, so fields not named in the copy keep
     * their values.
     */
    private val _state: MutableStateFlow<ManageMutedAndBlockedState> =
        MutableStateFlow(ManageMutedAndBlockedState())
    val state: StateFlow<ManageMutedAndBlockedState> = _state.asStateFlow()

    /**
     * Only OnUp runs synchronously; every other event starts its own coroutine, so several calls
     * can be in flight at once.
     */
    fun onEvent(event: ManageMutedAndBlockedEvent) {
        if (event == ManageMutedAndBlockedEvent.OnUp) dispatch(FableNavigation.GoUp)
        else if (event == ManageMutedAndBlockedEvent.UpdateContent) viewModelScope.launch {
            updateBlocks()
        }
        else if (event is ManageMutedAndBlockedEvent.GetNextUserPage) viewModelScope.launch {
            getNextUserPage(event.next)
        }
        else if (event is ManageMutedAndBlockedEvent.GetNextBookPage) viewModelScope.launch {
            getNextBookPage(event.next)
        }
        else if (event is ManageMutedAndBlockedEvent.UserButtonClick) viewModelScope.launch {
            performUserButtonAction(event.userId, event.level, event.reverted)
        }
        else if (event is ManageMutedAndBlockedEvent.BookButtonClick) viewModelScope.launch {
            performBookButtonAction(event.bookId, event.reverted)
        }
        else throw NoWhenBranchMatchedException()
    }

    /**
     * reverted is false while the book is still muted: unmuting it adds the id to bookReverts, and
     * muting it again removes the id. For example, clicking b1 gives bookReverts {b1}, and
     * clicking again with reverted true gives {}.
     */
    private suspend fun performBookButtonAction(bookId: String, reverted: Boolean) {
        if (!reverted) bookRepository.unmuteBook(bookId).let {
            if (it is NetworkResponse.Success) _state.value =
                _state.value.copy(bookReverts = _state.value.bookReverts + bookId)
            else dispatchError()
        }
        else bookRepository.muteBook(bookId).let {
            if (it is NetworkResponse.Success) _state.value =
                _state.value.copy(bookReverts = _state.value.bookReverts - bookId)
            else dispatchError()
        }
    }

    /**
     * Undoing goes through unBlockorUnmuteUser for either level. Redoing calls blockUser when
     * level is "full", and muteUser for any other level string. A successful undo adds the id to
     * userReverts, and a successful redo removes it.
     */
    private suspend fun performUserButtonAction(userId: String, level: String, reverted: Boolean) {
        if (level == "full") {
            if (!reverted) userRepository.unBlockorUnmuteUser(userId).let {
                if (it is NetworkResponse.Success) _state.value =
                    _state.value.copy(userReverts = _state.value.userReverts + userId)
                else dispatchError()
            }
            else userRepository.blockUser(userId).let {
                if (it is NetworkResponse.Success) _state.value =
                    _state.value.copy(userReverts = _state.value.userReverts - userId)
                else dispatchError()
            }
        } else {
            if (reverted) userRepository.muteUser(userId).let {
                if (it is NetworkResponse.Success) _state.value =
                    _state.value.copy(userReverts = _state.value.userReverts - userId)
                else dispatchError()
            }
            else userRepository.unBlockorUnmuteUser(userId).let {
                if (it is NetworkResponse.Success) _state.value =
                    _state.value.copy(userReverts = _state.value.userReverts + userId)
                else dispatchError()
            }
        }
    }

    private fun getNextUserPage(next: String) {
        // The flag is checked before launching, so a page request that arrives while another is
        // loading is dropped rather than queued.
        if (!state.value.userLoading) viewModelScope.launch {
            _state.value = _state.value.copy(userLoading = true)
            userRepository.getUserBlocksPage(next).let {
                // Pages append to the list, while updateUserBlocks replaces it. The returned next
                // token replaces nextUserPage.
                if (it is NetworkResponse.Success) _state.value = _state.value.copy(
                    userBlocks = _state.value.userBlocks + it.body.results,
                    nextUserPage = it.body.next
                )
                else dispatchError()
            }
            // Cleared after both success and failure, so a failed page can be requested again.
            _state.value = _state.value.copy(userLoading = false)
        }
    }

    private fun getNextBookPage(next: String) {
        // Guarded by bookLoading, independent of the user list, so both lists can page at the same
        // time.
        if (!state.value.bookLoading) viewModelScope.launch {
            _state.value = _state.value.copy(bookLoading = true)
            bookRepository.getBookBlockPage(next).let {
                if (it is NetworkResponse.Success) _state.value = _state.value.copy(
                    bookBlocks = _state.value.bookBlocks + it.body.results,
                    nextBookPage = it.body.next
                )
                else dispatchError()
            }
            _state.value = _state.value.copy(bookLoading = false)
        }
    }

    /**
     * The book fetch waits for the user fetch. A user failure only shows an alert and does not
     * throw, so the book fetch still runs.
     */
    private suspend fun updateBlocks() {
        updateUserBlocks()
        updateBookBlocks()
    }

    /**
     * Replaces the list and next token, and leaves userReverts and userLoading as they are.
     */
    private suspend fun updateUserBlocks() {
        userRepository.getUserBlocks().let {
            if (it is NetworkResponse.Success) _state.value = _state.value.copy(
                userBlocks = it.body.results,
                nextUserPage = it.body.next
            )
            else dispatchError()
        }
    }

    /**
     * Every failed response in this class ends up showing the same network error alert.
     */
    private fun dispatchError() {
        dispatch(FableAction.UI.ShowAlertDialog(R.string.network_error_alert))
    }

    private suspend fun updateBookBlocks() {
        bookRepository.getBookBlocks().let {
            if (it is NetworkResponse.Success) _state.value = state.value.copy(
                bookBlocks = it.body.results,
                nextBookPage = it.body.next
            )
            else dispatch(FableAction.UI.ShowAlertDialog(R.string.network_error_alert))
        }
    }
}
