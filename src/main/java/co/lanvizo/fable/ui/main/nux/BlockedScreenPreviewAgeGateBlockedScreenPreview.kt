/*
 * Registers BlockedScreenPreview with the Showkase browser under the AgeGate group, matching the
 * group on its @Preview, with an empty KDoc and the default-style flag off.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BlockedScreenPreviewAgeGateBlockedScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_BlockedScreenPreview_null_AgeGate_BlockedScreenPreview_0_null",
    group = "AgeGate",
    componentName = "BlockedScreenPreview",
    componentKDoc = "",
    component = @Composable { BlockedScreenPreview() },
    isDefaultStyle = false
)
