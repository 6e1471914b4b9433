/*
 * Publishes PreviewDialogTextAndButtonsStack to the Showkase browser as a "Default Group"
 * component; the lambda defers the composable call until the browser renders it.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key string repeats the name twice and the group with its space dropped ("DefaultGroup"), and
 * it is written out by hand.
 */
public val PreviewDialogTextAndButtonsStackDefaultGroupPreviewDialogTextAndButtonsStack:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewDialogTextAndButtonsStack() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewDialogTextAndButtonsStack_null_DefaultGroup_PreviewDialogTextAndButtonsStack_0_null",
    componentName = "PreviewDialogTextAndButtonsStack",
    isDefaultStyle = false,
  )
