/*
 * Holds one shared composable lambda that renders MultiSelectLanguageScreenNoLocalChangesPreview.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.language

import androidx.compose.runtime.Composable

internal val noLocalChangesPreviewLambda: @Composable () -> Unit = {
    MultiSelectLanguageScreenNoLocalChangesPreview()
}
