/*
 * Registers AddModeratorModalPreview in the Showkase browser under the ClubMembers group; its
 * component lambda renders that preview.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val AddModeratorModalPreviewClubMembersAddModeratorModalPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_AddModeratorModalPreview_null_ClubMembers_AddModeratorModalPreview_0_null",
        group = "ClubMembers",
        componentName = "AddModeratorModalPreview",
        componentKDoc = "",
        component = { AddModeratorModalPreview() },
        isDefaultStyle = false
    )
