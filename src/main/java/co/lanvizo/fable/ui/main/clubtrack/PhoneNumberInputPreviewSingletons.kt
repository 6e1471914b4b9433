/*
 * Holds one composable lambda that renders PhoneNumberInputPreview, so callers share one lambda
 * instead of each making its own.
 */
package co.lanvizo.fable.ui.main.clubtrack

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instance for the phone number input preview.
object `ComposableSingletons$PhoneNumberInputPreviewDefaultGroupPhoneNumberInputPreviewKt` {
    /**
     * The unchecked cast exposes the Composer and Int parameters the runtime passes in.
     */
    @Suppress("UNCHECKED_CAST")
    internal val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(-1973824588, false) @Composable {
            PhoneNumberInputPreview()
        } as Function2<Composer, Int, Unit>
}
