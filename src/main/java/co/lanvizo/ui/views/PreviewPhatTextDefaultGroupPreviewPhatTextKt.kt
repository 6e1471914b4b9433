/*
 * Registers PreviewPhatText as a "Default Group" Showkase component, passing an empty KDoc and
 * isDefaultStyle false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey literal repeats "PreviewPhatText" twice and writes the group as "DefaultGroup",
 * with the space dropped.
 */
public val PreviewPhatTextDefaultGroupPreviewPhatText: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewPhatText() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewPhatText_null_DefaultGroup_PreviewPhatText_0_null",
    componentName = "PreviewPhatText",
    isDefaultStyle = false,
  )
