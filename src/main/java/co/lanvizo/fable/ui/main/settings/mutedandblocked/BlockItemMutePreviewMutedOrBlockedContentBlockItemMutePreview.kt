/*
 * Registers BlockItemMutePreview in the Showkase MutedOrBlockedContent group. Its lambda passes no
 * argument, so the row renders with reverted false and the filled button.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val BlockItemMutePreviewMutedOrBlockedContentBlockItemMutePreview: ShowkaseBrowserComponent =
ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_BlockItemMutePreview_null_MutedOrBlockedContent_BlockItemMutePreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "BlockItemMutePreview",
  componentKDoc = "",
  component = @Composable { BlockItemMutePreview() },
  isDefaultStyle = false
)
