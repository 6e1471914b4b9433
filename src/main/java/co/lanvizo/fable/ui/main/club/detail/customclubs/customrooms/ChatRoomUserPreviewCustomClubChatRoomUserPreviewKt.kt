/*
 * Makes the ChatRoomUserPreview composable browsable in Showkase, grouped under CustomClub with no
 * description text.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ChatRoomUserPreviewCustomClubChatRoomUserPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms_ChatRoomUserPreview_null_CustomClub_ChatRoomUserPreview_0_null",
    "CustomClub", "ChatRoomUserPreview", "", {
    // Invoked only as this entry's content lambda, not at property initialization.
    ChatRoomUserPreview()
}, null, false)
