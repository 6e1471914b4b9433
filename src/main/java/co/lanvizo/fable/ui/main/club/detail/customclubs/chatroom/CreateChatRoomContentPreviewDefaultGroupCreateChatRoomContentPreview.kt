/*
 * Registers the chat room creation preview as a Showkase browser component in the default group,
 * rendering it through the lambda in DefaultGroupPreviewComposables.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key is a fixed string, so it does not follow renames of the package or preview on its own.
 */
val CreateChatRoomContentPreviewDefaultGroupCreateChatRoomContentPreview =
    ShowkaseBrowserComponent(
            componentKey = "co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom_CreateChatRoomContentPreview_null_DefaultGroup_CreateChatRoomContentPreview_0_null",
            group = "Default Group",
            componentName = "CreateChatRoomContentPreview",
            componentKDoc = "",
            component = DefaultGroupPreviewComposables.preview,
            isDefaultStyle = false,
)
