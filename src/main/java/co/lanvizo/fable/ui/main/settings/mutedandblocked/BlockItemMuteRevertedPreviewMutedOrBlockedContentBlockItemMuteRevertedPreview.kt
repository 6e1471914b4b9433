/*
 * Registers BlockItemMuteRevertedPreview beside the default row in the same Showkase group. That
 * preview passes true on to BlockItemMutePreview, so the row shows the outlined button.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BlockItemMuteRevertedPreviewMutedOrBlockedContentBlockItemMuteRevertedPreview:
    ShowkaseBrowserComponent =
ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_BlockItemMuteRevertedPreview_null_MutedOrBlockedContent_BlockItemMuteRevertedPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "BlockItemMuteRevertedPreview",
  componentKDoc = "",
  component = @Composable { BlockItemMuteRevertedPreview() },
  isDefaultStyle = false
)
