/*
 * Registers PastDiscussionsBodyPreview with the Showkase component browser under the default
 * group.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview directly, and componentKey combines package, group and
 * function name into one identifier.
 */
public val PastDiscussionsBodyPreviewDefaultGroupPastDiscussionsBodyPreview:
    ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    group = "Default Group",
    componentName = "PastDiscussionsBodyPreview",
    componentKDoc = "",
    componentKey = "co.lanvizo.fable.ui.main.club.detail.pastdiscussions_PastDiscussionsBodyPreview_null_DefaultGroup_PastDiscussionsBodyPreview_0_null",
    isDefaultStyle = false,
    component = @Composable { PastDiscussionsBodyPreview() }
  )
