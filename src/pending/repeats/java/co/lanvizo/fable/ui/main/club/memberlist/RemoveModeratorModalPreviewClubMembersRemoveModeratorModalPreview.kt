/*
 * Registers RemoveModeratorModalPreview as a Showkase browser entry in the ClubMembers group;
 * showing the entry renders that preview.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val RemoveModeratorModalPreviewClubMembersRemoveModeratorModalPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_RemoveModeratorModalPreview_null_ClubMembers_RemoveModeratorModalPreview_0_null",
        group = "ClubMembers",
        componentName = "RemoveModeratorModalPreview",
        componentKDoc = "",
        component = {
            RemoveModeratorModalPreview()
        },
        isDefaultStyle = false,
    )
