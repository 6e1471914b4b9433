/*
 * Translates reader actions into side effects on a FableReaderMiddleware: each extension named
 * middle reads fields from its action and forwards them to one middleware call. Every extension
 * uses a safe call, so a null middleware turns the action into a no-op. Config, navigation and raw
 * messages are serialized to JSON with FableReaderRedux.json as a ReaderMessage and handed to
 * sendReaderMessage. Font changes build the new config from the shared FableReaderRedux.bookState
 * rather than from a state parameter, so that object must already hold the current config when
 * they run. StopReading and GetBookPositions are the only extensions that also take a
 * ReaderBookState.
 */
package co.lanvizo.core.reader.redux

import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.config
import java.time.Instant
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.serialization.encodeToString

/**
 * Encoding with ReaderMessage as the type argument serializes through the base type's serializer,
 * not the concrete subclass's. This is the only sender here that passes on the caller's success
 * and error callbacks; the other senders pass no-op lambdas, so their failures are dropped.
 */
internal fun FableReaderAction.SendMessage.middle(middleware: FableReaderMiddleware?) {
    middleware?.sendReaderMessage(
        message = FableReaderRedux.json.encodeToString<ReaderMessage>(message),
        success = success,
        error = error,
    )
}

/**
 * Copies the current config from FableReaderRedux.bookState and replaces only theme.fontFace,
 * keeping fontSize and every other field. The name is lowercased before sending; for example,
 * "Georgia" is sent as "georgia".
 */
internal fun FableReaderAction.SetReaderFontName.middle(middleware: FableReaderMiddleware?) {
    middleware?.sendReaderMessage(
        message = FableReaderRedux.json.encodeToString<ReaderMessage>(
            ReaderMessage.UpdateConfig(
                config = FableReaderRedux.bookState.config.run {
                    // This copy is on the config receiver of run, so the result is a full config
                    // with just the theme swapped.
                    copy(
                        theme = FableReaderRedux.bookState.config.theme.copy(
                            fontFace = readerFontName.lowercase()
                        ),
                    )
                }
            )
        ),
        success = {},
        error = { _, _ -> },
    )
}

internal fun FableReaderAction.PageReady.middle(middleware: FableReaderMiddleware?) {
    middleware?.pageReady()
}

/**
 * Passes position, table-of-contents entry, progress and completion flag through unchanged; any
 * validation or persistence happens in the middleware.
 */
internal fun FableReaderAction.ReadingPositionChanged.middle(middleware: FableReaderMiddleware?) {
    middleware?.readingPositionChanged(
        bookId = bookId,
        cfi = cfi,
        tocItem = tocItem,
        bookProgress = bookProgress,
        contentComplete = contentComplete,
    )
}

internal fun FableReaderAction.UpdateRoomId.middle(middleware: FableReaderMiddleware?) {
    middleware?.updateRoomId(
        roomId = roomId,
    )
}

internal fun FableReaderAction.HighlightTextSelection.middle(middleware: FableReaderMiddleware?) {
    middleware?.highlightTextSelection()
}

internal fun FableReaderAction.ShowNoteSheet.middle(middleware: FableReaderMiddleware?) {
    middleware?.showNoteSheet()
}

internal fun FableReaderAction.ShowSelectionInfo.middle(middleware: FableReaderMiddleware?) {
    middleware?.showSelectionInfo(
        textSelection = textSelection,
    )
}

internal fun FableReaderAction.ShowReactionsMenu.middle(middleware: FableReaderMiddleware?) {
    // The selection rectangle's origin and size are passed as they are.
    middleware?.showReactionsMenu(
        x = selectionRect.x,
        y = selectionRect.y,
        width = selectionRect.width,
        height = selectionRect.height,
        intersectingAnnotations = intersectingAnnotations,
    )
}

internal fun FableReaderAction.CreateAnnotationReaction.middle(middleware: FableReaderMiddleware?) {
    middleware?.createAnnotationReaction(
        quickReaction = quickReaction,
    )
}

internal fun FableReaderAction.CopySelectionInfo.middle(middleware: FableReaderMiddleware?) {
    middleware?.copySelectionInfo(
        textSelection = textSelection,
    )
}

