/*
 * Registers PreviewVerticalGrid4x4TextCentered as a Showkase browser component in "Default Group",
 * alongside the plain PreviewVerticalGrid4x4Text entry.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The key is split onto its own line only because of its length; it differs from the plain 4x4
 * text key only by "Centered".
 */
public val PreviewVerticalGrid4x4TextCenteredDefaultGroupPreviewVerticalGrid4x4TextCentered:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    component = @Composable { PreviewVerticalGrid4x4TextCentered() },
    group = "Default Group",
    componentKDoc = "",
    componentKey =
        "co.lanvizo.ui.views_PreviewVerticalGrid4x4TextCentered_null_DefaultGroup_PreviewVerticalGrid4x4TextCentered_0_null",
    componentName = "PreviewVerticalGrid4x4TextCentered",
    isDefaultStyle = false,
  )
