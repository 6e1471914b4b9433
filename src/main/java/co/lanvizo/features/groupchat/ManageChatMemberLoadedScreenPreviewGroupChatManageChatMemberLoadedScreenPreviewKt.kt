/*
 * Registers ManageChatMemberLoadedScreenPreview as an entry in the Showkase browser under the
 * GroupChat group, so it can be browsed alongside the other GroupChat previews.
 */
package co.lanvizo.features.groupchat

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ManageChatMemberLoadedScreenPreviewGroupChatManageChatMemberLoadedScreenPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    group = "GroupChat",
    componentName = "ManageChatMemberLoadedScreenPreview",
    componentKey = "co.lanvizo.features.groupchat_ManageChatMemberLoadedScreenPreview_null_GroupChat_ManageChatMemberLoadedScreenPreview_0_null",
    componentKDoc = "",
    isDefaultStyle = false,
    component = @Composable {
        // The entry draws exactly what that preview draws.
        ManageChatMemberLoadedScreenPreview()
    },
)
