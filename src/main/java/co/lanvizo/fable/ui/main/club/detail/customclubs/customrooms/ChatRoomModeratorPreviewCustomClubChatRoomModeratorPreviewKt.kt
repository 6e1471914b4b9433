/*
 * Exposes the ChatRoomModeratorPreview composable to the Showkase component browser as an entry in
 * the CustomClub group with an empty description.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ChatRoomModeratorPreviewCustomClubChatRoomModeratorPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms_ChatRoomModeratorPreview_null_CustomClub_ChatRoomModeratorPreview_0_null",
    "CustomClub", "ChatRoomModeratorPreview", "", {
    // The browser calls this lambda to draw the preview when the entry is shown.
    ChatRoomModeratorPreview()
}, null, false)
