/*
 * Holds one reusable spacer lambda, `lambda-1`, with a LazyItemScope receiver so it can be a
 * lazy-list item; it adds FableDimens.grid1 of height and sets no width.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

object `ComposableSingletons$UserBlocksListKt` {
    internal val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        Spacer(
            modifier = Modifier.height(FableDimens.grid1)
        )
    }
}
