/*
 * Registers PastBookScreenPreview as a Showkase browser entry under "Default Group", with an empty
 * KDoc and no default-style mark.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PastBookScreenPreviewDefaultGroupPastBookScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.detail.pastclubbook_PastBookScreenPreview_null_DefaultGroup_PastBookScreenPreview_0_null",
        group = "Default Group",
        componentName = "PastBookScreenPreview",
        componentKDoc = "",
        component = @Composable { PastBookScreenPreview() },
        isDefaultStyle = false
    )
