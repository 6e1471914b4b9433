/*
 * Registers ReactionAuthorContentsPreview in the Showkase browser as "ReactionAuthorsList -
 * FullContents" under the ReactionsLikesAuthorSheet group, with a componentKey built from the
 * package, function, group and component names.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReactionAuthorContentsPreviewReactionsLikesAuthorSheetReactionAuthorsListFullContents:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.rooms.reactions_ReactionAuthorContentsPreview_null_ReactionsLikesAuthorSheet_ReactionAuthorsList-FullContents_0_null",
  group = "ReactionsLikesAuthorSheet",
  componentName = "ReactionAuthorsList - FullContents",
  componentKDoc = "",
  component = @Composable { ReactionAuthorContentsPreview() },
  isDefaultStyle = false,
)
