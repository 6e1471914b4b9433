/*
 * Registers the ReactionsBottomSheetTitleRowPreview composable as a Showkase browser entry in the
 * "Default Group", so the component catalogue can list and render it.
 */
package co.lanvizo.fablereader.ui.reader2.view.reactions

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview with no arguments, and componentKDoc is left empty.
 */
public val ReactionsBottomSheetTitleRowPreviewDefaultGroupReactionsBottomSheetTitleRowPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      """co.lanvizo.fablereader.ui.reader2.view.reactions_ReactionsBottomSheetTitleRowPreview_null_DefaultGroup_ReactionsBottomSheetTitleRowPreview_0_null""",
  group = "Default Group",
  componentName = "ReactionsBottomSheetTitleRowPreview",
  componentKDoc = "",
  component = @Composable { ReactionsBottomSheetTitleRowPreview() },
  isDefaultStyle = false,
)
