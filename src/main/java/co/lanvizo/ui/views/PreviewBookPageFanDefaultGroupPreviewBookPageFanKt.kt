/*
 * Wraps PreviewBookPageFan in a Showkase browser component listed under "Default Group", with no
 * KDoc text and isDefaultStyle false.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Both componentKey and componentName are literals, so a rename of PreviewBookPageFan must be
 * repeated in both.
 */
public val PreviewBookPageFanDefaultGroupPreviewBookPageFan: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewBookPageFan() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewBookPageFan_null_DefaultGroup_PreviewBookPageFan_0_null",
    componentName = "PreviewBookPageFan",
    isDefaultStyle = false,
  )
