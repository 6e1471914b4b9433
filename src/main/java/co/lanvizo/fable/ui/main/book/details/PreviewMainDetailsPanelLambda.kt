/*
 * Wraps PreviewMainDetailsPanel so it can be passed as a composable lambda.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewMainDetailsPanelLambda: @Composable () -> Unit = { PreviewMainDetailsPanel() }
