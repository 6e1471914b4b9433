/*
 * Collects the stored owned book and shows the upgrade dialog when a non-null book's status
 * differs from its saved_version while showBookUpgradeMessage is set.
 */
package co.lanvizo.fablereader.ui.reader2

import co.lanvizo.sqldelight.OwnedBook
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.distinctUntilChanged

internal suspend fun FableReaderViewModel.observeBookUpgrade(storedOwnedBookFlow: Flow<OwnedBook?>) {
    storedOwnedBookFlow
        .distinctUntilChanged()
        .collect { book ->
            if (book != null && book.status != book.saved_version && showBookUpgradeMessage) {
                showBookUpgradeDialog()
                // Clearing the flag keeps later emissions from reopening the dialog.
                showBookUpgradeMessage = false
            }
        }
}
