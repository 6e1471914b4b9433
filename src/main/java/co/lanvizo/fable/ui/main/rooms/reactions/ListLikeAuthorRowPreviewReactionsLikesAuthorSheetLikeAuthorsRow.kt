/*
 * Registers the ListLikeAuthorRowPreview composable as a Showkase browser entry named
 * LikeAuthorsRow in the ReactionsLikesAuthorSheet group.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The preview sits in a lambda, so it is only composed when the browser renders this entry.
 */
public val ListLikeAuthorRowPreviewReactionsLikesAuthorSheetLikeAuthorsRow: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.rooms.reactions_ListLikeAuthorRowPreview_null_ReactionsLikesAuthorSheet_LikeAuthorsRow_0_null",
    group = "ReactionsLikesAuthorSheet",
    componentName = "LikeAuthorsRow",
    componentKDoc = "",
    component = { ListLikeAuthorRowPreview() },
    isDefaultStyle = false
)
