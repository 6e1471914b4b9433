/*
 * Keeps the collapsed header's two icons as composable lambdas in one object, each built once with
 * composableLambdaInstance under its own fixed key.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.R as coreR

// Composable lambdas of the collapsed list header, kept as singletons.
internal object `ComposableSingletons$BookListDetailHeaderCollapsedKt` {
    /**
     * Passes BookListDetailHeaderCollapsedBack as the block itself instead of an inline lambda, so
     * that value defines what is drawn.
     */
    internal val `lambda-1`: @Composable () -> Unit = composableLambdaInstance(
        -87784612,
        false,
        BookListDetailHeaderCollapsedBack,
    ) as @Composable () -> Unit

    internal val `lambda-2`: @Composable () -> Unit = composableLambdaInstance(
        1739321619,
        false,
        @Composable {
            // The ellipsis icon is fixed at 20 dp and no tint is given, so Icon's default tint
            // applies.
            Icon(
                painter = painterResource(coreR.drawable.ic_ellipsis),
                contentDescription = stringResource(R.string.content_description_additional_options),
                modifier = Modifier.size(20.dp),
            )
        },
    ) as @Composable () -> Unit
}
