/*
 * Registers RemoveClubMemberModalPreview as a Showkase browser entry in the ClubMembers group; its
 * component lambda just renders that preview.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val RemoveClubMemberModalPreviewClubMembersRemoveClubMemberModalPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_RemoveClubMemberModalPreview_null_ClubMembers_RemoveClubMemberModalPreview_0_null",
        group = "ClubMembers",
        componentName = "RemoveClubMemberModalPreview",
        componentKDoc = "",
        component = {
            RemoveClubMemberModalPreview()
        },
        isDefaultStyle = false,
    )
