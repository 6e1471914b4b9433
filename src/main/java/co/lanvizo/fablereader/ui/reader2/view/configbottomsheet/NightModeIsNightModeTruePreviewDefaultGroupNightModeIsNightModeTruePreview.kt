/*
 * Registers NightModeIsNightModeTruePreview as a Showkase browser component in "Default Group".
 * The key joins the package, function name, group and remaining fields with underscores, and the
 * "null" and "0" pieces are literal text. isDefaultStyle is false.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NightModeIsNightModeTruePreviewDefaultGroupNightModeIsNightModeTruePreview =
    ShowkaseBrowserComponent(
        component = @Composable { NightModeIsNightModeTruePreview()
        },
        componentKey =
            "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_" +
                "NightModeIsNightModeTruePreview_" +
                "null_" +
                "Default Group_" +
                "NightModeIsNightModeTruePreview_" +
                "0_" +
                "null",
        group = "Default Group",
        componentName = "NightModeIsNightModeTruePreview",
        componentKDoc = "",
        isDefaultStyle = false,
    )
