/*
 * Shows a dialog that asks the user to try again later whenever the UI state asks for the resync
 * popup. Its OK button sends the resync-OK event.
 */
package co.lanvizo.goodreads

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import co.lanvizo.ui.FableTextStyles

@Composable
fun GoodReadsImportPopup(
    state: GoodReadsUIState,
    onEvent: (GoodReadsPromptEvent) -> Unit,
) {
    // Only a change to this state flag hides the dialog, because the empty onDismissRequest
    // ignores outside taps and back presses.
    if (state.shouldShowGoodReadsImportResyncPopup) {
        AlertDialog(
            onDismissRequest = {},
            confirmButton = {
                TextButton(
                    onClick = { onEvent(GoodReadsPromptEvent.OnGoodReadsImportResyncOkClick) }
                ) {
                    Text(text = "OK")
                }
            },
            text = { Text(text = "Please try again later.", style = FableTextStyles.Body.Default) },
        )
    }
}
