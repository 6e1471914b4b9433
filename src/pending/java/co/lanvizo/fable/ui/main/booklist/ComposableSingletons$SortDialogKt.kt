/*
 * Keeps one composable lambda, built once at object initialization, that renders the sort-by label
 * text from ui resources in pewter grey. It is meant for use as a lazy list item.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.stringResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

@Suppress("FunctionName", "ktlint:standard:function-naming")
object `ComposableSingletons$SortDialogKt` {
    @JvmField
    val lambda_1: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            1668375531,
            false,
            @Composable { _: LazyItemScope ->
                Text(
                    text = stringResource(co.lanvizo.ui.R.string.directory_filters_sort_by),
                    style = FableTextStyles.Labels.l,
                    color = FableColors.pewterGrey,
                )
            },
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    internal fun getLambda_1(): Function3<LazyItemScope, Composer, Int, Unit> = lambda_1
}
