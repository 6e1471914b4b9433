/*
 * Registers BookBlockItemPreview as a Showkase browser entry in the MutedOrBlockedContent group,
 * so the single book row can be viewed in the component browser.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The entry has an empty KDoc and is not marked as a default style.
 */
internal val BookBlockItemPreviewMutedOrBlockedContentBookBlockItemPreview = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.settings.mutedandblocked_BookBlockItemPreview_null_MutedOrBlockedContent_BookBlockItemPreview_0_null",
  group = "MutedOrBlockedContent",
  componentName = "BookBlockItemPreview",
  componentKDoc = "",
  component = @Composable { BookBlockItemPreview() },
  isDefaultStyle = false
)
