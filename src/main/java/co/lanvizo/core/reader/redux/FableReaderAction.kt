package co.lanvizo.core.reader.redux

import android.view.View
import co.lanvizo.core.reader.data.Annotation
import co.lanvizo.core.reader.data.BookPosition
import co.lanvizo.core.reader.data.BookProgressSyncData
import co.lanvizo.core.reader.data.FableDevice
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.ImageInfo
import co.lanvizo.core.reader.data.Position
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.RectInfo
import co.lanvizo.core.reader.data.ScrollDirection
import co.lanvizo.core.reader.data.TocItem

/**
 * Actions dispatched by the `Fable Reader`.
 */
sealed class FableReaderAction {
    /**
     * Set user scroll direction.
     *
     * @property scrollDirection New scroll direction
     */
    data class SetScrollDirection(val scrollDirection: ScrollDirection) : FableReaderAction()

    /**
     * Set night mode on the book.
     *
     * @property isNightMode If true, night mode is on.
     */
    data class SetNightMode(val isNightMode: Boolean) : FableReaderAction()

    /**
     * Set Room ID for book discussions.
     * @property roomId The new room ID
     */
    data class UpdateRoomId(val roomId: String?) : FableReaderAction()

    /**
     * Add club and club book id.
     *
     * @property clubId
     * @property clubBookId
     */
    data class AddClubBookId(val clubId: String?, val clubBookId: String?) : FableReaderAction()

    /**
     * Club/Book ID selected.
     *
     * @property clubId
     * @property clubBookId
     */
    data class ClubBookIdSelected(val clubId: String?, val clubBookId: String?) : FableReaderAction()

    /**
     * Event indicating that a text selection was cleared.
     */
    object ClearSelection : FableReaderAction()

    /**
     * Event indicating that a text selection was made on the page.
     *
     * @property textSelection Description of the user's text selection that was receieved.
     */
    data class TextSelection(val textSelection: ReaderMessage.TextSelection?) : FableReaderAction()

    /**
     * User pressed the `Discuss` button.
     */
    object DiscussButtonPressed : FableReaderAction()

    /**
     * Event indicating that the user has selected a style to apply to a text selection.
     *
     * @property color Highlight color.
     */
    data class StyleHighlight(val color: String) : FableReaderAction()

    /**
     * Event to indicate book positions have been obtained.
     *
     * @property bookPositions Result of fetching the book positions.
     */
    data class GetBookPositionsResult(val bookPositions: Result<List<BookPosition>>) : FableReaderAction()

    /**
     * Provides the [Highlight] result of a discussed highlight.
     *
     * @property bookId
     * @property clubBookId
     * @property highlight Optional [Highlight].
     */
    data class DiscussHighlightResult(val bookId: String, val clubBookId: String, val highlight: Highlight?) : FableReaderAction()

    /**
     * User has attempted to share a quote with a reader.
     *
     * @param quoteParentId Id of the quote.
     * @param quoteAnnotationType Type of the quote.
     * @param quoteKey Key of the quote.
     */
    data class ShareQuote(val quoteParentId: String? = null, val quoteAnnotationType: String? = null, val quoteKey: String? = null) : FableReaderAction()

    /**
     * Event indicating that the user has selected a highlight or annotation.
     *
     * @property annotation Description of the annotation that was selected.
     */
    data class AnnotationSelected(val annotation: Annotation) : FableReaderAction()

    /**
     * Action indicating that an annotation was tapped.
     *
     * @property annotation the [Annotation] that is selected
     * @property tap tap positions
     * @property textSelection the [TextSelection]
     */
    data class AnnotationTap(val annotation: Annotation, val tap: Position, val textSelection: ReaderMessage.TextSelection) : FableReaderAction()

    /**
     * Annotation Image was tapped on.
     *
     * @property annotations Annotations of the image.
     * @property tap [Position] of the tap
     * @property rect Screen rect of the image.
     * @property text Text of the image.
     */
    data class AnnotationImageTap(
            val annotations: List<ReaderMessage.AnnotationItem>,
            val tap: Position,
            val rect: RectInfo,
            val text: String
    ) : FableReaderAction()

    /**
     * Update image information from a click or tap.
     *
     * @property imageInfo
     */
    data class UpdateImageInfo(val imageInfo: ImageInfo) : FableReaderAction()

    /**
     * Store highlight.
     *
     * @property [Highlight] Model of the highlighting being created.
     * @property note optional note.
     */
    data class StoreHighlight(val highlight: Highlight, val note: String? = null) : FableReaderAction()

    /**
     * Update the last unsynced book highlight data.
     *
     * @property unsyncedHighlight unsynced book highlight data
     */
    data class UpdateLastUnsyncedHighlight(val unsyncedHighlight: Highlight) : FableReaderAction()

    /**
     * Update the last sync time.
     *
     * @property syncTime new sync time
     */
    data class UpdateLastSyncTime(val syncTime: Long) : FableReaderAction()

    /**
     * Action that indicates that the `Highlight Text` button was pressed.
     */
    object HighlightTextSelection : FableReaderAction()

    /**
     * Action for Discuss the highlight button pressed.
     *
     * @property clubId
     * @property bookId
     * @property clubBookId
     * @property textSelection
     */
    data class DiscussHighlight(val clubId: String, val bookId: String, val clubBookId: String, val textSelection: ReaderMessage.TextSelection) : FableReaderAction()

    /**
     * Set reaction text when the selection menu option is selected.
     *
     * @property quickReaction Quick reaction text.
     */
    data class CreateAnnotationReaction(val quickReaction: String) : FableReaderAction()

