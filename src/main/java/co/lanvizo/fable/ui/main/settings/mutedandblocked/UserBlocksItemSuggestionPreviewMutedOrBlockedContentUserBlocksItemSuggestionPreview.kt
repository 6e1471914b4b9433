/*
 * Registers UserBlocksItemSuggestionPreview, the suggestion-level row that is not reverted, with
 * the Showkase browser under MutedOrBlockedContent.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda only calls the preview function, so the sample data stays in
 * UserBlockItem.kt.
 */
public val UserBlocksItemSuggestionPreviewMutedOrBlockedContentUserBlocksItemSuggestionPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_UserBlocksItemSuggestionPreview_null_MutedOrBlockedContent_UserBlocksItemSuggestionPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "UserBlocksItemSuggestionPreview",
  componentKDoc = "",
  component =
      @Composable { UserBlocksItemSuggestionPreview() },
  isDefaultStyle = false
)
