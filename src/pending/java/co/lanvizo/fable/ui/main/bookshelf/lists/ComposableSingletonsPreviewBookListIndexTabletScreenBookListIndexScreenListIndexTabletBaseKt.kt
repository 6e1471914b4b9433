/*
 * Holds one argument-free composable lambda, created once in this object, that only calls
 * PreviewBookListIndexTabletScreen.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBookListIndexTabletScreenBookListIndexScreenListIndexTabletBaseKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            PreviewBookListIndexTabletScreen()
        }
}
