/*
 * Lists PreviewVerticalGrid3x3Image in the Showkase browser under "Default Group", with an empty
 * KDoc and isDefaultStyle false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key literal holds the name twice and "DefaultGroup" without its space, and it changes only
 * when edited here.
 */
public val PreviewVerticalGrid3x3ImageDefaultGroupPreviewVerticalGrid3x3Image:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewVerticalGrid3x3Image() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewVerticalGrid3x3Image_null_DefaultGroup_PreviewVerticalGrid3x3Image_0_null",
    componentName = "PreviewVerticalGrid3x3Image",
    isDefaultStyle = false,
  )
