/*
 * Exposes HeaderPreview to the Showkase browser under the "GroupChat" group.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The displayed name, "GroupChatMembersList - Header", differs from the function name, and the
 * lambda runs HeaderPreview only when rendered.
 */
public val HeaderPreviewGroupChatGroupChatMembersListHeader: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_HeaderPreview_null_GroupChat_GroupChatMembersList-Header_0_null",
    "GroupChat",
    "GroupChatMembersList - Header",
    "",
    @Composable { HeaderPreview() },
    isDefaultStyle = false,
  )
