/*
 * Wraps ActivityItemHeaderPreview as a Showkase browser component in the "Default Group", so a
 * Showkase component browser can list and render it by name.
 */
package co.lanvizo.feeds

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

internal val ActivityItemHeaderPreviewDefaultGroupActivityItemHeaderPreview = ShowkaseBrowserComponent(
      componentKey = "co.lanvizo.feeds_ActivityItemHeaderPreview_null_DefaultGroup_ActivityItemHeaderPreview_0_null",
      group = "Default Group",
      componentName = "ActivityItemHeaderPreview",
      componentKDoc = "",
      component = @Composable { ActivityItemHeaderPreview() },
      isDefaultStyle = false,
    )
