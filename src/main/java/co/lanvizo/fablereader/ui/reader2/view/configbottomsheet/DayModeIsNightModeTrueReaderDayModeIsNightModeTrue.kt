/*
 * Registers DayModeIsNightModeTrue in the Showkase browser under "Reader", paired with the
 * DayModeIsNightModeFalse entry.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the composable with no arguments, and the entry has no description or
 * default-style flag.
 */
public val DayModeIsNightModeTrueReaderDayModeIsNightModeTrue: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_DayModeIsNightModeTrue_null_Reader_DayModeIsNightModeTrue_0_null",
        group = "Reader",
        componentName = "DayModeIsNightModeTrue",
        componentKDoc = "",
        component = { DayModeIsNightModeTrue() },
        isDefaultStyle = false,
    )
