/*
 * Exposes InboxEmptyStatePreview to the Showkase browser as one entry in its "Default Group"
 * group, with an empty description.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is this entry's key, and the lambda runs the preview only when rendered.
 */
public val InboxEmptyStatePreviewDefaultGroupInboxEmptyStatePreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_InboxEmptyStatePreview_null_DefaultGroup_InboxEmptyStatePreview_0_null",
    "Default Group",
    "InboxEmptyStatePreview",
    "",
    @Composable { InboxEmptyStatePreview() },
    isDefaultStyle = false,
  )
