/*
 * Holds one composable lambda that renders InviteSuggestionScreenPreview and is built once when
 * the file loads.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.runtime.Composable

internal val previewLambda: @Composable () -> Unit = {
	InviteSuggestionScreenPreview()
}
