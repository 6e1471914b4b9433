/*
 * Wraps PreviewListStatusButton in a Showkase browser component grouped under "Default Group",
 * with an empty KDoc and isDefaultStyle false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key embeds the composable name twice and the group as "DefaultGroup", without the space the
 * group field has.
 */
public val PreviewListStatusButtonDefaultGroupPreviewListStatusButton: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewListStatusButton() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewListStatusButton_null_DefaultGroup_PreviewListStatusButton_0_null",
    componentName = "PreviewListStatusButton",
    isDefaultStyle = false,
  )
