/*
 * Registers the PreviewBentoBoxTall composable as one entry for the Showkase component browser,
 * filed under "Default Group" with an empty KDoc.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKey is a fixed literal, so renaming PreviewBentoBoxTall leaves this key unchanged.
 */
public val PreviewBentoBoxTallDefaultGroupPreviewBentoBoxTall: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    component = @Composable { PreviewBentoBoxTall() },
    group = "Default Group",
    componentKDoc = "",
    componentKey = "co.lanvizo.ui.views_PreviewBentoBoxTall_null_DefaultGroup_PreviewBentoBoxTall_0_null",
    componentName = "PreviewBentoBoxTall",
    isDefaultStyle = false,
  )
