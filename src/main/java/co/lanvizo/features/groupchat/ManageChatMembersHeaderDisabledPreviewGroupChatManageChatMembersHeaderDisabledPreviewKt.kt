/*
 * Registers ManageChatMembersHeaderDisabledPreview in the GroupChat group of the Showkase browser,
 * next to its Enabled counterpart.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ManageChatMembersHeaderDisabledPreviewGroupChatManageChatMembersHeaderDisabledPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    group = "GroupChat",
    componentName = "ManageChatMembersHeaderDisabledPreview",
    componentKey =
        "co.lanvizo.features.groupchat_ManageChatMembersHeaderDisabledPreview_null_GroupChat_ManageChatMembersHeaderDisabledPreview_0_null",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable {
            // Renders the header for a new message, with false as the third ManageChatState
            // argument and the rest of the state empty.
            ManageChatMembersHeaderDisabledPreview()
        },
)
