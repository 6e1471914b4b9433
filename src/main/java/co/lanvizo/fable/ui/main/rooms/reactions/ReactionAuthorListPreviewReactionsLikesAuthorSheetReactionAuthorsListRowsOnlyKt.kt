/*
 * Registers ReactionAuthorListPreview in the Showkase browser as "ReactionAuthorsList - RowsOnly"
 * under ReactionsLikesAuthorSheet, with a componentKey built from the package, function, group and
 * component names.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReactionAuthorListPreviewReactionsLikesAuthorSheetReactionAuthorsListRowsOnly:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.rooms.reactions_ReactionAuthorListPreview_null_ReactionsLikesAuthorSheet_ReactionAuthorsList-RowsOnly_0_null",
  group = "ReactionsLikesAuthorSheet",
  componentName = "ReactionAuthorsList - RowsOnly",
  componentKDoc = "",
  component = @Composable { ReactionAuthorListPreview() },
  isDefaultStyle = false,
)
