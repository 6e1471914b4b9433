/*
 * Keeps the header's back icon as a single composable lambda, created once under a fixed key so
 * that every composition reuses the same instance.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.R as coreR

// Composable lambdas of the list header, kept as singletons.
internal object `ComposableSingletons$BookListDetailHeaderKt` {
    internal val `lambda-1`: @Composable (() -> Unit) = composableLambdaInstance(
        -321049664,
        false,
        @Composable {
            // The chevron image comes from the core resources, while its spoken description comes
            // from this module's strings.
            Icon(
                painter = painterResource(coreR.drawable.ic_left_chevron),
                contentDescription = stringResource(R.string.content_description_back))
        },
    ) as @Composable () -> Unit
}
