/*
 * Holds one composable lambda that renders SortDialogOtherPreview. The lambda is created once,
 * when the object initializes, and both the field and its getter hand out that same instance.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("FunctionName", "ktlint:standard:function-naming")
object `ComposableSingletons$SortDialogOtherPreviewSortDialogSortDialogBooksOtherKt` {
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1641936646,
            false,
            @Composable {
                SortDialogOtherPreview()
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