/**
 * Returns without reporting anything when startReadingTime is zero. Otherwise it sends the elapsed
 * wall-clock time since that start, in milliseconds, truncated to whole seconds. For example, a
 * start of 1_000_000 and a current time of 1_095_500 give 95_500 ms, which is reported as 95
 * seconds. No state is changed here, so the start time is not reset by this call.
 */
internal fun FableReaderAction.StopReading.middle(state: ReaderBookState, middleware: FableReaderMiddleware?) {
    if (state.startReadingTime.toLong() == 0L) return
    middleware?.processTimeReading(
        timeInSeconds = (Instant.now().toEpochMilli() - state.startReadingTime)
            .toDuration(DurationUnit.MILLISECONDS).inWholeSeconds,
    )
}

internal fun FableReaderAction.StoreHighlight.middle(middleware: FableReaderMiddleware?) {
    middleware?.storeHighlight(
        highlight = highlight,
        note = note,
    )
}

/**
 * Sets theme.fontSize and explicitly clears theme.fontFace to null in the same update, so changing
 * the size also drops any font name chosen through SetReaderFontName.
 */
internal fun FableReaderAction.SetReaderFontSize.middle(middleware: FableReaderMiddleware?) {
    middleware?.sendReaderMessage(
        message = FableReaderRedux.json.encodeToString<ReaderMessage>(
            ReaderMessage.UpdateConfig(
                config = FableReaderRedux.bookState.config.run {
                    copy(
                        theme = FableReaderRedux.bookState.config.theme.copy(
                            fontFace = null,
                            fontSize = readerFontSize,
                        ),
                    )
                }
            )
        ),
        success = {},
        error = { _, _ -> },
    )
}

internal fun FableReaderAction.ShowConfigSheet.middle(middleware: FableReaderMiddleware?) {
    middleware?.showConfigSheet()
}

internal fun FableReaderAction.ShowTableOfContents.middle(middleware: FableReaderMiddleware?) {
    middleware?.showTableOfContents()
}

/**
 * Builds the navigation target by prepending a fixed origin string to url, so url is expected to
 * be a path relative to that origin; a url that is already absolute would end up concatenated
 * after it.
 */
internal fun FableReaderAction.NavigateToUrl.middle(middleware: FableReaderMiddleware?) {
    middleware?.sendReaderMessage(
        message = FableReaderRedux.json.encodeToString<ReaderMessage>(
            ReaderMessage.Navigate(
                position = "https://local-reader.example" + url,
            )
        ),
        success = {},
        error = { _, _ -> },
    )
}

/**
 * Unlike NavigateToUrl, the cfi string is sent as the navigation position with no prefix.
 */
internal fun FableReaderAction.NavigateToCfi.middle(middleware: FableReaderMiddleware?) {
    middleware?.sendReaderMessage(
        message = FableReaderRedux.json.encodeToString<ReaderMessage>(
            ReaderMessage.Navigate(
                position = cfi,
            )
        ),
        success = {},
        error = { _, _ -> },
    )
}

internal fun FableReaderAction.DiscussHighlight.middle(middleware: FableReaderMiddleware?) {
    middleware?.discussHighlight(
        clubId = clubId,
        bookId = bookId,
        clubBookId = clubBookId,
        textSelection = textSelection,
    )
}

internal fun FableReaderAction.CreateNote.middle(middleware: FableReaderMiddleware?) {
    middleware?.createNoteFromTextSelection(
        note = note,
    )
}

/**
 * The middleware parameter is named groupedHighlight, while the action field it is filled from is
 * named highlight.
 */
internal fun FableReaderAction.DiscussHighlightResult.middle(middleware: FableReaderMiddleware?) {
    middleware?.discussHighlightResult(
        clubBookId = clubBookId,
        groupedHighlight = highlight,
    )
}

internal fun FableReaderAction.DiscussButtonPressed.middle(middleware: FableReaderMiddleware?) {
    middleware?.onDiscussButtonPressed()
}

/**
 * The action's tap field is passed as the middleware's position argument.
 */
