/*
 * Holds three reusable spacer lambdas with a LazyItemScope receiver, so each can be emitted as an
 * item of a lazy list. Each adds only vertical space: grid6, grid2 and grid4 from FableDimens, in
 * that order.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

object `ComposableSingletons$BookBlocksListKt` {
    internal val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(FableDimens.grid6)
        )
    }

    internal val `lambda-2`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(FableDimens.grid2)
        )
    }

    internal val `lambda-3`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(FableDimens.grid4)
        )
    }
}
