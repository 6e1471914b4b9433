/*
 * Registers ClubDetailToolbarPreview as a Showkase browser entry in "Default Group". The first
 * argument is its unique key, and the lambda draws the preview.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubDetailToolbarPreviewDefaultGroupClubDetailToolbarPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.main_ClubDetailToolbarPreview_null_DefaultGroup_ClubDetailToolbarPreview_0_null",
    "Default Group",
    "ClubDetailToolbarPreview",
    "",
    { ClubDetailToolbarPreview() },
    null,
    false,
)
