/*
 * Lists the profile picture preview in the Showkase browser under the ReactionsLikesAuthorSheet
 * group. No width or height is given, so the browser's default frame size applies.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val ReactionAuthorProfilePicturePreviewReactionsLikesAuthorSheetReactionAuthorProfilePicture =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.rooms.reactions_ReactionAuthorProfilePicturePreview_null_ReactionsLikesAuthorSheet_ReactionAuthorProfilePicture_0_null",
        group = "ReactionsLikesAuthorSheet",
        componentName = "ReactionAuthorProfilePicture",
        componentKDoc = "",
        component = { ReactionAuthorProfilePicturePreview() },
        isDefaultStyle = false
    )
