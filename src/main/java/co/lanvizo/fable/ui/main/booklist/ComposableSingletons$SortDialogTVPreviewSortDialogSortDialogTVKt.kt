/*
 * Wraps a call to SortDialogTVPreview in a single composable lambda. It is built once, when the
 * object initializes, so every read of the field or getter shares one instance instead of
 * allocating a new lambda.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

@Suppress("FunctionName", "ktlint:standard:function-naming")
object `ComposableSingletons$SortDialogTVPreviewSortDialogSortDialogTVKt` {
    /**
     * JvmField exposes lambda_1 to Java as a plain static field, with no getter in between.
     */
    @JvmField
    val lambda_1: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            34939838,
            false,
            @Composable {
                SortDialogTVPreview()
            },
        ) as Function2<Composer, Int, Unit>

    internal fun getLambda_1(): Function2<Composer, Int, Unit> = lambda_1
}
