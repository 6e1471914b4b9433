/*
 * Registers ConfigSheetNightModeWithVerticalScrolling in the Showkase browser under "Reader" as
 * the night-mode counterpart of the vertical-scrolling day entry.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the composable with no arguments. The browser lists it without a
 * description or default-style flag.
 */
public val ConfigSheetNightModeWithVerticalScrollingReaderConfigSheetNightModeWithVerticalScrolling: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_ConfigSheetNightModeWithVerticalScrolling_null_Reader_ConfigSheetNightModeWithVerticalScrolling_0_null",
        group = "Reader",
        componentName = "ConfigSheetNightModeWithVerticalScrolling",
        componentKDoc = "",
        component = { ConfigSheetNightModeWithVerticalScrolling() },
        isDefaultStyle = false,
    )
