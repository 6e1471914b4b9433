/*
 * Adapts a Quote into the QuoteAttachmentState used by the shared QuoteAttachment composable and
 * routes its quote and book taps to the caller, with sharing left as a no-op.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.core.chatmessage.attachments.QuoteAttachment
import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState
import co.lanvizo.data.Quote
import co.lanvizo.data.getBookCreditsList

@Composable
fun PostQuote(
    modifier: Modifier,
    quote: Quote,
    onBookTap: (bookId: String) -> Unit,
    onQuoteTap: (quoteId: String) -> Unit,
) {
    // Missing theme and text become empty strings, and the small cover image is preferred over the
    // full one.
    val state = QuoteAttachmentState(
        id = quote.id,
        theme = quote.theme ?: "",
        text = quote.text ?: "",
        bookTitle = quote.book?.title,
        bookAuthor = quote.book?.let { book -> book.getBookCreditsList() },
        bookImageUrl = quote.book?.cover_image_small ?: quote.book?.cover_image,
        quote.parent,
        false,
        false,
    )

    QuoteAttachment(
        modifier = modifier,
        state = state,
        onShareClick = { /*do nothing*/ },
        onClick = { onQuoteTap(quote.id) },
        onBookClick = {
            val bookId = quote.book?.id ?: quote.book_id
            onBookTap(bookId)
        }
    )
}
