/*
 * Registers the colour theme preview with the Showkase browser under "Default Group". Its render
 * lambda simply calls ReadingClubSettingsColorThemePreview.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReadingClubSettingsColorThemePreviewDefaultGroupReadingClubSettingsColorThemePreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.club.settings.ui_ReadingClubSettingsColorThemePreview_null_DefaultGroup_ReadingClubSettingsColorThemePreview_0_null",
        "Default Group",
        "ReadingClubSettingsColorThemePreview",
        "",
        {
            ReadingClubSettingsColorThemePreview()
        },
        isDefaultStyle = false
    )
