/*
 * Registers MilestoneItemPreview as a Showkase browser entry under "Default Group", with an empty
 * KDoc and no default-style mark.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val MilestoneItemPreviewDefaultGroupMilestoneItemPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.pastclubbook_MilestoneItemPreview_null_DefaultGroup_MilestoneItemPreview_0_null",
        group = "Default Group",
        componentName = "MilestoneItemPreview",
        componentKDoc = "",
        component = @Composable { MilestoneItemPreview() },
        isDefaultStyle = false
    )
