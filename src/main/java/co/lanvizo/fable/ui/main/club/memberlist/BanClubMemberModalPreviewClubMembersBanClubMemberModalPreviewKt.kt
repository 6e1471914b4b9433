/*
 * Registers the Ban Club Member modal preview as a Showkase browser component in the ClubMembers
 * group, so it can be browsed next to the other member-list modal previews.
 */
package co.lanvizo.fable.ui.main.club.memberlist

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BanClubMemberModalPreviewClubMembersBanClubMemberModalPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.club.memberlist_BanClubMemberModalPreview_null_ClubMembers_BanClubMemberModalPreview_0_null",
        group = "ClubMembers",
        componentName = "BanClubMemberModalPreview",
        componentKDoc = "",
        component = ComposableSingletonsBanClubMemberModalPreviewClubMembersBanClubMemberModalPreviewKt.lambda1,
        isDefaultStyle = false
    )
