/*
 * Publishes LoadingChatRoomPreview to the Showkase browser under the CustomClub group, with an
 * empty description string.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val LoadingChatRoomPreviewCustomClubLoadingChatRoomPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms_LoadingChatRoomPreview_null_CustomClub_LoadingChatRoomPreview_0_null",
    "CustomClub", "LoadingChatRoomPreview", "", {
    // Renders the loading-state chat room preview inside the browser when this entry is opened.
    LoadingChatRoomPreview()
}, null, false)
