/*
 * Adds CombinedGoodReadPreview to the Showkase browser in the Default Group, wrapping the preview
 * call in a composable lambda with no width or height override and no KDoc.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CombinedGoodReadPreviewDefaultGroupCombinedGoodReadPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        componentKey = "co.lanvizo.fable.ui.main.nux_CombinedGoodReadPreview_null_DefaultGroup_CombinedGoodReadPreview_0_null",
        group = "Default Group",
        componentName = "CombinedGoodReadPreview",
        componentKDoc = "",
        component = @Composable { CombinedGoodReadPreview() },
        isDefaultStyle = false
    )
