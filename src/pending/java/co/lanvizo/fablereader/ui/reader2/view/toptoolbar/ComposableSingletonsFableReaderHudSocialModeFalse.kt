/*
 * Provides a single stored composable lambda whose block calls FableReaderHudSocialModeFalse.
 */
package co.lanvizo.fablereader.ui.reader2.view.toptoolbar

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:class-naming")
object `ComposableSingletons$FableReaderHudSocialModeFalseReaderFableReaderHudSocialModeFalseKt` {
    internal val `lambda-1` = composableLambdaInstance(
        key = -224339601,
        tracked = false,
        block = @Composable {
            // This runs inside whatever composition invokes lambda-1 and sees that caller's
            // composition locals.
            FableReaderHudSocialModeFalse()
        }
    )
}
