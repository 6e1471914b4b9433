/*
 * Registers HudButtonRowDay as a Showkase browser entry in the "Hud" group, wrapping the call in a
 * composable lambda, with an empty description and isDefaultStyle set to false.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HudButtonRowDayHudHudButtonRowDay = ShowkaseBrowserComponent("co.lanvizo.fablereader.ui.reader2.view.toptoolbar_HudButtonRowDay_null_Hud_HudButtonRowDay_0_null",
        "Hud",
        "HudButtonRowDay",
        "",
        component = @Composable { HudButtonRowDay() },
        isDefaultStyle = false,
)
