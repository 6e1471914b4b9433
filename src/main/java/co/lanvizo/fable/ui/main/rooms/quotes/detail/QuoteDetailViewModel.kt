/*
 * Drives the quote detail screen: handleEvent takes UI events, loads the quote, tracks and
 * dispatches share actions, and emits a new state. The loaded quote and its parent live in private
 * fields, and every emission rebuilds the whole state from them, so any flag not passed falls back
 * to its default. OnStart must come first, since sharing a link reads the loaded quote's url.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import androidx.lifecycle.ViewModel
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.QuoteRepository
import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState
import co.lanvizo.core.di.FableGraph
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Quote
import co.lanvizo.data.QuoteParent
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.isBook
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.textresource.TextResource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * dispatch and track default to the global Common functions, and the repository defaults to
 * FableGraph's; passing others replaces them.
 */
class QuoteDetailViewModel(
    private val dispatch: (Any) -> Unit = { Common.dispatch(it) },
    private val track: (FableAnalytics) -> Unit = { Common.track(it) },
    private val quoteRepository: QuoteRepository = FableGraph.repository.quoteRepository
) : ViewModel() {

    // Both stay null until OnStart, and quote is set only by a successful fetch.
    private var quote: Quote? = null
    private var quoteParent: QuoteParent? = null

    // quote and quoteParent are declared above, so they are already null here; the first state
    // shows loading, with no attachment and empty author fields.
    private val mutableState = MutableStateFlow(getQuoteDetailState(isLoading = true))
    val state: StateFlow<QuoteDetailState>
        get() = mutableState

    suspend fun handleEvent(event: QuoteDetailEvent) {
        when (event) {
            is QuoteDetailEvent.OnStart -> {
                quoteParent = event.quoteParent
                // getQuote suspends until the fetch finishes, so handleEvent returns only after
                // the loaded state is emitted.
                getQuote(event.quoteId)
            }
            is QuoteDetailEvent.OnShareClick -> {
                track(FableAnalytics.Quote.Shared)
                // Passing only the menu flag also resets isLoading and shouldGenerateShareImage to
                // false.
                emitState(getQuoteDetailState(shouldShowShareMenu = true))
            }
            is QuoteDetailEvent.OnShareLinkClick -> {
                // Book quotes share a copy string that wraps the url, and other quotes share the
                // bare url; both need a loaded quote with a url, or the !! throws.
                val shareText =
                    if (quote?.book != null && quote?.book?.isBook() == true) {
                        TextResource.fromStringId(R.string.share_quote_copy, quote?.url!!)
                    } else TextResource.fromText(quote?.url!!)
                dispatch(FableAction.ShareAction.ShareText(shareText))
                emitState(getQuoteDetailState())
            }
            is QuoteDetailEvent.OnShareImageClick -> {
                // Hides the attachment's share button and raises the image flag; both return to
                // their defaults at the next emission, such as the one after
                // OnBitmapInfoGenerated.
                emitState(getQuoteDetailState(shouldShowShareButton = false, shouldGenerateShareImage = true))
            }
            is QuoteDetailEvent.OnBitmapInfoGenerated -> {
                dispatch(
                    FableAction.ShareAction.ShareImage(
                        TextResource.fromStringId(R.string.share_quote),
                        event.bitmapInfo
                    )
                )
                emitState(getQuoteDetailState())
            }
            is QuoteDetailEvent.OnDismiss -> {
                emitState(getQuoteDetailState(shouldShowShareMenu = false))
            }
        }
    }

    // On failure quote keeps its previous value and an alert is dispatched; either way the state
    // is emitted with loading cleared.
    private suspend fun getQuote(quoteId: String) {
        val response = quoteRepository.getQuote(quoteId)
        when (response) {
            is NetworkResponse.Success -> {
                quote = response.body
            }
            else -> dispatch(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.error_fetching_milestones))
        }
        emitState(getQuoteDetailState())
    }

    // Callers pass only the flags that differ from these defaults.
    private fun getQuoteDetailState(
        isLoading: Boolean = false,
        shouldShowShareButton: Boolean = true,
        shouldGenerateShareImage: Boolean = false,
        shouldShowShareMenu: Boolean = false
    ): QuoteDetailState {

        // This is null when no quote is loaded or the quote has no book; for example, a fetched
        // quote whose book is null gives a null attachmentState, while the author fields are still
        // filled.
        val attachmentState =
            quote?.let { nonNullQuote ->
                nonNullQuote.book?.let { book ->
                    QuoteAttachmentState(
                        id = nonNullQuote.id,
                        theme = nonNullQuote.theme.orEmpty(),
                        text = nonNullQuote.text.orEmpty(),
                        bookTitle = book.title,
                        bookAuthor = book.getBookCreditsList(),
                        bookImageUrl = book.cover_image_small,
                        quoteParent = quoteParent,
                        shouldShowShareButton = shouldShowShareButton,
                        key = nonNullQuote.key,
                        heading = nonNullQuote.heading
                    )
                }
            }

        // Missing submitter or quote fields become empty strings, not null.
        val submitter = quote?.user
        return QuoteDetailState(
            isLoading = isLoading,
            shouldGenerateShareImage = shouldGenerateShareImage,
            attachmentState = attachmentState,
            shouldShowShareMenu = shouldShowShareMenu,
            quoteAuthorName = submitter?.display_name ?: "",
            quoteAuthorPicture = submitter?.pic_resize ?: "",
            createdAt = quote?.created_at ?: ""
        )
    }

    // StateFlow skips a value equal to the current one, and QuoteDetailState is a data class, so
    // an identical rebuild emits nothing new.
    private suspend fun emitState(quoteUIState: QuoteDetailState) {
        mutableState.emit(quoteUIState)
    }
}
