/*
 * Registers the UpArrowDay preview as a Showkase browser component named UpArrowDay in the Hud
 * group, with an empty KDoc and isDefaultStyle set to false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val UpArrowDayHudUpArrowDay = ShowkaseBrowserComponent(
        componentKey =  "co.lanvizo.ui.views_UpArrowDay_null_Hud_UpArrowDay_0_null",
        group = "Hud",
        componentName = "UpArrowDay",
        componentKDoc = "",
        component =  @Composable { UpArrowDay() },
        isDefaultStyle =  false,
)
