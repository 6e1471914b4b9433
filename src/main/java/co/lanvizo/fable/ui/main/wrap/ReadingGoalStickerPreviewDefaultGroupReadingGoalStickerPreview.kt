/*
 * Registers the ReadingGoalStickerPreview composable as a single entry in the Showkase component
 * browser.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Listed under "Default Group" with an empty KDoc and no style, and not marked as a default style;
 * the component lambda only calls the preview composable.
 */
val ReadingGoalStickerPreviewDefaultGroupReadingGoalStickerPreview : ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
      group = "Default Group",
      componentKey =
          "co.lanvizo.fable.ui.main.wrap_ReadingGoalStickerPreview_null_DefaultGroup_ReadingGoalStickerPreview_0_null",
      componentName = "ReadingGoalStickerPreview",
      componentKDoc = "",
      component = @Composable { ReadingGoalStickerPreview() },
      styleName = null,
      isDefaultStyle = false,
      )
