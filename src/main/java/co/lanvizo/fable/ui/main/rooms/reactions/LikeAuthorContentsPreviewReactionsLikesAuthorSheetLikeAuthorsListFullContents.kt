/*
 * Registers the LikeAuthorContentsPreview composable as a Showkase browser entry under the
 * ReactionsLikesAuthorSheet group, so the preview can be opened from the Showkase component
 * catalog.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda renders the preview each time the catalog shows it, and the key combines
 * package, preview name, group and display name.
 */
public val LikeAuthorContentsPreviewReactionsLikesAuthorSheetLikeAuthorsListFullContents: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.rooms.reactions_LikeAuthorContentsPreview_null_ReactionsLikesAuthorSheet_LikeAuthorsList-FullContents_0_null",
  group = "ReactionsLikesAuthorSheet",
  componentName = "LikeAuthorsList - FullContents",
  componentKDoc = "",
  component = { LikeAuthorContentsPreview() },
  isDefaultStyle = false
)
