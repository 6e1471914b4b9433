/*
 * Registers the ConfigSheetDayMode composable in the Showkase component browser under the "Reader"
 * group.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The description is empty and the component is not marked as a default style, so it is listed
 * with no text.
 */
public val ConfigSheetDayModeReaderConfigSheetDayMode: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_ConfigSheetDayMode_null_Reader_ConfigSheetDayMode_0_null",
        group = "Reader",
        componentName = "ConfigSheetDayMode",
        componentKDoc = "",
        component = { ConfigSheetDayMode() },
        isDefaultStyle = false,
    )
