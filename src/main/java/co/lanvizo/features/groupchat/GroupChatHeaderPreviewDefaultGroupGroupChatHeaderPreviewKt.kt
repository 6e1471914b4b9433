/*
 * Registers GroupChatHeaderPreview as a Showkase browser component in "Default Group"; its lambda
 * renders that preview when the entry is opened.
 */
package co.lanvizo.features.groupchat

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val GroupChatHeaderPreviewDefaultGroupGroupChatHeaderPreview = ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupChatHeaderPreview_null_DefaultGroup_GroupChatHeaderPreview_0_null",
    "Default Group",
    "GroupChatHeaderPreview",
    "",
    { GroupChatHeaderPreview() },
    null,
    false,
)
