/*
 * Stores a composable lambda that draws HeaderPreview each time it is invoked.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.runtime.Composable

internal val headerPreviewLambda: @Composable () -> Unit = {
	HeaderPreview()
}
