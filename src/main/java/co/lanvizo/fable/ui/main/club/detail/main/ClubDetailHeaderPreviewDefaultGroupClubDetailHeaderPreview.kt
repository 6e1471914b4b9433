/*
 * Registers ClubDetailHeaderPreview with the Showkase browser under "Default Group", building the
 * preview through a lambda when it is displayed.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ClubDetailHeaderPreviewDefaultGroupClubDetailHeaderPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        "co.lanvizo.fable.ui.main.club.detail.main_ClubDetailHeaderPreview_null_DefaultGroup_ClubDetailHeaderPreview_0_null",
        "Default Group",
        "ClubDetailHeaderPreview",
        "",
        { ClubDetailHeaderPreview() },
        isDefaultStyle = false,
    )
