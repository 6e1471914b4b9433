/*
 * Holds one argument-free composable lambda, built once and shared, whose only work is calling
 * PreviewBookListIndexPhoneScreen.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$PreviewBookListIndexPhoneScreenBookListIndexScreenListIndexPhoneBaseKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            PreviewBookListIndexPhoneScreen()
        }
}
