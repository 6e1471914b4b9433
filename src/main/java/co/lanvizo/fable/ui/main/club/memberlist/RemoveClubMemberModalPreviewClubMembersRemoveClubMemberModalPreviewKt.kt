/*
 * Registers the Remove Club Member modal preview as a Showkase browser component in the
 * ClubMembers group, with its shared composable lambda as the rendered content.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val RemoveClubMemberModalPreviewClubMembersRemoveClubMemberModalPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_RemoveClubMemberModalPreview_null_ClubMembers_RemoveClubMemberModalPreview_0_null",
        group = "ClubMembers",
        componentName = "RemoveClubMemberModalPreview",
        componentKDoc = "",
        component = ComposableSingletonsRemoveClubMemberModalPreviewClubMembersRemoveClubMemberModalPreviewKt.lambda1,
        isDefaultStyle = false
    )
