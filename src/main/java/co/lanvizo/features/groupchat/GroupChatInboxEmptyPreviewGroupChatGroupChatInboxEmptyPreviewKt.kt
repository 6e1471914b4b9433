/*
 * Registers GroupChatInboxEmptyPreview as a Showkase browser component under the group
 * "GroupChat"; its lambda renders that preview when the entry is opened.
 */
package co.lanvizo.features.groupchat

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GroupChatInboxEmptyPreviewGroupChatGroupChatInboxEmptyPreview = ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupChatInboxEmptyPreview_null_GroupChat_GroupChatInboxEmptyPreview_0_null",
    "GroupChat",
    "GroupChatInboxEmptyPreview",
    "",
    { GroupChatInboxEmptyPreview() },
    null,
    false,
)
