package co.lanvizo.fablereader.ui.reader2

import androidx.compose.ui.graphics.Color
import co.lanvizo.core.SyncType
import co.lanvizo.core.UnsyncedReaderHighlight
import co.lanvizo.core.reader.data.BookPosition
import co.lanvizo.core.reader.data.FableDevice
import co.lanvizo.core.reader.data.Highlight
import co.lanvizo.core.reader.data.ReaderBookState
import co.lanvizo.core.reader.data.ReaderMessage
import co.lanvizo.core.reader.data.Theme
import co.lanvizo.core.reader.data.getConfig
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getTextColor
import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.isNotNullOrEmpty
import co.lanvizo.utils.toEpochMillis
import java.util.UUID
import java.util.concurrent.TimeUnit
import kotlin.time.Duration
import timber.log.Timber

/**
 * Converts to fractional seconds, so 1500 ms gives 1.5.
 */
private fun Duration.toSeconds(): Float =
    inWholeMilliseconds.toFloat() / TimeUnit.SECONDS.toMillis(1)

/**
 * Named highlight styles map to the palette. Any other string is parsed as a color, and a string
 * that parseColor rejects falls back to yellow after logging.
 */
val String.color: Color
    get() {
        return when (this) {
            "highlight-blue" -> FableColors.Legacy.highlightBlue
            "highlight-pink" -> FableColors.Legacy.highlightPink
            "highlight-yellow" -> FableColors.Legacy.highlightYellow
            "highlight-green" -> FableColors.Legacy.highlightGreen
            else -> {
                var color: Color
                try {
                    color = Color(android.graphics.Color.parseColor(this))
                } catch (e: IllegalArgumentException) {
                    Timber.e("Color: $this could not be parsed")
                    color = FableColors.Legacy.highlightYellow
                }
                color
            }
        }
    }

/**
 * Underline and hidden styles have no fill, so they give an empty string. Any other unlisted style
 * throws IllegalStateException.
 */
val String.toColorHex: String
    get() {
        return when (this) {
            "highlight-underline" -> ""
            "highlight-blue" -> FableColors.Legacy.highlightBlue.toHexString()
            "highlight-pink" -> FableColors.Legacy.highlightPink.toHexString()
            "highlight-hidden" -> ""
            "highlight-yellow" -> FableColors.Legacy.highlightYellow.toHexString()
            "highlight-green" -> FableColors.Legacy.highlightGreen.toHexString()
            else -> error("style not implemented: '${this}'")
        }
    }

fun ReaderBookState.shouldShowSyncDialog(deviceId: String, bookPosition: BookPosition): Boolean {
    // updated_at must be set, or the !! throws. A positive difference means the saved position is
    // newer than the local one.
    val timeDifference = (bookPosition.updated_at?.toEpochMillis()!! - lastPositionDateTime)

    // A newer save from another device always prompts, whatever the position.
    if (timeDifference > 0L && deviceId != bookPosition.device?.id) {
        return true
    }

    // Same device: only prompt when the saved position is more than 30 seconds newer and differs from the current one.
    if (deviceId == bookPosition.device?.id && timeDifference > (1000 * 30) && bookPosition.current_cfi_v2 != currentPosition) {
        return true
    }

    return false
}

fun co.lanvizo.data.BookPosition.toNewBookPosition(): BookPosition = BookPosition(
    device = device?.toNewFableDevice(),
    created_at = created_at,
    updated_at = updated_at,
    current_resource = current_resource,
    resource_completion = resource_completion,
    book_completion = book_completion,
    current_cfi_v2 = current_cfi_v2,
)

fun co.lanvizo.data.FableDevice.toNewFableDevice(): FableDevice = FableDevice(
    id = id,
    created_at = created_at,
    active = active,
    last_used_at = last_used_at,
    device_name = device_name,
    device_model = device_model,
)

/**
 * Each call makes a new id, so converting twice yields two separate highlights. A non-empty note
 * makes it an underline; otherwise it is yellow.
 */
fun Highlight.toUnsyncedHighlight(
    bookId: String,
    clubBookId: String?,
    note: String?,
): UnsyncedReaderHighlight {
    return UnsyncedReaderHighlight(
        id = UUID.randomUUID().toString(),
        cfi = cfi,
        bookId = bookId,
        content = content,
        createdAt = System.currentTimeMillis(),
        style = if (note.isNotNullOrEmpty()) {
            "highlight-underline"
        } else {
            "highlight-yellow"
        },
        clubBookId = clubBookId,
        note = note,
        syncType = SyncType.Create,
    )
}

/**
 * Field order is text, cfi, bookId, isbn. Only the text and cfi are wrapped in quotes.
 */
fun ReaderMessage.TextSelection.toSelectionInfoCsv(bookId: String, bookIsbn: String): String {
    return listOf(
        "\"${this.selectedText}\"",
        "\"${this.cfi}\"",
        bookId,
        bookIsbn
    ).joinToString(",")
}

/**
 * Keeps the configured theme but replaces its colors with the toolbar colors for the current night
 * mode.
 */
val ReaderBookState.theme: Theme
    get() {
        val theme = getConfig().theme
        val textColor = getTextColor(bookSettings.isNightMode)
        val backgroundColor = getToolbarBackgroundColor(bookSettings.isNightMode)
        return theme.copy(
            textColor = textColor.toHexString(),
            backgroundColor = backgroundColor.toHexString(),
        )
    }
