/*
 * Registers the header action buttons preview as a Showkase browser component, listed under the
 * Default Group.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda only calls the preview composable, and componentKDoc is left empty.
 */
public val BookListDetailHeaderActionButtonsPreviewDefaultGroupBookListDetailHeaderActionButtonsPreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey =
      "co.lanvizo.fable.ui.main.booklist_BookListDetailHeaderActionButtonsPreview_null_DefaultGroup_BookListDetailHeaderActionButtonsPreview_0_null",
  group = "Default Group",
  componentName = "BookListDetailHeaderActionButtonsPreview",
  componentKDoc = "",
  component = @Composable { BookListDetailHeaderActionButtonsPreview() },
)
