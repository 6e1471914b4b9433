/*
 * Registers the switch preview as a Showkase browser component in the "Default Group" under a
 * fixed key. A getter exposes it, and its component lambda just calls
 * ReadingClubSettingsSwitchPreview.
 */
package co.lanvizo.fable.ui.main.club.settings.ui

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

private val ReadingClubSettingsSwitchPreviewDefaultGroupReadingClubSettingsSwitchPreview =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.settings.ui_ReadingClubSettingsSwitchPreview_null_DefaultGroup_ReadingClubSettingsSwitchPreview_0_null",
        group = "Default Group",
        componentName = "ReadingClubSettingsSwitchPreview",
        componentKDoc = "",
        component = {
            co.lanvizo.fable.ui.main.club.settings.ui.ReadingClubSettingsSwitchPreview()
        },
        isDefaultStyle = false
    )

/**
 * Returns the same single instance on every call, built once when the file's top-level values are
 * initialised.
 */
fun getReadingClubSettingsSwitchPreviewDefaultGroupReadingClubSettingsSwitchPreview() = ReadingClubSettingsSwitchPreviewDefaultGroupReadingClubSettingsSwitchPreview
