/*
 * Registers the ContentSearchScreenFromOnboardingPreview composable in the Default Group of the
 * Showkase component browser.
 */
package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda calls the preview with no arguments each time the browser renders this
 * entry.
 */
public val ContentSearchScreenFromOnboardingPreviewDefaultGroupContentSearchScreenFromOnboardingPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(componentKey =
    "co.lanvizo.fable.ui.main.search_ContentSearchScreenFromOnboardingPreview_null_DefaultGroup_ContentSearchScreenFromOnboardingPreview_0_null",
    group = "Default Group",
    componentName = "ContentSearchScreenFromOnboardingPreview", componentKDoc = "",
    component = @Composable { ContentSearchScreenFromOnboardingPreview() })
