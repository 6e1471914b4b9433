/*
 * Stores a composable lambda that draws CreatePollPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val createPollPreviewLambda: @Composable () -> Unit = {
	CreatePollPreview()
}
