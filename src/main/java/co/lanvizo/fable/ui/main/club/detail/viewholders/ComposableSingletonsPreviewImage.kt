/*
 * Keeps one composable lambda instance that calls PreviewImage, initialized once and reused.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewImageDefaultGroupPreviewImageKt` {
    /**
     * Because it is an internal var, it can be replaced within this module.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -1591725908,
            false,
            @Composable {
                PreviewImage()
            }
        ) as @Composable () -> Unit
}
