/*
 * Registers UnJoinedClubDetailToolbarPreview with the Showkase browser in "Default Group". The
 * leading string is the entry's unique key, and the lambda renders the composable.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val UnJoinedClubDetailToolbarPreviewDefaultGroupUnJoinedClubDetailToolbarPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.main_UnJoinedClubDetailToolbarPreview_null_DefaultGroup_UnJoinedClubDetailToolbarPreview_0_null",
    "Default Group",
    "UnJoinedClubDetailToolbarPreview",
    "",
    { UnJoinedClubDetailToolbarPreview() },
    null,
    false,
)
