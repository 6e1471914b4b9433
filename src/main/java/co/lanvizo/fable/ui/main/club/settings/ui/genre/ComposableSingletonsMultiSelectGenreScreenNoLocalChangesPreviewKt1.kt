/*
 * Wraps MultiSelectGenreScreenNoLocalChangesPreview in a no-argument composable lambda so it can
 * be stored and reused.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.runtime.Composable

internal val ComposableSingletonsMultiSelectGenreScreenNoLocalChangesPreviewKt1: @Composable () -> Unit = {
    MultiSelectGenreScreenNoLocalChangesPreview()
}
