/*
 * Registers the PreviewMilestoneIndicatorActiveTall preview as one Showkase browser entry. The
 * entry is listed under "Default Group" by its componentName, and the browser draws the component
 * lambda whenever it shows the entry.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * isDefaultStyle is false and componentKDoc is empty, so the entry carries no default-style flag
 * and no description. componentKey is the identifier the browser keeps, separate from the display
 * name.
 */
public val PreviewMilestoneIndicatorActiveTallDefaultGroupPreviewMilestoneIndicatorActiveTall: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.viewholders_PreviewMilestoneIndicatorActiveTall_null_DefaultGroup_PreviewMilestoneIndicatorActiveTall_0_null",
    group = "Default Group",
    isDefaultStyle = false,
    componentKDoc = "",
    component = `ComposableSingletons$PreviewMilestoneIndicatorActiveTallDefaultGroupPreviewMilestoneIndicatorActiveTallKt`.lambda_1,
    componentName = "PreviewMilestoneIndicatorActiveTall",
)
