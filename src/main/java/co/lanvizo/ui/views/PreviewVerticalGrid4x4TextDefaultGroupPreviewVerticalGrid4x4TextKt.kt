/*
 * Exposes PreviewVerticalGrid4x4Text to the Showkase browser under "Default Group", with no KDoc
 * and isDefaultStyle set to false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName and the name inside componentKey are separate literals; both need editing if the
 * composable is renamed.
 */
public val PreviewVerticalGrid4x4TextDefaultGroupPreviewVerticalGrid4x4Text:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewVerticalGrid4x4Text() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewVerticalGrid4x4Text_null_DefaultGroup_PreviewVerticalGrid4x4Text_0_null",
    componentName = "PreviewVerticalGrid4x4Text",
    isDefaultStyle = false,
  )
