/*
 * Registers the FontSliderNight preview as a Showkase browser component in the "Reader" group.
 */
package co.lanvizo.fablereader.ui.reader2.view.configbottomsheet

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val FontSliderNightReaderFontSliderNight =
    ShowkaseBrowserComponent(
        component = @Composable { FontSliderNight() },
        componentKey =
            "co.lanvizo.fablereader.ui.reader2.view.configbottomsheet_" +
                "FontSliderNight_" +
                "null_" +
                "Reader_" +
                "FontSliderNight_" +
                "0_" +
                "null",
        group = "Reader",
        componentName = "FontSliderNight",
        componentKDoc = "",
        isDefaultStyle = false,
    )
