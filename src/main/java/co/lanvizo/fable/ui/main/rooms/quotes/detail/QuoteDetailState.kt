/*
 * Holds one immutable snapshot of the quote detail screen, which the view model rebuilds whole and
 * emits on each event.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState

data class QuoteDetailState(
    val isLoading: Boolean,
    val shouldGenerateShareImage: Boolean,
    val attachmentState: QuoteAttachmentState?,
    val shouldShowShareMenu: Boolean,
    val quoteAuthorName: String,
    val quoteAuthorPicture: String,
    val createdAt: String,
)
