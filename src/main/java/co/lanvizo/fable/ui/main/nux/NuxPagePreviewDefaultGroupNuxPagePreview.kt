/*
 * Exposes NuxPagePreview to the Showkase browser as one component in "Default Group", identified
 * by its componentKey and drawn by calling the composable lambda.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val NuxPagePreviewDefaultGroupNuxPagePreview: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.nux_NuxPagePreview_null_DefaultGroup_NuxPagePreview_0_null",
  group = "Default Group",
  componentName = "NuxPagePreview",
  componentKDoc = "",
  component = @Composable { NuxPagePreview() },
  isDefaultStyle = false,
)
