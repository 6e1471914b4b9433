/*
 * Holds one composable lambda that calls SortDialogFinishedPreview. It is created once, when the
 * object initializes, and lambda_1 and getLambda_1 both hand out that same instance.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("FunctionName", "ktlint:standard:function-naming")
object `ComposableSingletons$SortDialogFinishedPreviewSortDialogSortDialogBooksFinishedKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1870158118,
            false,
            @Composable {
                SortDialogFinishedPreview()
            },
        ) as Function2<Composer, Int, Unit>

    /**
     * Because the getter is internal, only callers in this module reach the lambda through it.
     */
    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
