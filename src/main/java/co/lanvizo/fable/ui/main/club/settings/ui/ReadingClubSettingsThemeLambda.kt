package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

// Intentionally renders nothing.
val readingClubSettingsThemeLambda: @Composable (RowScope.() -> Unit) = {
}
