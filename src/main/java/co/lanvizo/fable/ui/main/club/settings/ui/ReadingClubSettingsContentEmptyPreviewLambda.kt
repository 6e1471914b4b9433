package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.runtime.Composable

/**
 * Holds a composable lambda that renders ReadingClubSettingsContentEmptyPreview when it is
 * invoked.
 */
val readingClubSettingsContentEmptyPreviewLambda: @Composable (() -> Unit) = {
    ReadingClubSettingsContentEmptyPreview()
}
