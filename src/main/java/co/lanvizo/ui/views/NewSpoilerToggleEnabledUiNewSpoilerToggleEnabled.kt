/*
 * Registers the NewSpoilerToggleEnabled composable in the Showkase browser under the Ui group,
 * with an empty KDoc text and no default-style flag, so it can be browsed there.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val NewSpoilerToggleEnabledUiNewSpoilerToggleEnabled: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_NewSpoilerToggleEnabled_null_Ui_NewSpoilerToggleEnabled_0_null",
    group = "Ui",
    componentName = "NewSpoilerToggleEnabled",
    componentKDoc = "",
    component = @Composable { NewSpoilerToggleEnabled() },
    isDefaultStyle = false,
)
