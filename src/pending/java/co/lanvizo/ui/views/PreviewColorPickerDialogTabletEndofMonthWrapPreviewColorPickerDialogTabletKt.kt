/*
 * Lists PreviewColorPickerDialogTablet in the Showkase browser's "End-of-Month Wrap" group and,
 * unlike the other entries here, gives it fixed dimensions.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * widthDp 800 and heightDp 1200 set a portrait size for this entry, 400 dp taller than it is wide;
 * the other entries pass no size.
 */
public val PreviewColorPickerDialogTabletEndofMonthWrapPreviewColorPickerDialogTablet:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewColorPickerDialogTablet() },
    group = "End-of-Month Wrap",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewColorPickerDialogTablet_null_End-of-MonthWrap_PreviewColorPickerDialogTablet_0_null",
    componentName = "PreviewColorPickerDialogTablet",
    isDefaultStyle = false,
    widthDp = 800,
    heightDp = 1200,
  )
