/*
 * Stores a composable lambda that draws PlainTextPollPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val plainTextPollPreviewLambda: @Composable () -> Unit = {
	PlainTextPollPreview()
}
