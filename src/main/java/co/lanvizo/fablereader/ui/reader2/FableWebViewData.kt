/*
 * Holds the book, publication and optional club and cfi settings that configure one reader view.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import org.readium.r2.streamer.parser.PubBox

data class FableWebViewData(
    var book: Book,
    var pubBox: PubBox,
    var clubBookId: String? = null,
    var chapters: List<Chapter>? = null,
    var miniReaderCfi: String? = null,
    var discussionReadCfi: String? = null,
)
