/*
 * Stores a composable lambda that draws PollContentPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val pollContentPreviewLambda: @Composable () -> Unit = {
	PollContentPreview()
}
