/*
 * Shows the share-choice dialog for a quote and turns taps and dismissal into QuoteDetailEvent
 * values passed to onEvent.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import co.lanvizo.data.AlertDialogSpec
import co.lanvizo.fable.R
import co.lanvizo.uiutils.AlertDialogButtonSpecs
import co.lanvizo.uiutils.alertdialogs.FableAlertCard

@Composable
fun QuoteShareMenu(onEvent: (QuoteDetailEvent) -> Unit) {
    // Dismissing the dialog sends OnDismiss, and the view model answers with the menu hidden.
    Dialog(onDismissRequest = { onEvent(QuoteDetailEvent.OnDismiss) }) {
        val alertSpec =
            AlertDialogSpec(
                buttons =
                listOf(
                    AlertDialogButtonSpecs.LinkButton(
                        textRes = R.string.quote_share_image,
                        action = { _, _ -> onEvent(QuoteDetailEvent.OnShareImageClick) }
                    ),
                    AlertDialogButtonSpecs.LinkButton(
                        textRes = R.string.quote_share_link,
                        action = { _, _ -> onEvent(QuoteDetailEvent.OnShareLinkClick) }
                    )
                )
            )
        // getDialog returns null, and dispatch forwards only QuoteDetailEvent values, dropping
        // anything else the card sends.
        FableAlertCard(
            spec = alertSpec,
            getDialog = { null },
            dispatch = {
                if (it is QuoteDetailEvent) {
                    onEvent(it)
                }
            }
        )
    }
}
