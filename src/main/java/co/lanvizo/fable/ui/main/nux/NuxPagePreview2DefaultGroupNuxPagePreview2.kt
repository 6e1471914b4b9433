/*
 * Registers the NuxPagePreview2 composable as a browsable entry in the Showkase component browser,
 * listed under "Default Group" with an empty description and not marked as default style.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val NuxPagePreview2DefaultGroupNuxPagePreview2: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
  componentKey = "co.lanvizo.fable.ui.main.nux_NuxPagePreview2_null_DefaultGroup_NuxPagePreview2_0_null",
  group = "Default Group",
  componentName = "NuxPagePreview2",
  componentKDoc = "",
  component = @Composable { NuxPagePreview2() },
  isDefaultStyle = false,
)
