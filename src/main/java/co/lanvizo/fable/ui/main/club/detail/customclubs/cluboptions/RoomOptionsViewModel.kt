/*
 * Handles the events of the room options screen. OnStart copies the room's ids and fields into
 * mutable properties, and the other events read those properties later, so OnStart has to come
 * first. Until it arrives, delete and edit do nothing because clubId is null. Delete shows a
 * confirmation dialog whose positive button launches deleteRoom in viewModelScope. Edit leaves
 * this screen and opens the room editor pre-filled with the stored values. Dependencies default to
 * the FableGraph instances but can be passed in through the constructor.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.ClubRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.ModeratorType
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsEvent.Dismiss
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsEvent.OnDeleteClicked
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsEvent.OnEditClicked
import co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions.RoomOptionsEvent.OnStart
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableNavigation.GoBack
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.AlertDialogSpecs

import co.lanvizo.utils.isNotNullOrEmpty

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class RoomOptionsViewModel(
    private val clubRepository: ClubRepository = FableGraph.repository.clubRepository,
    private val track: (FableAnalytics) -> Unit = { FableGraph.app.track(it) },
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch
) : ViewModel() {

    // Starts with the delete option shown, and state exposes this flow read-only.
    private val mutableState = MutableStateFlow(RoomOptionsState(true))

    // Populated by RoomOptionsEvent.OnStart
    private var clubId: String? = null
    private var roomId: String? = null
    private var clubTitle: String? = null
    private var clubEmoji: String? = null
    private var clubDescription: String? = null
    private var isClubLobby: Boolean? = false

    suspend fun handleEvent(event: RoomOptionsEvent) {
        when (event) {
            is OnStart -> {
                clubId = event.clubId
                roomId = event.roomId
                clubTitle = event.title
                clubEmoji = event.emoji
                clubDescription = event.description
                isClubLobby = event.isClubLobby
            }

            Dismiss -> dispatch(GoBack)

            // Only checks clubId here. roomId is checked later inside deleteRoom, so with a
            // missing roomId the dialog still appears but confirming it does nothing.
            OnDeleteClicked -> {
                if (clubId != null) {
                    dispatch(
                        FableAction.UI.ShowFableAlertDialog(
                            AlertDialogSpecs.Warning(
                                title = "Delete room?",
                                message = "This room will be permanently deleted from your club. Do you want to delete?",
                                positiveButton = AlertDialogButtonSpecs.createSpec(
                                    "Delete room",
                                    action = { fragment, _ ->
                                        fragment?.dismiss()

                                        viewModelScope.launch {
                                            // Tracked before the delete call, so the event is
                                            // recorded even when deletion fails.
                                            track(FableAnalytics.CustomRoomAnalytics.ClubDeletedCustomRoom)
                                            deleteRoom()
                                        }
                                    },
                                    textColor = FableColors.roseDark
                                ),
                                negativeButton = AlertDialogButtonSpecs.OutlinedCancelButton()
                            )
                        )
                    )
                }
            }

            // Pops this screen first and then navigates, so the editor opens from the screen
            // beneath rather than on top of the options.
            OnEditClicked -> {
                clubId?.let { clubIdNotNull ->
                    dispatch(GoBack)
                    track(FableAnalytics.CustomRoomAnalytics.ClubEditedCustomRoom)

                    dispatch(
                        FableNavigation.GoToCreateChatRoom(
                            clubId = clubIdNotNull,
                            roomId = roomId,
                            editName = clubTitle,
                            editEmoji = clubEmoji,
                            editDescription = clubDescription,
                            editPrevCoverPhotoUrl = "",
                            editAudienceType = ModeratorType.MODERATOR
                        )
                    )
                }
            }
        }
    }

    internal suspend fun deleteRoom() {
        // Copied to a local val so the null check smart-casts; a mutable property cannot be
        // smart-cast.
        val clubId = clubId
        // Returns silently when either id is absent or roomId is empty. This guard is what makes
        // the roomId!! below non-throwing.
        if (clubId == null || !roomId.isNotNullOrEmpty()) {
            return
        }

        // Any thrown exception is folded into UnknownError. Every non-Success outcome then skips
        // the block below, so a failure leaves the user where they are with no message.
        val response = try {
            clubRepository.deleteClubRoomById(clubId, roomId = roomId!!)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }

        if (response is NetworkResponse.Success) {
            // Runs only on Success: it dispatches GoBack twice and then shows the confirmation
            // snackbar.
            dispatch(GoBack)
            dispatch(GoBack)

            dispatch(
                FableAction.UI.ShowSnackbar(
                    icon = R.drawable.ic_success_check_green,
                    message = "Chat room deleted!"
                )
            )
        }
    }

    // Read-only view of mutableState for observers.
    val state: StateFlow<RoomOptionsState>
        get() = mutableState

    private suspend fun emitState() = mutableState.emit(
        RoomOptionsState(
            showDeleteOption = true
        )
    )
}
