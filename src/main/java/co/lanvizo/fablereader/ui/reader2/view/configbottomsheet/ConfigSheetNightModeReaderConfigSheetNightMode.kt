/*
 * Registers the ConfigSheetNightMode composable in the Showkase component browser under the
 * "Reader" group.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The description is empty and the component is not marked as a default style, so it is listed
 * with no text.
 */
public val ConfigSheetNightModeReaderConfigSheetNightMode: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_ConfigSheetNightMode_null_Reader_ConfigSheetNightMode_0_null",
        group = "Reader",
        componentName = "ConfigSheetNightMode",
        componentKDoc = "",
        component = { ConfigSheetNightMode() },
        isDefaultStyle = false,
    )
