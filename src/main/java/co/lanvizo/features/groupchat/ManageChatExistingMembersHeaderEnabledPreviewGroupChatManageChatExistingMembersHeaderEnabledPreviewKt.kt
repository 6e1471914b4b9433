/*
 * Registers the ManageChatExistingMembersHeaderEnabledPreview composable in Showkase's GroupChat
 * group so the component browser can list and render it.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Built once at class initialization; the key embeds the preview name, which keeps it apart from
 * the disabled header's entry.
 */
private val ManageChatExistingMembersHeaderEnabledPreviewGroupChatManageChatExistingMembersHeaderEnabledPreview =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.features.groupchat_ManageChatExistingMembersHeaderEnabledPreview_null_GroupChat_ManageChatExistingMembersHeaderEnabledPreview_0_null",
      group = "GroupChat",
      componentName = "ManageChatExistingMembersHeaderEnabledPreview",
      componentKDoc = "",
      component = @Composable { ManageChatExistingMembersHeaderEnabledPreview() },
      isDefaultStyle = false,
    )

/**
 * Each call returns the single shared component rather than a fresh copy.
 */
fun getManageChatExistingMembersHeaderEnabledPreviewGroupChatManageChatExistingMembersHeaderEnabledPreview():
    ShowkaseBrowserComponent = ManageChatExistingMembersHeaderEnabledPreviewGroupChatManageChatExistingMembersHeaderEnabledPreview
