/*
 * Holds a single composable lambda that calls
 * RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview. It is exposed both as a
 * static field and through an internal getter that returns that same instance.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Suppresses the naming checks that would otherwise flag the underscore in getLambda_1.
 */
@Suppress("FunctionName", "ktlint:standard:function-naming")
object `ComposableSingletons$RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewBookDetailScreenRedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreviewKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -237892818,
            false,
            @Composable {
                RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview()
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
