/*
 * Registers the UpArrowNight composable in the Showkase browser under the "Hud" group, rendering
 * it without arguments.
 */
package co.lanvizo.ui.views

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val UpArrowNightHudUpArrowNight = ShowkaseBrowserComponent(
        "co.lanvizo.ui.views_UpArrowNight_null_Hud_UpArrowNight_0_null", "Hud", "UpArrowNight", "", {
    UpArrowNight()
})