internal fun FableReaderAction.AnnotationTap.middle(middleware: FableReaderMiddleware?) {
    middleware?.annotationTap(
        annotation = annotation,
        position = tap,
        textSelection = textSelection,
    )
}

internal fun FableReaderAction.AnnotationImageTap.middle(middleware: FableReaderMiddleware?) {
    middleware?.annotationImageTap(
        annotations = annotations,
        tap = tap,
        rect = rect,
        text = text,
    )
}

internal fun FableReaderAction.StyleHighlight.middle(middleware: FableReaderMiddleware?) {
    middleware?.styleHighlight(
        color = color,
    )
}

internal fun FableReaderAction.ClearSelection.middle(middleware: FableReaderMiddleware?) {
    middleware?.clearSelection()
}

/**
 * A plain tap has the same effect as ClearSelection: both call only clearSelection.
 */
internal fun FableReaderAction.Tap.middle(middleware: FableReaderMiddleware?) {
    middleware?.clearSelection()
}

internal fun FableReaderAction.DeleteHighlight.middle(middleware: FableReaderMiddleware?) {
    middleware?.deleteHighlight()
}

internal fun FableReaderAction.DismissDiscussionPrompts.middle(middleware: FableReaderMiddleware?) {
    middleware?.dismissDiscussionPrompts()
}

internal fun FableReaderAction.ShowDiscussionPromptsPizza.middle(middleware: FableReaderMiddleware?) {
    middleware?.showDiscussionPromptsPizza()
}

internal fun FableReaderAction.NavigateToExternalUrl.middle(middleware: FableReaderMiddleware?) {
    middleware?.navigateToExternalUrl(
        externalUrl = externalUrl,
    )
}

internal fun FableReaderAction.SetAnnotations.middle(middleware: FableReaderMiddleware?) {
    middleware?.setAnnotations()
}

/**
 * The book id comes from the passed ReaderBookState, not from the action, so positions are
 * requested for whichever book the state currently holds.
 */
internal fun FableReaderAction.GetBookPositions.middle(state: ReaderBookState, middleware: FableReaderMiddleware?) {
    middleware?.getBookPositions(
        bookId = state.bookId,
    )
}

/**
 * The middleware method is named showBookSyncDialog, and the action's three fields are forwarded
 * to it unchanged.
 */
internal fun FableReaderAction.ShowBookProgressSyncDialog.middle(middleware: FableReaderMiddleware?) {
    middleware?.showBookSyncDialog(
        candidateSyncTime = candidateSyncTime,
        bookProgressSyncData = bookProgressSyncData,
        device = device,
    )
}

/**
 * The action's socialMode field maps to the showSocialMode argument.
 */
internal fun FableReaderAction.ShowSocialMode.middle(middleware: FableReaderMiddleware?) {
    middleware?.showSocialMode(
        showSocialMode = socialMode,
    )
}

internal fun FableReaderAction.ShowBookUpgradeDialog.middle(middleware: FableReaderMiddleware?) {
    middleware?.showBookUpgradeDialog()
}

internal fun FableReaderAction.ShareQuote.middle(middleware: FableReaderMiddleware?) {
    middleware?.shareQuote(
        quoteParentId = quoteParentId,
        quoteAnnotationType = quoteAnnotationType,
        quoteKey = quoteKey,
    )
}

/**
 * A club book selection is handled as a reader-mode update carrying both ids.
 */
internal fun FableReaderAction.ClubBookIdSelected.middle(middleware: FableReaderMiddleware?) {
    middleware?.updateReaderMode(
        clubId = clubId,
        clubBookId = clubBookId,
    )
}

internal fun FableReaderAction.ShowCustomSnackbar.middle(middleware: FableReaderMiddleware?) {
    middleware?.showCustomSnackbar(
        anchorView = anchorView,
        customView = customView,
    )
}

/**
 * Forwards the selection as is; clearing it goes through clearSelection instead.
 */
internal fun FableReaderAction.TextSelection.middle(middleware: FableReaderMiddleware?) {
    middleware?.updateTextSelection(
        textSelection = textSelection,
    )
}
