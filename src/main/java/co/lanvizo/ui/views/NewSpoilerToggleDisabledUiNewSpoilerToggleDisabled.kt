/*
 * Registers the NewSpoilerToggleDisabled composable in the Showkase browser under the Ui group,
 * with an empty KDoc text and no default-style flag, so it can be browsed there.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NewSpoilerToggleDisabledUiNewSpoilerToggleDisabled: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_NewSpoilerToggleDisabled_null_Ui_NewSpoilerToggleDisabled_0_null",
    group = "Ui",
    componentName = "NewSpoilerToggleDisabled",
    componentKDoc = "",
    component = @Composable { NewSpoilerToggleDisabled() },
    isDefaultStyle = false,
)
