/*
 * Registers the ClubDetailTabsPreview composable with the Showkase browser under "Default Group",
 * passing a lambda that renders it. The description argument is empty.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubDetailTabsPreviewDefaultGroupClubDetailTabsPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    "co.lanvizo.fable.ui.main.club.detail.main_ClubDetailTabsPreview_null_DefaultGroup_ClubDetailTabsPreview_0_null",
    "Default Group",
    "ClubDetailTabsPreview",
    "",
    { ClubDetailTabsPreview() },
    null,
    false,
)
