/*
 * Builds a start-or-resume event from the fragment's args and hands it to the view model.
 */
package co.lanvizo.fable.ui.main.rooms

import co.lanvizo.core.chatmessage.MainRoomEvent

class RoomFragmentStartHandler(
    private val fragment: RoomFragment
) {
    /**
     * The lobby flag is not read from the args; the app state repository works it out when this
     * runs, from the club book id and the room id. The start guard override is always true.
     */
    suspend fun run() =
        fragment.viewModel.handleEvent(
            MainRoomEvent.OnRoomStartOrResume(
                milestoneNum = fragment.args.milestoneNum,
                clubId = fragment.args.clubId,
                clubBookId = fragment.args.clubBookId,
                milestone = fragment.args.milestone,
                roomId = fragment.args.roomId,
                currentChapter = fragment.args.chapter,
                isClubLobby = fragment.appStateRepository.isClubLobby(
                    fragment.args.clubBookId,
                    fragment.args.roomId
                ),
                isAllChapter = fragment.args.isAllChapter,
                overrideStartGuard = true
            )
        )
}
