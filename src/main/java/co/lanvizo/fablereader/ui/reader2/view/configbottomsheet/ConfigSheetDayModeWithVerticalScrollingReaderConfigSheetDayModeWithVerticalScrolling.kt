/*
 * Registers ConfigSheetDayModeWithVerticalScrolling in the Showkase browser under "Reader" as the
 * day-mode sheet variant with vertical scrolling.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the composable with no arguments. The browser shows it without a
 * description or default-style flag.
 */
public val ConfigSheetDayModeWithVerticalScrollingReaderConfigSheetDayModeWithVerticalScrolling: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_ConfigSheetDayModeWithVerticalScrolling_null_Reader_ConfigSheetDayModeWithVerticalScrolling_0_null",
        group = "Reader",
        componentName = "ConfigSheetDayModeWithVerticalScrolling",
        componentKDoc = "",
        component = { ConfigSheetDayModeWithVerticalScrolling() },
        isDefaultStyle = false,
    )
