/*
 * Builds the rows of the reader's contents sheet: its header, table of contents entries, and
 * annotation rows for highlights and notes. Each row composable receives a whole list plus an
 * index and reads its own item, which suits an indexed lazy list; the index must lie within that
 * list. Navigation goes through the global FableReaderRedux dispatcher, highlight sharing goes
 * through the readerDispatch that is passed in, and each row gets the sheet's dismiss so it can
 * close the sheet. Every color follows isNightMode.
 */
package co.lanvizo.fablereader.ui.reader2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import co.lanvizo.core.reader.data.ContentType
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.redux.FableReaderAction
import co.lanvizo.core.reader.redux.FableReaderRedux
import co.lanvizo.data.Book
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getDisabledTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * A drag handle over the contents / highlights / notes switch, centred in the sheet's column.
 */
@Composable
fun ContentScreenHeader(columnScope: ColumnScope, contentShown: ContentType, isNightMode: Boolean) {
    // align(CenterHorizontally) is a ColumnScope modifier, so the caller's scope is passed in and
    // entered here to centre this column within the sheet.
    with(columnScope) {
        Column(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(vertical = FableDimens.grid2),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The handle is a grid8 by gridHalf bar clipped with a corner radius of gridHalf,
            // which rounds its short ends fully; it is drawn in the disabled text color.
            Box(
                modifier = Modifier
                    .size(width = FableDimens.grid8, height = FableDimens.gridHalf)
                    .clip(RoundedCornerShape(FableDimens.gridHalf))
                    .background(isNightMode.getDisabledTextColor())
            )
            Spacer(Modifier.height(FableDimens.grid2))
            ContentSwitch(contentShown, isNightMode)
        }
    }
}

/**
 * One table of contents entry: a tap opens its location in the reader and closes the sheet. An
 * entry outside the book's preview is shown greyed and does not open.
 */
@Composable
fun ContentsItem(
    contents: List<ContentItem>,
    index: Int,
    dismiss: () -> Unit,
    book: Book,
    isNightMode: Boolean,
) {
    // Throws IndexOutOfBoundsException when index is outside contents.
    val item = contents[index]
    Text(
        text = item.title,
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = !item.notInPreview) {
                // Navigation is dispatched before dismiss, so the reader receives the location
                // even as the sheet closes.
                FableReaderRedux.dispatch(FableReaderAction.NavigateToUrl(item.location))
                dismiss()
            }
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2),
        style = FableTextStyles.Body.l.copy(
            color = if (item.notInPreview) isNightMode.getDisabledTextColor() else isNightMode.getTextColor()
        ),
    )
}

/**
 * One personal highlight; swiping it reveals the share action, which shares it as a quote.
 */
@Composable
fun HighlightsItem(
    highlights: List<ContentItem>,
    index: Int,
    isNightMode: Boolean,
    readerDispatch: (Any) -> Unit,
    dismiss: () -> Unit,
    contents: List<ContentItem>,
) {
    val item = highlights[index]
    // A highlight with no style is drawn in yellow. share dispatches ShareQuote with the parent's
    // id and its type's value, or null when the type is null.
    AnnotationRow(
        title = item.title,
        isNightMode = isNightMode,
        id = item.id,
        cfi = item.location,
        color = (item.style ?: Highlight.yellow).color,
        share = { parent ->
            readerDispatch(FableReaderAction.ShareQuote(quoteParentId = parent.id, quoteAnnotationType = parent.type?.value))
        },
        isSwipeable = true,
        dismiss = dismiss,
    )
}

/**
 * One personal note, shown by its highlighted text; a tap opens it in the reader.
 */
@Composable
fun NotesItem(
    notes: List<ContentItem>,
    index: Int,
    isNightMode: Boolean,
    dismiss: () -> Unit,
    contents: List<ContentItem>,
) {
    val item = notes[index]
    // Same row as for highlights, but share is a no-op and no isSwipeable is passed, so
    // AnnotationRow's default applies.
    AnnotationRow(
        title = item.title,
        isNightMode = isNightMode,
        id = item.id,
        cfi = item.location,
        color = (item.style ?: Highlight.yellow).color,
        share = {},
        dismiss = dismiss,
    )
}
