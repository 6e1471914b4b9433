/*
 * Holds one shared composable lambda drawing PremiumLabel with no arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$PremiumLabelDefaultGroupPremiumLabelKt` {
    internal var lambda_1: @Composable () -> Unit = {
        PremiumLabel()
    }
}
