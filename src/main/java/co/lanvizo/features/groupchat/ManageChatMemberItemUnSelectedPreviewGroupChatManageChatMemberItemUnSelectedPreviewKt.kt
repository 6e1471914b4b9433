/*
 * Registers ManageChatMemberItemUnSelectedPreview with Showkase under GroupChat so the browser can
 * show the unchecked member row.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Initialized once with the file; its key and componentName differ from the selected variant only
 * by the preview name.
 */
private val ManageChatMemberItemUnSelectedPreviewGroupChatManageChatMemberItemUnSelectedPreview =
    ShowkaseBrowserComponent(
      componentKey =
          "co.lanvizo.features.groupchat_ManageChatMemberItemUnSelectedPreview_null_GroupChat_ManageChatMemberItemUnSelectedPreview_0_null",
      group = "GroupChat",
      componentName = "ManageChatMemberItemUnSelectedPreview",
      componentKDoc = "",
      component = @Composable { ManageChatMemberItemUnSelectedPreview() },
      isDefaultStyle = false,
    )

/**
 * Every call returns the same stored component rather than creating a new one.
 */
fun getManageChatMemberItemUnSelectedPreviewGroupChatManageChatMemberItemUnSelectedPreview():
    ShowkaseBrowserComponent = ManageChatMemberItemUnSelectedPreviewGroupChatManageChatMemberItemUnSelectedPreview
