/*
 * Registers ManageChatMembersHeaderEnabledPreview in the GroupChat group of the Showkase browser,
 * next to its Disabled counterpart.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ManageChatMembersHeaderEnabledPreviewGroupChatManageChatMembersHeaderEnabledPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    group = "GroupChat",
    componentName = "ManageChatMembersHeaderEnabledPreview",
    componentKey =
        "co.lanvizo.features.groupchat_ManageChatMembersHeaderEnabledPreview_null_GroupChat_ManageChatMembersHeaderEnabledPreview_0_null",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable {
            // Renders the new-message header with true as the third ManageChatState argument,
            // which is its only difference from the Disabled entry.
            ManageChatMembersHeaderEnabledPreview()
        },
)
