/*
 * Callback contract through which reader actions reach the hosting UI and services, with every
 * method defaulting to a no-op so an implementer overrides only what it handles. Implementations
 * are registered with FableReaderRedux.registerMiddleware, which keeps them only through weak
 * references, so whoever registers one must also keep it alive. On each dispatch the store hands
 * every live implementation to the action-specific middle handlers before the reducer runs.
 */
package co.lanvizo.core.reader.redux

import android.view.View
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.BookProgressSyncData
import co.lanvizo.core.reader.data.FableDevice
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.Position
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.RectInfo
import co.lanvizo.core.reader.data.TocItem

/**
 * Every method has an empty body, so a newly added method needs no change in existing
 * implementers.
 */
interface FableReaderMiddleware {
    fun showBookSyncDialog(candidateSyncTime: String, bookProgressSyncData: BookProgressSyncData, device: FableDevice) {}
    /**
     * Both callbacks default to doing nothing, so callers that pass none get no result and no
     * error report.
     */
    fun sendReaderMessage(
        message: String,
        success: (json: String) -> Unit = {},
        error: (code: String, message: String) -> Unit = { _, _ -> },
    ) {}
    fun shareQuote(
        quoteParentId: String?,
        quoteAnnotationType: String?,
        quoteKey: String?,
    ) {}

    /**
     * The note defaults to null, so a caller can store a highlight without one.
     */
    fun storeHighlight(highlight: Highlight, note: String? = null) {}

    /**
     * Receives the tapped annotation together with the tap position and the related text
     * selection.
     */
    fun annotationTap(
        annotation: Annotation,
        position: Position,
        textSelection: ReaderMessage.TextSelection,
    ) {}

    fun annotationImageTap(
        annotations: List<ReaderMessage.AnnotationItem>,
        tap: Position,
        rect: RectInfo,
        text: String,
    ) {}

    fun getBookPositions(bookId: String) {}

    fun navigateToExternalUrl(externalUrl: String) {}

    fun pageReady() {}

    fun showBookUpgradeDialog() {}

    fun showConfigSheet() {}

    fun showNoteSheet() {}

    fun showReactionsList(text: String, annotationIds: List<String>) {}

    fun showReactionsMenu(x: Float, y: Float, width: Float, height: Float, intersectingAnnotations: List<Annotation>) {}

    fun showSocialMode(showSocialMode: Boolean) {}

    fun showTableOfContents() {}

    fun showDiscussionPromptsPizza() {}

    fun dismissDiscussionPrompts() {}

    fun onDiscussButtonPressed() {}

    fun setAnnotations() {}

    fun showCustomSnackbar(anchorView: View, customView: View) {}

    fun showSelectionInfo(textSelection: ReaderMessage.TextSelection) {}

    fun updateRoomId(roomId: String?) {}

    fun createNoteFromTextSelection(note: String) {}

    fun copySelectionInfo(textSelection: ReaderMessage.TextSelection) {}

    fun discussHighlight(clubId: String, bookId: String, clubBookId: String, textSelection: ReaderMessage.TextSelection) {}

    fun discussHighlightResult(clubBookId: String, groupedHighlight: Highlight?) {}

    fun deleteHighlight() {}

    fun highlightTextSelection() {}

    fun createAnnotationReaction(quickReaction: String) {}

    /**
     * Carries the new location as a CFI string plus a progress value and a completion flag.
     */
    fun readingPositionChanged(bookId: String, cfi: String, tocItem: TocItem?, bookProgress: Float, contentComplete: Boolean) {}

    fun styleHighlight(color: String) {}

    /**
     * The reading time arrives in seconds, not in the epoch milliseconds kept in startReadingTime.
     */
    fun processTimeReading(timeInSeconds: Long) {}

    fun updateReaderMode(clubId: String?, clubBookId: String?) {}

    fun clearSelection() {}

    /**
     * The parameter is nullable, so implementers must handle a null selection.
     */
    fun updateTextSelection(textSelection: ReaderMessage.TextSelection?) {}
}
