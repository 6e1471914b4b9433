/*
 * Registers PreviewTinyCloseButton as a Showkase browser component in "Default Group", with an
 * empty KDoc and not marked as default style.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * componentName and componentKey repeat the function name as literal text and must follow any
 * rename by hand.
 */
public val PreviewTinyCloseButtonDefaultGroupPreviewTinyCloseButton: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewTinyCloseButton() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewTinyCloseButton_null_DefaultGroup_PreviewTinyCloseButton_0_null",
    componentName = "PreviewTinyCloseButton",
    isDefaultStyle = false,
  )
