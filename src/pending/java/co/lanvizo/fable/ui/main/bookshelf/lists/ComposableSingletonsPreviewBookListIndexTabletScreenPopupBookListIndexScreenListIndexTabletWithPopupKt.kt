/*
 * Keeps a single shared composable lambda with no parameters; invoking it just renders
 * PreviewBookListIndexTabletScreenPopup, nothing else.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBookListIndexTabletScreenPopupBookListIndexScreenListIndexTabletWithPopupKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            PreviewBookListIndexTabletScreenPopup()
        }
}
