/*
 * Registers ManageChatMemberItemSelectedPreview as a Showkase browser component in the GroupChat
 * group, returned by a public getter.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Created once at class initialization; the key carries the preview name, so it stays apart from
 * the unselected row's entry.
 */
private val ManageChatMemberItemSelectedPreviewGroupChatManageChatMemberItemSelectedPreview =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.features.groupchat_ManageChatMemberItemSelectedPreview_null_GroupChat_ManageChatMemberItemSelectedPreview_0_null",
      group = "GroupChat",
      componentName = "ManageChatMemberItemSelectedPreview",
      componentKDoc = "",
      component = @Composable { ManageChatMemberItemSelectedPreview() },
      isDefaultStyle = false,
    )

/**
 * Returns that one shared instance on every call.
 */
fun getManageChatMemberItemSelectedPreviewGroupChatManageChatMemberItemSelectedPreview():
    ShowkaseBrowserComponent = ManageChatMemberItemSelectedPreviewGroupChatManageChatMemberItemSelectedPreview
