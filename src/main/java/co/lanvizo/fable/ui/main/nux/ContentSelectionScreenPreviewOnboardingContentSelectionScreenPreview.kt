/*
 * Registers the onboarding preview with the Showkase component browser under the Onboarding group.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls ContentSelectionScreenPreview directly, so changes to that preview
 * appear here with no edits.
 */
public val ContentSelectionScreenPreviewOnboardingContentSelectionScreenPreview: ShowkaseBrowserComponent =
  ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_ContentSelectionScreenPreview_null_Onboarding_ContentSelectionScreenPreview_0_null",
    group = "Onboarding",
    componentName = "ContentSelectionScreenPreview",
    componentKDoc = "",
    component = @Composable { ContentSelectionScreenPreview() },
    isDefaultStyle = false,
  )
