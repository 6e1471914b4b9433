/*
 * Registers DayModeIsNightModeFalse in the Showkase browser under the "Reader" group.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the composable with no arguments, and the entry has no description or
 * default-style flag.
 */
public val DayModeIsNightModeFalseReaderDayModeIsNightModeFalse: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_DayModeIsNightModeFalse_null_Reader_DayModeIsNightModeFalse_0_null",
        group = "Reader",
        componentName = "DayModeIsNightModeFalse",
        componentKDoc = "",
        component = { DayModeIsNightModeFalse() },
        isDefaultStyle = false,
    )
