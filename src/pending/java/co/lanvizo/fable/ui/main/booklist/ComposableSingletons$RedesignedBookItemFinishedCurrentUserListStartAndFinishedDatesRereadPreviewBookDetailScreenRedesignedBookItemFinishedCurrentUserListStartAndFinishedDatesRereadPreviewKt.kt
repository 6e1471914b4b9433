/*
 * Provides one shared composable lambda that renders
 * RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview. The object's
 * initializer creates it, so it already exists before any caller reads lambda_1 or getLambda_1.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreviewKt` {
    /**
     * This field is the object's only state, and it is read-only after initialization.
     */
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            311949926,
            false,
            @Composable {
                RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview()
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
