/*
 * Keeps one reusable composable lambda, `lambda-1`, that only calls
 * ManageMutedAndBlockedScreenPreview with no arguments.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable

object `ComposableSingletons$ManageMutedAndBlockedScreenPreviewDefaultGroupManageMutedAndBlockedScreenPreviewKt` {
    internal val `lambda-1`: @Composable (() -> Unit) = {
        ManageMutedAndBlockedScreenPreview()
    }
}
