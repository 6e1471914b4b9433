/*
 * Wraps the night preview of the HUD button row as a Showkase browser component listed under the
 * group "Hud".
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The fixed componentKey identifies this entry, and the component invokes HudButtonRowNight.
 */
private val HudButtonRowNightHudHudButtonRowNight: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fablereader.ui.reader2.view.toptoolbar_HudButtonRowNight_null_Hud_HudButtonRowNight_0_null",
    group = "Hud",
    componentName = "HudButtonRowNight",
    componentKDoc = "",
    component = @Composable { HudButtonRowNight() },
    isDefaultStyle = false,
)

/**
 * Each call returns the same shared instance.
 */
fun getHudButtonRowNightHudHudButtonRowNight(): ShowkaseBrowserComponent =
    HudButtonRowNightHudHudButtonRowNight
