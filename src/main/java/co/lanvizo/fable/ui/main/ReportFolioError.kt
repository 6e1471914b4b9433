/*
 * On a folio fetch failure, shows the failed-fetch snackbar, logs the message, then dispatches a
 * failed FoliosGetResult wrapping an IllegalStateException with that message.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableResult

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal suspend fun MainModel.reportFolioError(message: String, snack: (Int) -> Unit) {
    snack(R.string.failed_fetch_folios)
    Timber.e("Error fetching folios: $message")
    // Switches to the main dispatcher for the dispatch, whatever coroutine context the caller runs
    // in.
    withContext(Dispatchers.Main) {
        dispatch(
            FableAction.FoliosAction.FoliosGetResult(
                FableResult.failure(IllegalStateException("Error fetching folios: $message")),
            ),
        )
    }
}
