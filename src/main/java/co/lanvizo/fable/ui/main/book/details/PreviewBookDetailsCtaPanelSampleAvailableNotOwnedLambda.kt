/*
 * Stores a no-argument composable lambda that just calls
 * PreviewBookDetailsCtaPanelSampleAvailableNotOwned.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

val previewBookDetailsCtaPanelSampleAvailableNotOwnedLambda: @Composable () -> Unit =
    {
        PreviewBookDetailsCtaPanelSampleAvailableNotOwned()
    }
