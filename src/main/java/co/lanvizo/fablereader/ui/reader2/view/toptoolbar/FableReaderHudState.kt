/*
 * Holds the immutable values the reader HUD shows; updates go through copy, and the club and room
 * fields may be null.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import co.lanvizo.core.reader.data.BookSettings

data class FableReaderHudState(
    val bookTitle: String,
    val bookId: String,
    val clubId: String?,
    val clubBookId: String?,
    val clubTitle: String?,
    val bookSettings: BookSettings,
    val roomId: String?,
    val showMiniReader: Boolean,
    val hasClubsAssociatedWithBook: Boolean
)
