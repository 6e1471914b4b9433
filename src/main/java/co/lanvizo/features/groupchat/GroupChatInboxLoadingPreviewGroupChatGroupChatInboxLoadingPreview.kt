package co.lanvizo.features.groupchat

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Registers GroupChatInboxLoadingPreview under the GroupChat group. The empty kdoc string means
 * the entry carries no description.
 */
val GroupChatInboxLoadingPreviewGroupChatGroupChatInboxLoadingPreview = ShowkaseBrowserComponent(
    "co.lanvizo.features.groupchat_GroupChatInboxLoadingPreview_null_GroupChat_GroupChatInboxLoadingPreview_0_null", // The id of the element
    "GroupChat", // The group name for the element
    "GroupChatInboxLoadingPreview", // The name for the element
    "", // The kdoc for the element
    { GroupChatInboxLoadingPreview() }, // A lambda which takes in a Composable over which the element is rendered
    isDefaultStyle = false) // Whether this is the default style of the element
