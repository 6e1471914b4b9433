/*
 * Exposes CombinedBirthDatePreview to the Showkase component browser as a Default Group entry
 * whose composable lambda simply invokes that preview, with an empty KDoc string.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

public val CombinedBirthDatePreviewDefaultGroupCombinedBirthDatePreview:
    ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.fable.ui.main.nux_CombinedBirthDatePreview_null_DefaultGroup_CombinedBirthDatePreview_0_null",
    group = "Default Group",
    componentName = "CombinedBirthDatePreview",
    componentKDoc = "",
    component = @Composable { CombinedBirthDatePreview() },
    isDefaultStyle = false
)
