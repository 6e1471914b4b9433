/*
 * Registers MileStoneItemPreview as a Showkase browser entry under Default Group, with an empty
 * description.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MileStoneItemPreviewDefaultGroupMileStoneItemPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones_MileStoneItemPreview_null_DefaultGroup_MileStoneItemPreview_0_null",
    group = "Default Group",
    componentName = "MileStoneItemPreview",
    componentKDoc = "",
    component = @Composable {
        // Called with no arguments whenever the Showkase browser renders this entry, which the key
        // above identifies.
        MileStoneItemPreview()
    },
    isDefaultStyle = false
)
