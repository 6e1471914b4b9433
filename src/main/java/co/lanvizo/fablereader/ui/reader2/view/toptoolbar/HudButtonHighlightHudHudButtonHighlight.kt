/*
 * Registers the HudButtonHighlight preview as a Showkase browser entry in the "Hud" group, with an
 * empty description and isDefaultStyle set to false.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val HudButtonHighlightHudHudButtonHighlight = ShowkaseBrowserComponent("co.lanvizo.fablereader.ui.reader2.view.toptoolbar_HudButtonHighlight_null_Hud_HudButtonHighlight_0_null",
        "Hud",
        "HudButtonHighlight",
        "",
        component = @Composable { HudButtonHighlight() },
        isDefaultStyle = false,
)
