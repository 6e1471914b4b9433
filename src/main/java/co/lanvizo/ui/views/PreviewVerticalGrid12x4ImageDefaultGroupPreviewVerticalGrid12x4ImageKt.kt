/*
 * Publishes PreviewVerticalGrid12x4Image to the Showkase browser under "Default Group"; the entry
 * draws the preview composable when selected.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key embeds "12x4" from the composable name, which is what tells it apart from the 3x3 image
 * grid entry.
 */
public val PreviewVerticalGrid12x4ImageDefaultGroupPreviewVerticalGrid12x4Image:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewVerticalGrid12x4Image() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewVerticalGrid12x4Image_null_DefaultGroup_PreviewVerticalGrid12x4Image_0_null",
    componentName = "PreviewVerticalGrid12x4Image",
    isDefaultStyle = false,
  )
