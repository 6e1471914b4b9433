/*
 * Registers ReadingClubSettingsContentPreview as an entry under "Default Group" in the Showkase
 * component browser.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key pairs the package with this preview's name and group, which keeps it distinct from the
 * empty-state entry next to it.
 */
val ReadingClubSettingsContentPreviewDefaultGroupReadingClubSettingsContentPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.settings.ui_ReadingClubSettingsContentPreview_null_DefaultGroup_ReadingClubSettingsContentPreview_0_null",
        group = "Default Group",
        componentName = "ReadingClubSettingsContentPreview",
        componentKDoc = "",
        component = @Composable { ReadingClubSettingsContentPreview() },
        isDefaultStyle = false
    )
