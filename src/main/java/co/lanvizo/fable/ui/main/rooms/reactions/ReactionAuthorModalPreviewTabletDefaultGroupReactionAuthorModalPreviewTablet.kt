/*
 * Registers the tablet preview of the reaction author modal as an entry in the Showkase component
 * browser, listed in the Default Group.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Unlike entries that omit widthDp and heightDp, this one fixes an 800 by 1200 dp frame so the
 * preview shows at tablet proportions.
 */
val ReactionAuthorModalPreviewTabletDefaultGroupReactionAuthorModalPreviewTablet =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.reactions_ReactionAuthorModalPreviewTablet_null_DefaultGroup_ReactionAuthorModalPreviewTablet_0_null",
        group = "Default Group",
        componentName = "ReactionAuthorModalPreviewTablet",
        componentKDoc = "",
        component = { ReactionAuthorModalPreviewTablet() },
        isDefaultStyle = false,
        widthDp = 800,
        heightDp = 1200
    )
