/*
 * Registers BlockedScreenTabletPreview with the Showkase browser in the Default Group, carrying
 * over its 900 by 1280 dp preview size so the browser renders it at tablet dimensions.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BlockedScreenTabletPreviewDefaultGroupBlockedScreenTabletPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_BlockedScreenTabletPreview_null_DefaultGroup_BlockedScreenTabletPreview_0_null",
    group = "Default Group",
    componentName = "BlockedScreenTabletPreview",
    componentKDoc = "",
    component = @Composable { BlockedScreenTabletPreview() },
    isDefaultStyle = false,
    widthDp = 900,
    heightDp = 1280
)
