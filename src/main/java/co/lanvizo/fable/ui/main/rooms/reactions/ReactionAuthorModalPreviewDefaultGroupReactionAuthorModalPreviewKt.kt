/*
 * Registers ReactionAuthorModalPreview in the Showkase browser under "Default Group", with a
 * componentKey built from the package, function, group and component names.
 */
package co.lanvizo.fable.ui.main.rooms.reactions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val ReactionAuthorModalPreviewDefaultGroupReactionAuthorModalPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.rooms.reactions_ReactionAuthorModalPreview_null_DefaultGroup_ReactionAuthorModalPreview_0_null",
  group = "Default Group",
  componentName = "ReactionAuthorModalPreview",
  componentKDoc = "",
  component = @Composable { ReactionAuthorModalPreview() },
  isDefaultStyle = false,
)
