/*
 * Sealed set of events that the quote detail fragment passes to the view model's handleEvent. Only
 * the start and bitmap events carry data; the rest are singleton objects.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import co.lanvizo.data.QuoteParent
import co.lanvizo.utils.BitmapInfo

@Suppress("unused")
sealed interface QuoteDetailEvent {
    data class OnStart(val quoteId: String, val quoteParent: QuoteParent?) : QuoteDetailEvent
    object OnShareClick : QuoteDetailEvent
    object OnShareLinkClick : QuoteDetailEvent
    object OnShareImageClick : QuoteDetailEvent
    object OnDismiss : QuoteDetailEvent
    data class OnBitmapInfoGenerated(val bitmapInfo: BitmapInfo): QuoteDetailEvent
}
