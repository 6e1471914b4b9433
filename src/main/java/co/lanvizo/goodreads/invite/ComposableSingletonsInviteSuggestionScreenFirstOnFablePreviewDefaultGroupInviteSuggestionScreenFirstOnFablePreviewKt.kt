/*
 * Holds one composable lambda that renders InviteSuggestionScreenFirstOnFablePreview and is built
 * once when the file loads.
 */
package co.lanvizo.goodreads.invite

import androidx.compose.runtime.Composable

internal val firstOnFablePreviewLambda: @Composable () -> Unit = {
	InviteSuggestionScreenFirstOnFablePreview()
}
