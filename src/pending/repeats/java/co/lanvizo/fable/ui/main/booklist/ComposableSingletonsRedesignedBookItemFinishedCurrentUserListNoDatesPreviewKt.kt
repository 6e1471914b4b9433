/*
 * Wraps a call to RedesignedBookItemFinishedCurrentUserListNoDatesPreview in one
 * composableLambdaInstance, stored as an object field so it is built once on first use and reused
 * as a parameterless composable slot.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$RedesignedBookItemFinishedCurrentUserListNoDatesPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListNoDatesPreviewKt` {

    internal val lambda_1: Function2<Composer, Int, Unit> = composableLambdaInstance(-303476637, false, @Composable fun() {

        RedesignedBookItemFinishedCurrentUserListNoDatesPreview()

    }) as Function2<Composer, Int, Unit>
}
