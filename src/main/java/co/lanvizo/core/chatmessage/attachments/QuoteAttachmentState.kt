/*
 * Data for one quote card: the quote text and theme, optional book details and quote parent, a
 * colour key and heading, and the share-button and logo flags.
 */
package co.lanvizo.core.chatmessage.attachments

import co.lanvizo.data.QuoteParent

data class QuoteAttachmentState(
    val id: String,
    val theme: String,
    val text: String,
    val bookTitle: String?,
    val bookAuthor: String?,
    val bookImageUrl: String?,
    val quoteParent: QuoteParent?,
    val shouldShowShareButton: Boolean = true,
    val showLogo: Boolean = true,
    val key: String? = null,
    val heading: String? = null,
)
