/*
 * Registers TabItemPreview in the Showkase browser under the Default Group, using the function's
 * own name as the entry name, marked as not a default style.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * The componentKDoc is empty, so the browser shows no description for this entry.
 */
public val TabItemPreviewDefaultGroupTabItemPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.ui.views_TabItemPreview_null_DefaultGroup_TabItemPreview_0_null",
        group = "Default Group",
        componentName = "TabItemPreview",
        componentKDoc = "",
        component = @Composable { TabItemPreview() },
        isDefaultStyle = false,
    )
