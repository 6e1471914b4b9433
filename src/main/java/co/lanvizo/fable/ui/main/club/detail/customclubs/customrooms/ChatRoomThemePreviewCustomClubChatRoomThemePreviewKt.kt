/*
 * Wraps ChatRoomThemePreview in a ShowkaseBrowserComponent so the Showkase browser lists it in the
 * CustomClub group.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The long first string is the entry's key; it differs from the sibling entries' keys so each
 * preview stays distinct.
 */
public val ChatRoomThemePreviewCustomClubChatRoomThemePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms_ChatRoomThemePreview_null_CustomClub_ChatRoomThemePreview_0_null",
    "CustomClub", "ChatRoomThemePreview", "", {
    ChatRoomThemePreview()
}, null, false)
