package co.lanvizo.features.groupchat

import co.lanvizo.core.chatmessage.RoomActions
import co.lanvizo.core.chatmessage.entryfield.ChatMessageEntryFieldState
import kotlinx.coroutines.flow.FlowCollector

// ──────────────────────────────
// MESSAGE EVENT COLLECTION
// Re-emits each entry field state together with the message list state
// (scrolled to the last message after a successful post) and the room actions.
// ──────────────────────────────

internal class GroupChatConversationViewModelMessageEventCollector(
    private val model: GroupChatConversationViewModel
) : FlowCollector<ChatMessageEntryFieldState> {

    /**
     * Emits one combined state per entry field change. Room actions stay null unless the field
     * asks to show image selection.
     */
    override suspend fun emit(value: ChatMessageEntryFieldState) {
        // An empty message list makes size - 1 equal -1, the same index passed when no post
        // succeeded.
        model.emitState(
            value,
            if (value.isSuccessfulPost) model.getMessageListState(model.chatMessages.size - 1) else model.getMessageListState(-1),
            if (value.shouldShowSelectImage) RoomActions(selectImage = true) else null,
        )
    }
}
