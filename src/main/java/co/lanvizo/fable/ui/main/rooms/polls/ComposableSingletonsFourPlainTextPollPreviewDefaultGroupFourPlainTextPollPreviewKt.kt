/*
 * Stores a composable lambda that draws FourPlainTextPollPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val fourPlainTextPollPreviewLambda: @Composable () -> Unit = {
	FourPlainTextPollPreview()
}
