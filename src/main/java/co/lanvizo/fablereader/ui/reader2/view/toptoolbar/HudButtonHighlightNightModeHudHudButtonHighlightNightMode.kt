/*
 * Registers the HudButtonHighlightNightMode preview, which renders the button with night mode on,
 * as a Showkase browser entry in the "Hud" group that is not marked as the default style.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HudButtonHighlightNightModeHudHudButtonHighlightNightMode = ShowkaseBrowserComponent("co.lanvizo.fablereader.ui.reader2.view.toptoolbar_HudButtonHighlightNightMode_null_Hud_HudButtonHighlightNightMode_0_null",
        "Hud",
        "HudButtonHighlightNightMode",
        "",
        component = @Composable { HudButtonHighlightNightMode() },
        isDefaultStyle = false,
)
