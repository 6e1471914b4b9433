/*
 * Holds one shared composable lambda that renders MultiSelectLanguagesScreenLocalChangesPreview.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import androidx.compose.runtime.Composable

internal val localChangesPreviewLambda: @Composable () -> Unit = {
    MultiSelectLanguagesScreenLocalChangesPreview()
}
