/*
 * Turns form events into state updates and network calls that create or edit a club chat room.
 * OnStart fills the private fields. Each update event then rewrites one field, recomputes the
 * button flag and emits a fresh CreateRoomState built from all fields. OnCreateRoom picks update
 * or create and launches the request in viewModelScope; only a Success result navigates back and
 * shows a snackbar. OnStart has to come first: until it runs, clubId is null and both submit paths
 * do nothing.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.CreateChatRoomResponse
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.ui.main.club.ClubModule
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.R
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class CreateChatRoomViewModel(
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    private val clubModule: ClubModule = ClubModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) }
) : ViewModel() {
    private var clubId: String? = null
    private var roomId: String? = null
    private var name: String? = null
    private var emoji: String? = null
    private var description: String? = null
    private var enableCreateButton: Boolean = false
    private var isInEditMode: Boolean = false
    private var clubModType: ModeratorType? = null
    private var clubBookId: String? = null

    // Built while every field is still null, so the first state has empty strings and both flags
    // false, whatever OnStart later supplies.
    private val _state = MutableStateFlow(
        CreateRoomState(name.orEmpty(), emoji.orEmpty(), description.orEmpty(), enableCreateButton, false)
    )
    val state: StateFlow<CreateRoomState> = _state

    suspend fun handleEvent(event: CreateChatRoomEvent) {
        when (event) {
            is CreateChatRoomEvent.OnStart -> {
                clubId = event.clubId
                roomId = event.roomId
                name = event.title
                emoji = event.emoji
                description = event.description
                // Edit mode is fixed once here. A roomId of "abc" selects the update path, while
                // null or "" selects create.
                isInEditMode = event.roomId.isNotNullOrEmpty()
                clubModType = event.clubModType
                clubBookId = event.clubBookId
                validateCreateRoomInput()
                emitState()
            }
            // Dismissing only navigates; the fields and state are left as they are.
            CreateChatRoomEvent.OnDismiss -> dispatch(FableNavigation.GoBack)
            is CreateChatRoomEvent.OnUpdateName -> {
                this.name = event.name
                validateCreateRoomInput()
                emitState()
            }
            is CreateChatRoomEvent.OnUpdateEmoji -> {
                this.emoji = event.emoji
                validateCreateRoomInput()
                emitState()
            }
            is CreateChatRoomEvent.OnUpdateDescription -> {
                this.description = event.description
                validateCreateRoomInput()
                emitState()
            }
            // Both paths return right after launching a coroutine, so handleEvent never waits for
            // the network result.
            CreateChatRoomEvent.OnCreateRoom -> if (isInEditMode) updateCustomRoom() else createCustomRoom()
        }
    }

    private fun createCustomRoom() {
        // A local copy lets the null check hold inside the coroutine even if the field changes.
        val clubId = clubId
        // Mirrors the button rule plus a known club. If any check fails, the press does nothing
        // and gives no feedback.
        if (clubId != null && name.isNotNullOrEmpty() && emoji.isNotNullOrEmpty()) {
            viewModelScope.launch {
                // A thrown exception becomes UnknownError, which fails the Success check below and
                // leaves the screen open.
                val response = try {
                    clubRepository.createCustomRoom(
                        clubId = clubId,
                        roomName = name ?: "",
                        emoji = emoji ?: "",
                        description = description ?: ""
                    )
                } catch (err: Exception) {
                    NetworkResponse.UnknownError(err)
                }
                if (response is NetworkResponse.Success) {
                    // Reads name again when the response arrives, not the value that was sent.
                    track(FableAnalytics.CustomRoomAnalytics.ClubCreatedCustomRoom(name ?: ""))
                    dispatch(FableNavigation.GoBack)
                    dispatch(
                        FableAction.UI.ShowSnackbar(
                            icon = R.drawable.ic_success_check_green,
                            message = "Chat room created!",
                        )
                    )
                    // This shadows the outer response; the body must be a CreateChatRoomResponse
                    // for the cast to pass.
                    val response = response.body as CreateChatRoomResponse
                    response.id?.let {
                        // The new room opens only when a moderator type was given at start and the
                        // response carried an id.
                        if (clubModType != null) {
                            // Open the newly created room right away
                            dispatch(
                                FableAction.ClubAction.OnRoomClick(
                                    clubId = this@CreateChatRoomViewModel.clubId!!,
                                    clubBookId = clubBookId!!,
                                    clubModType = clubModType!!,
                                    null,
                                    0,
                                    roomId = it,
                                    null,
                                    true
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    private fun updateCustomRoom() {
        val clubId = clubId
        // Editing also needs the room id from OnStart; without it, nothing is sent.
        if (clubId != null && name.isNotNullOrEmpty() && emoji.isNotNullOrEmpty() && roomId.isNotNullOrEmpty()) {
            viewModelScope.launch {
                val response = try {
                    clubRepository.updateClubRoomById(
                        clubId = clubId,
                        roomId = roomId!!,
                        roomName = name ?: "",
                        emoji = emoji ?: "",
                        description = description ?: ""
                    )
                } catch (err: Exception) {
                    NetworkResponse.UnknownError(err)
                }
                // As with a failed create, a non-success result leaves the screen open, with the
                // user's edits.
                if (response is NetworkResponse.Success) {
                    // The refetch result is used only as a gate: a null club leaves the screen
                    // open with no snackbar, even though the update succeeded.
                    val clubResult = clubModule.getClub(clubId, false)
                    if (clubResult != null) {
                        dispatch(FableNavigation.GoBack)
                        dispatch(
                            FableAction.UI.ShowSnackbar(
                                icon = R.drawable.ic_success_check_green,
                                message = "Chat room updated!",
                            )
                        )
                    }
                }
            }
        }
    }

    private fun validateCreateRoomInput() {
        // Description never affects the button: name "Book talk" with emoji "" gives false, and
        // adding any emoji gives true.
        enableCreateButton = name.isNotNullOrEmpty() && emoji.isNotNullOrEmpty()
    }

    private suspend fun emitState() {
        // Null fields become empty strings here. A state equal to the current one causes no new
        // emission, because StateFlow skips equal values.
        _state.emit(
            CreateRoomState(name.orEmpty(), emoji.orEmpty(), description.orEmpty(), enableCreateButton, isInEditMode)
        )
    }
}
