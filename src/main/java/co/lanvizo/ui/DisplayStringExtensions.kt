/*
 * Maps a UserBookListV2 system list type to its localized label, read from string resources during
 * composition, and returns null when no type is given.
 */
package co.lanvizo.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.UserBookListV2

/**
 * Returns a display string for the given system list type,
 * or null if the type is null.
 */
@Composable
fun toDisplayString(type: UserBookListV2.SystemType?): String? = when (type) {
    // A missing type yields null rather than a fallback label.
    null -> null
    // The when has no else branch, so any SystemType value added later will not compile until it
    // gets a label here.
    UserBookListV2.SystemType.WANT_TO_READ -> stringResource(R.string.book_status_want_to_read)
    UserBookListV2.SystemType.CURRENTLY_READING -> stringResource(R.string.book_status_currently_reading)
    UserBookListV2.SystemType.FINISHED -> stringResource(R.string.book_status_finished)
    UserBookListV2.SystemType.DID_NOT_FINISH -> stringResource(R.string.book_status_did_not_finish)
    UserBookListV2.SystemType.WANT_TO_WATCH -> stringResource(R.string.book_status_want_to_watch)
    UserBookListV2.SystemType.CURRENTLY_WATCHING -> stringResource(R.string.book_status_currently_watching)
    UserBookListV2.SystemType.FINISHED_WATCH -> stringResource(R.string.book_status_finished_watch)
    UserBookListV2.SystemType.DID_NOT_FINISH_WATCH -> stringResource(R.string.book_status_did_not_finish_watch)
}
