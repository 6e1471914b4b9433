/*
 * Registers UserBlocksItemSuggestionRevertedPreview, the suggestion-level row with reverted set,
 * with the Showkase browser in the MutedOrBlockedContent group.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val UserBlocksItemSuggestionRevertedPreviewMutedOrBlockedContentUserBlocksItemSuggestionRevertedPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_UserBlocksItemSuggestionRevertedPreview_null_MutedOrBlockedContent_UserBlocksItemSuggestionRevertedPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "UserBlocksItemSuggestionRevertedPreview",
  componentKDoc = "",
  component =
      @Composable { UserBlocksItemSuggestionRevertedPreview() },
  isDefaultStyle = false
)
