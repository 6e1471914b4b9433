/*
 * Keeps one composable lambda that calls RedesignedBookItemFinishedCurrentUserListNoDatesPreview
 * with no arguments. The lambda is created when the object is first loaded.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("ktlint:standard:function-naming")
object `ComposableSingletons$RedesignedBookItemFinishedCurrentUserListNoDatesPreviewBookDetailScreenRedesignedBookItemFinishedCurrentUserListNoDatesPreviewKt` {
    /**
     * The field is typed as Function2 of Composer and Int, which is the shape Compose uses to
     * invoke a composable lambda that has no parameters of its own.
     */
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            717724198,
            false,
            @Composable {
                RedesignedBookItemFinishedCurrentUserListNoDatesPreview()
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
