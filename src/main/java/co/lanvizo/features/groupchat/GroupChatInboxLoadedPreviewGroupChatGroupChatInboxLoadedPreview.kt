package co.lanvizo.features.groupchat

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Showkase browser entry for GroupChatInboxLoadedPreview. The id joins the package, group and
 * preview names, so keep it in step if the preview is renamed.
 */
val GroupChatInboxLoadedPreviewGroupChatGroupChatInboxLoadedPreview = ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupChatInboxLoadedPreview_null_GroupChat_GroupChatInboxLoadedPreview_0_null", // The id of the element
    "GroupChat", // The group name for the element
    "GroupChatInboxLoadedPreview", // The name for the element
    "", // The kdoc for the element
    { GroupChatInboxLoadedPreview() }, // A lambda which takes in a Composable over which the element is rendered
    isDefaultStyle = false) // Whether this is the default style of the element
