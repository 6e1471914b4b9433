/*
 * Wraps a call to RedesignedBookItemFinishedCurrentUserListFinishedDatePreview in one
 * composableLambdaInstance, stored as an object field so it is built once on first use and reused
 * as a parameterless composable slot.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$RedesignedBookItemFinishedCurrentUserListFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListFinishedDatePreviewKt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(180852222, false, @Composable fun() {

        RedesignedBookItemFinishedCurrentUserListFinishedDatePreview()

    }) as Function2<Composer, Int, Unit>
}
