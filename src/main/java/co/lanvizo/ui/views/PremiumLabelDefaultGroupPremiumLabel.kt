/*
 * Registers PremiumLabel, drawn with its default color, as a Showkase browser entry under Default
 * Group.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

val PremiumLabelDefaultGroupPremiumLabel: ShowkaseBrowserComponent = ShowkaseBrowserComponent(
    componentKey = "co.lanvizo.ui.views_PremiumLabel_null_DefaultGroup_PremiumLabel_0_null",
    group = "Default Group",
    componentName = "PremiumLabel",
    componentKDoc = "",
    component = @Composable { PremiumLabel() },
    isDefaultStyle = false,
)
