/*
 * Supplies one composable lambda whose body calls
 * RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview and returns nothing. The
 * lambda is created when the object initializes.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreviewKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            368745554,
            false,
            @Composable {
                RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview()
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * This internal getter returns the very instance held in lambda_1, so Kotlin callers in the
     * module share it with anyone reading the field.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
