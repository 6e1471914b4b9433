/*
 * Exposes GroupSummarySmallPreview to the Showkase browser as one entry in its "Default Group"
 * group, with an empty description.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is this entry's key, and the lambda runs the preview only when the browser
 * renders the entry.
 */
public val GroupSummarySmallPreviewDefaultGroupGroupSummarySmallPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupSummarySmallPreview_null_DefaultGroup_GroupSummarySmallPreview_0_null",
    "Default Group",
    "GroupSummarySmallPreview",
    "",
    @Composable { GroupSummarySmallPreview() },
    isDefaultStyle = false,
  )
