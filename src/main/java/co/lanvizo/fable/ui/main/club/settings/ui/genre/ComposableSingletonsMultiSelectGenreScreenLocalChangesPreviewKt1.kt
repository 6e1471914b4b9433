/*
 * Wraps MultiSelectGenreScreenLocalChangesPreview in a no-argument composable lambda so it can be
 * stored and reused.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.runtime.Composable

internal val ComposableSingletonsMultiSelectGenreScreenLocalChangesPreviewKt1: @Composable () -> Unit = {
    MultiSelectGenreScreenLocalChangesPreview()
}
