/*
 * Lists the events the quote composer screen can receive; since the interface is sealed, a when
 * over them can be exhaustive without an else branch.
 */
package co.lanvizo.core.chatmessage.attachments

import co.lanvizo.data.QuoteParent
import co.lanvizo.utils.BitmapInfo

sealed interface QuoteComposerEvent {
    data class OnQuoteTextChanged(val quoteText: String) : QuoteComposerEvent

    /**
     * Start inputs are all nullable except the flags, which default to an editable composer with
     * the share sheet closed.
     */
    data class OnStart(
        val clubId: String?,
        val bookId: String?,
        val sharedText: String?,
        val quoteHeading: String?,
        val quoteKey: String?,
        val quoteParent: QuoteParent?,
        val editable: Boolean = true,
        val openShareSheet: Boolean = false
    ) : QuoteComposerEvent

    object OnShareClicked: QuoteComposerEvent

    data class OnThemeChanged(val theme: String): QuoteComposerEvent

    object CloseButtonClicked : QuoteComposerEvent

    data class SaveBitmap(val bitmapInfo: BitmapInfo) : QuoteComposerEvent
}
