/*
 * Registers CombinedAnimatingPreview as a Showkase browser entry in the Default Group, with no
 * KDoc text, no size override and the default-style flag set to false.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CombinedAnimatingPreviewDefaultGroupCombinedAnimatingPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_CombinedAnimatingPreview_null_DefaultGroup_CombinedAnimatingPreview_0_null",
    group = "Default Group",
    componentName = "CombinedAnimatingPreview",
    componentKDoc = "",
    component = @Composable { CombinedAnimatingPreview() },
    isDefaultStyle = false
)
