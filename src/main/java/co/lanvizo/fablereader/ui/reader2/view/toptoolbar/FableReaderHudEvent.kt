/*
 * Defines the closed set of actions the reader HUD can emit, so handlers can match all of them
 * exhaustively with when.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

sealed interface FableReaderHudEvent {
    /**
     * Events without a payload are singletons.
     */
    object OnUp : FableReaderHudEvent
    object OnShowTabs : FableReaderHudEvent
    data class OnClubDiscussionClicked(val roomId: String, val clubBookId: String) : FableReaderHudEvent
    object OnShowTableOfContents : FableReaderHudEvent
    object OnShowHighlights : FableReaderHudEvent
    object OnShowNotes : FableReaderHudEvent
    object OnShowFontDisplay : FableReaderHudEvent
    data class OnGoToClubSelector(val bookId: String) : FableReaderHudEvent
}
