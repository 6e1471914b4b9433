/*
 * Registers PreviewColorPickerDialog with the Showkase browser under the "End-of-Month Wrap"
 * group, from the pending source set and not main.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key writes the group as "End-of-MonthWrap", keeping the hyphens but dropping the space, so
 * it must be updated with any group rename.
 */
public val PreviewColorPickerDialogEndofMonthWrapPreviewColorPickerDialog: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewColorPickerDialog() },
    group = "End-of-Month Wrap",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewColorPickerDialog_null_End-of-MonthWrap_PreviewColorPickerDialog_0_null",
    componentName = "PreviewColorPickerDialog",
    isDefaultStyle = false,
  )
