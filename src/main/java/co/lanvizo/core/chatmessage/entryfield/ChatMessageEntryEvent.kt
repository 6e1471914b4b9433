/*
 * Events that a chat message entry field sends to ChatMessageEntryFieldModule. Some carry the
 * current text, a chosen image path or mention data, and others are bare signals. The module's two
 * handlers act on only some of these events. Quote, poll, focus and quote-data events fall into
 * their empty else branches.
 */
package co.lanvizo.core.chatmessage.entryfield

import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.UserMention

sealed interface ChatMessageEntryEvent {
    data class OnMessageTextChange(val message: String) : ChatMessageEntryEvent
    data class OnPostButtonClick(val message: String) : ChatMessageEntryEvent
    object OnQuoteButtonClick : ChatMessageEntryEvent
    object OnAddAPhotoClick : ChatMessageEntryEvent
    object OnPollButtonClick : ChatMessageEntryEvent
    data class OnImageSelected(val imagePath: String) : ChatMessageEntryEvent
    data class OnFocusChanged(val hasFocus: Boolean) : ChatMessageEntryEvent
    data class OnMentionQueryChanged(val query: String) : ChatMessageEntryEvent
    /**
     * message is the full field text after the mention is inserted, and the handler stores it as
     * the new text.
     */
    data class OnMentionSelected(val user: UserMention, val message: String) : ChatMessageEntryEvent
    data class SetOrigin(val origin: AnalyticsOrigin) : ChatMessageEntryEvent
    data class OnQuoteDataReceived(
        val imageUrl: String,
        val quoteText: String,
        val theme: String,
        val heading: String?,
        val key: String?,
        val parent: QuoteParent?
    ) : ChatMessageEntryEvent
}
