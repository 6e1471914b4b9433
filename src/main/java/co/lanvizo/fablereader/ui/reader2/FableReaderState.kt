/*
 * Models the reader screen as a sealed hierarchy of states; LoadWebView is the only one with data,
 * carrying the book ids, the parsed PubBox and an optional club id and chapters.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.data.Chapter
import org.readium.r2.streamer.parser.PubBox

sealed class FableReaderState {
    object Initial : FableReaderState()
    object ShowLoadingView : FableReaderState()
    data class LoadWebView(
        val bookId: String,
        val isbn: String,
        val pubBox: PubBox,
        val clubBookId: String? = null,
        val chapters: List<Chapter>? = null
    ) : FableReaderState()
    object WebViewReady : FableReaderState()
    object HideLoadingView : FableReaderState()
}
