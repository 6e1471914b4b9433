/*
 * Pure reducers that turn one reader action and the current ReaderBookState into the next state,
 * always through data-class copy so the old state object is left untouched.
 * FableReaderRedux.reduce picks one of these by action type, and the store runs it only after
 * every registered middleware has seen the action. Most reducers rewrite one field of the state or
 * of its nested bookSettings. Tap, AnnotationSelected, TextSelection and ClearSelection together
 * keep selectedAnnotation and textSelection from both being set.
 */
package co.lanvizo.core.reader.redux

import co.lanvizo.core.reader.data.BookSettings
import co.lanvizo.core.reader.data.ContentType
import co.lanvizo.core.reader.data.ReaderBookState
import java.time.Instant

// Reduce functions
fun FableReaderAction.Tap.reduce(state: ReaderBookState): ReaderBookState {
    // The tap's effect depends on selection: with nothing selected it flips the HUD (showHud true
    // becomes false), otherwise it only clears the selection and leaves the HUD as it was.
    return if (state.selectedAnnotation == null && state.textSelection == null) {
        state.copy(
            bookSettings = state.bookSettings.copy(
                showHud = !state.bookSettings.showHud
            )
        )
    } else {
        state.copy(
            selectedAnnotation = null,
            textSelection = null
        )
    }
}

fun FableReaderAction.UpdateImageInfo.reduce(state: ReaderBookState): ReaderBookState {
    // Entries are keyed by href, so info for an href already in the map replaces the older entry
    // rather than adding a second one.
    return state.copy(
        imageInfoMap = state.imageInfoMap.plus(imageInfo.href to imageInfo)
    )
}

fun FableReaderAction.ReadingPositionChanged.reduce(state: ReaderBookState): ReaderBookState {
    // All four fields are overwritten together, so visibleAnnotations is replaced wholesale, not
    // merged, and a null tocItem clears the previous one.
    return state.copy(
        currentPosition = cfi,
        bookProgress = bookProgress,
        visibleAnnotations = annotationsInView,
        tocItem = tocItem
    )
}

fun FableReaderAction.ShowSocialMode.reduce(state: ReaderBookState): ReaderBookState {
    // Besides storing the mode, this always raises showConfig and socialModeChanged, even when the
    // mode is unchanged.
    return state.copy(
        bookSettings = state.bookSettings.copy(
            socialMode = socialMode,
            showConfig = true,
            socialModeChanged = true
        )
    )
}

fun FableReaderAction.SetNightMode.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            isNightMode = isNightMode
        )
    )
}

fun FableReaderAction.SetReaderFontName.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            readerFontName = readerFontName
        )
    )
}

fun FableReaderAction.SetReaderFontSize.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            readerFontSize = readerFontSize
        )
    )
}

fun FableReaderAction.AnnotationSelected.reduce(state: ReaderBookState): ReaderBookState {
    // Selecting an annotation drops any text selection so that only one kind of selection is
    // active.
    return state.copy(
        selectedAnnotation = annotation,
        textSelection = null,
    )
}

fun FableReaderAction.TextSelection.reduce(state: ReaderBookState): ReaderBookState {
    // The mirror of AnnotationSelected: a new text selection drops the selected annotation.
    return state.copy(
        selectedAnnotation = null,
        textSelection = textSelection,
    )
}

fun FableReaderAction.ClearSelection.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        selectedAnnotation = null,
        textSelection = null
    )
}

fun FableReaderAction.NavigateToUrl.reduce(state: ReaderBookState): ReaderBookState {
    // Navigating away hides the HUD; NavigateToCfi below does the same.
    return state.copy(
        bookSettings = state.bookSettings.copy(
            showHud = false
        )
    )
}

fun FableReaderAction.ShowHud.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            showHud = showHud
        )
    )
}

fun FableReaderAction.NavigateToCfi.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            showHud = false
        )
    )
}

fun FableReaderAction.AddClubBookId.reduce(state: ReaderBookState): ReaderBookState {
    // Sets the same two fields as ClubBookIdSelected; only ClubBookIdSelected is also routed to
    // middleware.
    return state.copy(
        clubId = clubId,
        clubBookId = clubBookId
    )
}

fun FableReaderAction.GetBookPositionsResult.reduce(state: ReaderBookState): ReaderBookState {
    // When getOrNull() yields null, the previously stored positions are kept instead of being
    // cleared.
    return state.copy(
        bookPositions = bookPositions.getOrNull() ?: state.bookPositions
    )
}

fun FableReaderAction.UpdateLastSyncTime.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        lastPositionDateTime = syncTime
    )
}

fun FableReaderAction.ShowContents.reduce(state: ReaderBookState): ReaderBookState {
    // Only one content panel is tracked, so showing contents replaces highlights or notes, and the
    // reverse.
    return state.copy(
        contentShown = ContentType.Contents
    )
}

fun FableReaderAction.ShowHighlights.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        contentShown = ContentType.Highlights
    )
}

fun FableReaderAction.ShowNotesList.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        contentShown = ContentType.Notes
    )
}

/**
 * startReadingTime holds epoch milliseconds. StopReading resets it to 0, so 0 means no reading
 * session is running.
 */
fun FableReaderAction.StartReading.reduce(state: ReaderBookState): ReaderBookState {
    // Dispatching StartReading again while a session runs restarts the clock and loses the earlier
    // start time.
    return state.copy(
        startReadingTime = Instant.now().toEpochMilli()
    )
}

fun FableReaderAction.StopReading.reduce(state: ReaderBookState): ReaderBookState {
    // Middleware for StopReading runs before this reducer and receives the state with the start
    // time still set.
    return state.copy(
        startReadingTime = 0L
    )
}

fun FableReaderAction.ClearTransients.reduce(state: ReaderBookState): ReaderBookState {
    // All of the work is delegated to cleaned() on the state.
    return state.cleaned()
}

fun FableReaderAction.ClubBookIdSelected.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        clubId = clubId,
        clubBookId = clubBookId
    )
}

fun FableReaderAction.SetScrollDirection.reduce(state: ReaderBookState): ReaderBookState {
    return state.copy(
        bookSettings = state.bookSettings.copy(
            scrollDirection = scrollDirection
        )
    )
}
