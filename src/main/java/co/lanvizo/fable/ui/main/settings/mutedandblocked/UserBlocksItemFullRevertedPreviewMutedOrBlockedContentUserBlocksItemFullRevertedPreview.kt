/*
 * Registers UserBlocksItemFullRevertedPreview, the full-level row with reverted set, with the
 * Showkase browser under the MutedOrBlockedContent group.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key is built from the package, function name and group, so it must be kept in step with
 * those names.
 */
public val UserBlocksItemFullRevertedPreviewMutedOrBlockedContentUserBlocksItemFullRevertedPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_UserBlocksItemFullRevertedPreview_null_MutedOrBlockedContent_UserBlocksItemFullRevertedPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "UserBlocksItemFullRevertedPreview",
  componentKDoc = "",
  component =
      @Composable { UserBlocksItemFullRevertedPreview() },
  isDefaultStyle = false
)
