/*
 * Keeps a single shared composable lambda with no parameters; invoking it just renders
 * PreviewBookListIndexPhoneScreenPopup, nothing else.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBookListIndexPhoneScreenPopupBookListIndexScreenListIndexPhoneWithPopupKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            PreviewBookListIndexPhoneScreenPopup()
        }
}
