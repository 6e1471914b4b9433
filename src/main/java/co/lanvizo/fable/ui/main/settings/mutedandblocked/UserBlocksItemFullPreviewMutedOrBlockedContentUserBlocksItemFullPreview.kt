/*
 * Registers UserBlocksItemFullPreview with the Showkase browser under the MutedOrBlockedContent
 * group.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key joins the package, function name, group and component name with underscores, so renaming
 * any of them changes it.
 */
public val UserBlocksItemFullPreviewMutedOrBlockedContentUserBlocksItemFullPreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.settings.mutedandblocked_UserBlocksItemFullPreview_null_MutedOrBlockedContent_UserBlocksItemFullPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "UserBlocksItemFullPreview",
  componentKDoc = "",
  component = @Composable { UserBlocksItemFullPreview() },
  isDefaultStyle = false
)
