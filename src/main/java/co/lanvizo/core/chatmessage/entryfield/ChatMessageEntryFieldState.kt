/*
 * Describes the chat entry field's UI state; the defaults give an idle composer with image uploads
 * allowed and no image, quote or mention candidates.
 */
package co.lanvizo.core.chatmessage.entryfield

import co.lanvizo.data.QuoteParent
import co.lanvizo.data.UserMention

/**
 * The var fields can be set in place, while the val fields change only through copy(); equals and
 * hashCode follow the current values either way.
 */
data class ChatMessageEntryFieldState(
    val isPostButtonVisible: Boolean = false,
    val isSendingMessage: Boolean = false,
    val shouldClearMessageText: Boolean = false,
    val shouldAllowImageUploads: Boolean = true,
    val isPollComposerEnabled: Boolean = false,
    val isQuoteComposerEnabled: Boolean = false,
    val imagePath: String = "",
    var quoteText: String = "",
    var quoteTheme: String = "",
    var quoteHeading: String? = null,
    var quoteKey: String? = null,
    var quoteParent: QuoteParent? = null,
    val possibleUserMentions: List<UserMention> = listOf(),
    var hasFocus: Boolean = false,
    var shouldShowSelectImage: Boolean = false,
    var isSuccessfulPost: Boolean = false
)
