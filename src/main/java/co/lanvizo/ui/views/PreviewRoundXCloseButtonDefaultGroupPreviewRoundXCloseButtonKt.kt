/*
 * Exposes PreviewRoundXCloseButton through the Showkase browser under "Default Group", wrapping
 * the preview call in a @Composable lambda run at render time.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key differs from the TinyCloseButton entry's only in the composable name it embeds; both are
 * fixed literals.
 */
public val PreviewRoundXCloseButtonDefaultGroupPreviewRoundXCloseButton: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewRoundXCloseButton() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewRoundXCloseButton_null_DefaultGroup_PreviewRoundXCloseButton_0_null",
    componentName = "PreviewRoundXCloseButton",
    isDefaultStyle = false,
  )
