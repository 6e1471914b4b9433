/*
 * Exposes ListGroupChatMemberRowPreview to the Showkase browser under the "GroupChat" group, with
 * an empty description.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The first string is this entry's key, and the lambda runs the preview only when the browser
 * renders the entry.
 */
public val ListGroupChatMemberRowPreviewGroupChatListGroupChatMemberRow: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_ListGroupChatMemberRowPreview_null_GroupChat_ListGroupChatMemberRow_0_null",
    "GroupChat",
    "ListGroupChatMemberRow",
    "",
    @Composable { ListGroupChatMemberRowPreview() },
    isDefaultStyle = false,
  )
