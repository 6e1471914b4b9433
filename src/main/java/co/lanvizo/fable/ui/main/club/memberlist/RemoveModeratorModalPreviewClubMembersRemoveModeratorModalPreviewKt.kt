/*
 * Registers the Remove Moderator modal preview as a Showkase browser component in the ClubMembers
 * group, with its shared composable lambda as the rendered content.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val RemoveModeratorModalPreviewClubMembersRemoveModeratorModalPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_RemoveModeratorModalPreview_null_ClubMembers_RemoveModeratorModalPreview_0_null",
        group = "ClubMembers",
        componentName = "RemoveModeratorModalPreview",
        componentKDoc = "",
        component = ComposableSingletonsRemoveModeratorModalPreviewClubMembersRemoveModeratorModalPreviewKt.lambda1,
        isDefaultStyle = false
    )
