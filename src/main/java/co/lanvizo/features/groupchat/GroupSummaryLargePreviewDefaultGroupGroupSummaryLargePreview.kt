/*
 * Exposes GroupSummaryLargePreview to the Showkase browser as one entry in its "Default Group"
 * group, with an empty description.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is this entry's key, and the lambda runs the preview only when the browser
 * renders the entry.
 */
public val GroupSummaryLargePreviewDefaultGroupGroupSummaryLargePreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupSummaryLargePreview_null_DefaultGroup_GroupSummaryLargePreview_0_null",
    "Default Group",
    "GroupSummaryLargePreview",
    "",
    @Composable { GroupSummaryLargePreview() },
    isDefaultStyle = false,
  )
