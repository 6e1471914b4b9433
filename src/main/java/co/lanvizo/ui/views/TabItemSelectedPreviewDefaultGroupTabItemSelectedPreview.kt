/*
 * Registers TabItemSelectedPreview in the Showkase browser under the Default Group, named after
 * the preview function and marked as not a default style.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The component lambda just calls the preview, so whatever that preview draws is what the browser
 * shows for this entry.
 */
public val TabItemSelectedPreviewDefaultGroupTabItemSelectedPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views_TabItemSelectedPreview_null_DefaultGroup_TabItemSelectedPreview_0_null",
        group = "Default Group",
        componentName = "TabItemSelectedPreview",
        componentKDoc = "",
        component = @Composable { TabItemSelectedPreview() },
        isDefaultStyle = false,
    )
