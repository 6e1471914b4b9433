/*
 * Registers ManageChatMemberLoadingScreenPreview as a Showkase browser entry under the GroupChat
 * group, with an empty KDoc and isDefaultStyle set to false.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ManageChatMemberLoadingScreenPreviewGroupChatManageChatMemberLoadingScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    group = "GroupChat",
    componentName = "ManageChatMemberLoadingScreenPreview",
    componentKey = "co.lanvizo.features.groupchat_ManageChatMemberLoadingScreenPreview_null_GroupChat_ManageChatMemberLoadingScreenPreview_0_null",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable {
        // Rendering is handed over entirely to that preview function.
        ManageChatMemberLoadingScreenPreview()
    },
)
