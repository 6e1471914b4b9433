/*
 * Registers ReadingClubSettingsContentEmptyPreview as an entry under "Default Group" in the
 * Showkase component browser, where the preview can be opened.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey joins the package, preview name and group, so it must stay unique among all
 * browser entries.
 */
val ReadingClubSettingsContentEmptyPreviewDefaultGroupReadingClubSettingsContentEmptyPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.settings.ui_ReadingClubSettingsContentEmptyPreview_null_DefaultGroup_ReadingClubSettingsContentEmptyPreview_0_null",
        group = "Default Group",
        componentName = "ReadingClubSettingsContentEmptyPreview",
        componentKDoc = "",
        component = @Composable { ReadingClubSettingsContentEmptyPreview() },
        isDefaultStyle = false
    )
