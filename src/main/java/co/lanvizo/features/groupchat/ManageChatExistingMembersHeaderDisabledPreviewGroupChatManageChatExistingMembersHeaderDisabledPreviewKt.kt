/*
 * Registers the ManageChatExistingMembersHeaderDisabledPreview composable as a Showkase browser
 * component in the GroupChat group and exposes it through a public getter.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Created once when this file's class initializes; its componentKey joins package, preview name
 * and group, so it differs from the other previews' keys by the name.
 */
private val ManageChatExistingMembersHeaderDisabledPreviewGroupChatManageChatExistingMembersHeaderDisabledPreview =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.features.groupchat_ManageChatExistingMembersHeaderDisabledPreview_null_GroupChat_ManageChatExistingMembersHeaderDisabledPreview_0_null",
      group = "GroupChat",
      componentName = "ManageChatExistingMembersHeaderDisabledPreview",
      componentKDoc = "",
      component = @Composable { ManageChatExistingMembersHeaderDisabledPreview() },
      isDefaultStyle = false,
    )

/**
 * Hands back that same instance on every call instead of building a new component.
 */
fun getManageChatExistingMembersHeaderDisabledPreviewGroupChatManageChatExistingMembersHeaderDisabledPreview():
    ShowkaseBrowserComponent = ManageChatExistingMembersHeaderDisabledPreviewGroupChatManageChatExistingMembersHeaderDisabledPreview