    /**
     * Set note text when the selection menu option is selected.
     *
     * @property note Note text.
     */
    data class CreateNote(val note: String) : FableReaderAction()

    /**
     * Set the current annotations.
     */
    object SetAnnotations : FableReaderAction()

    /**
     * Delete highlight menu option selected
     */
    object DeleteHighlight : FableReaderAction()


    /**
     * Copy the selected text.
     *
     * @property textSelection
     */
    data class CopySelectionInfo(val textSelection: ReaderMessage.TextSelection) : FableReaderAction()

    /**
     * Show selection information.
     *
     * @property textSelection
     */
    data class ShowSelectionInfo(val textSelection: ReaderMessage.TextSelection) : FableReaderAction()

    /**
     * Send message to the reader.
     *
     * @property message [ReaderMessage] to be sent
     * @property success called if successful
     * @property error called if failure
     */
    data class SendMessage(
            val message: ReaderMessage,
            val success: (String) -> Unit,
            val error: (String, String) -> Unit
    ) : FableReaderAction()

    /**
     * Clear selected annotation and text transients.
     */
    object ClearTransients : FableReaderAction()

    /**
     * Request the book positions.
     */
    object GetBookPositions : FableReaderAction()

    /**
     * User tapped the page.
     */
    object Tap : FableReaderAction()

    /**
     * Discussion prompts needed to be dismissed
     */
    object DismissDiscussionPrompts : FableReaderAction()

    /**
     * Show the discussion prompts pizza.
     */
    object ShowDiscussionPromptsPizza : FableReaderAction()

    /**
     * Show or hide the HUD.
     *
     * @property showHud True = show info.
     */
    data class ShowHud(val showHud: Boolean) : FableReaderAction()

    /**
     * Turn social mode on or off.
     *
     * @property socialMode
     */
    data class ShowSocialMode(val socialMode: Boolean) : FableReaderAction()

    /**
     * Action indicating that the reader started reading a book.
     */
    object StartReading : FableReaderAction()

    /**
     * Action indicating that the reader stopped reading the book.
     */
    object StopReading : FableReaderAction()

    /**
     * Saves the reading session (the book state) to disk; dispatched through awaitDispatch.
     */
    object SaveReadingSession : FableReaderAction()

    /**
     * Emoji reaction selected.
     *
     * @property emoji Emoji text.
     */
    data class ReactionSelected(val emoji: String) : FableReaderAction()

    /**
     * Show the reaction menu.
     *
     * @property selectionRect Rectangle of the selection
     * @property intersectingAnnotations List of intersecting annotations
     */
    data class ShowReactionsMenu(
        val selectionRect: RectInfo,
        val intersectingAnnotations: List<Annotation>
    ) : FableReaderAction()

    /**
     * Action indicating that the reader panel is displaying the table of contents.
     */
    object ShowTableOfContents : FableReaderAction()

    /**
     * User clicked `Open Contents Sheet`
     */
    object ShowContents : FableReaderAction()

    /**
     * User clicked `Open New Note Sheet`
     */
    object ShowNoteSheet : FableReaderAction()

    /**
     * User clicked `Highlights List Sheet`
     */
    object ShowHighlights : FableReaderAction()

    /**
     * User clicked `Notes List Sheet`
     */
    object ShowNotesList : FableReaderAction()

    /**
     * User pressed config button
     */
    object ShowConfigSheet : FableReaderAction()

    /**
     * Action indicating that the reader is now showing a new page.
     */
    object PageReady: FableReaderAction()

    /**
     * User is trying to navigate to a link.
     *
     * @param url  URL string.
     */
    data class NavigateToUrl(val url: String) : FableReaderAction()

    /**
     * User is trying to navigate to an external link.
     *
     * @param externalUrl  URL string.
     */
    data class NavigateToExternalUrl(val externalUrl: String) : FableReaderAction()

    /**
     * User is trying to navigate to a CFI location.
     *
     * @param cfi
     */
    data class NavigateToCfi(val cfi: String) : FableReaderAction()

    /**
     * Event indicating that the reading position has changed.
     *
     * @property bookId
     * @property cfi New CFI
     * @property tocItem User is currently reading.
     * @property bookProgress Progress in the book.
     * @property annotationsInView A list of annotations that are on the screen.
     * @property contentComplete reaching end of book
     */
    data class ReadingPositionChanged(
        val bookId: String,
        val cfi: String,
        val tocItem: TocItem?,
        val bookProgress: Float,
        val annotationsInView: List<Annotation>,
        val contentComplete :Boolean
    ) : FableReaderAction()

    /**
     * Display a custom snackbar.
     *
     * @property anchorView
     * @property customView
     */
    data class ShowCustomSnackbar(val anchorView: View, val customView: View) : FableReaderAction()

    /**
     * Show the book upgrade dialog.
     */
    object ShowBookUpgradeDialog : FableReaderAction()

    /**
     * Update the font size.
     *
     * @property readerFontSize
     */
    data class SetReaderFontSize(val readerFontSize: Int) : FableReaderAction()

    /**
     * Update the font name.
     *
     * @property readerFontName
     */
    data class SetReaderFontName(val readerFontName: String) : FableReaderAction()

    /**
     * Show the book progress sync dialog.
     *
     * @property candidateSyncTime
     * @property bookProgressSyncData used by the dialog
     * @property device which [FableDevice] is selected
     */
    data class ShowBookProgressSyncDialog(
        val candidateSyncTime: String,
        val bookProgressSyncData : BookProgressSyncData,
        val device: FableDevice) : FableReaderAction()
}
