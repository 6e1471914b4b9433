/*
 * Lists the actions the participants screen reports through onEvent; the list sends
 * OnScrollToBottom to ask for the next page.
 */
package co.lanvizo.fable.ui.main.rooms.participants

sealed class ListParticipantsEvent {
    data class OnProfileClick(val userId: String?) : ListParticipantsEvent()

    data class OnListReactionAuthorsStart(val pollID: String?, val clubID: String?) :
        ListParticipantsEvent()

    object Dismiss : ListParticipantsEvent()
    object OnScrollToBottom : ListParticipantsEvent()
}
