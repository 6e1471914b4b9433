/*
 * Wraps ManageChatMemberExistingScreenPreview as a Showkase browser component under GroupChat,
 * reachable only through the getter below.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Initialized once with the rest of the file; componentName and the key both use the preview's own
 * name.
 */
private val ManageChatMemberExistingScreenPreviewGroupChatManageChatMemberExistingScreenPreview =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.features.groupchat_ManageChatMemberExistingScreenPreview_null_GroupChat_ManageChatMemberExistingScreenPreview_0_null",
      group = "GroupChat",
      componentName = "ManageChatMemberExistingScreenPreview",
      componentKDoc = "",
      component = @Composable { ManageChatMemberExistingScreenPreview() },
      isDefaultStyle = false,
    )

/**
 * Returns the one stored component, so every caller sees the same object.
 */
fun getManageChatMemberExistingScreenPreviewGroupChatManageChatMemberExistingScreenPreview():
    ShowkaseBrowserComponent = ManageChatMemberExistingScreenPreviewGroupChatManageChatMemberExistingScreenPreview
