/*
 * Stores a composable lambda that draws ChoicesPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val choicesPreviewLambda: @Composable () -> Unit = {
	ChoicesPreview()
}
