/*
 * Registers GroupChatMemberRowPreview with Showkase as a browsable component in the GroupChat
 * group, under a fixed identifier string.
 */
package co.lanvizo.features.groupchat

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GroupChatMemberRowPreviewGroupChatGroupChatMemberRow: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupChatMemberRowPreview_null_GroupChat_GroupChatMemberRow_0_null",
    "GroupChat",
    "GroupChatMemberRow",
    "",
    { GroupChatMemberRowPreview() },
    null,
    false
)
