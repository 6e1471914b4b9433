/*
 * Registers NightModeIsNightModeFalsePreview as a Showkase browser component in "Default Group".
 * The key joins the package, function name, group and remaining fields with underscores. The
 * "null" and "0" pieces are literal text, and the KDoc is empty.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NightModeIsNightModeFalsePreviewDefaultGroupNightModeIsNightModeFalsePreview =
    ShowkaseBrowserComponent(
        component = @Composable { NightModeIsNightModeFalsePreview()
        },
        componentKey =
            "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_" +
                "NightModeIsNightModeFalsePreview_" +
                "null_" +
                "Default Group_" +
                "NightModeIsNightModeFalsePreview_" +
                "0_" +
                "null",
        group = "Default Group",
        componentName = "NightModeIsNightModeFalsePreview",
        componentKDoc = "",
        isDefaultStyle = false,
    )
