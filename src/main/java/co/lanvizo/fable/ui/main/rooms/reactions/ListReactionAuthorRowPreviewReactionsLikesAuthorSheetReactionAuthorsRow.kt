/*
 * Registers the ListReactionAuthorRowPreview composable as a Showkase browser entry named
 * ReactionAuthorsRow in the ReactionsLikesAuthorSheet group, next to the LikeAuthorsRow entry.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key combines package, preview function, group and name, keeping it distinct from the sibling
 * entry.
 */
public val ListReactionAuthorRowPreviewReactionsLikesAuthorSheetReactionAuthorsRow: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey =
            "co.lanvizo.fable.ui.main.rooms.reactions_ListReactionAuthorRowPreview_null_ReactionsLikesAuthorSheet_ReactionAuthorsRow_0_null",
        group = "ReactionsLikesAuthorSheet",
        componentName = "ReactionAuthorsRow",
        componentKDoc = "",
        component = { ListReactionAuthorRowPreview() },
        isDefaultStyle = false,
    )
