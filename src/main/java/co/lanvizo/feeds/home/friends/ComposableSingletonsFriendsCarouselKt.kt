/*
 * Holds two Compose lazy-list item lambdas. Each one draws a horizontal spacer that is
 * FableDimens.grid2 wide. Because they are object properties, every use shares the same lambda
 * instance.
 */
package co.lanvizo.feeds.home.friends

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

internal object ComposableSingletonsFriendsCarouselKt {
    internal val lambda1: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(FableDimens.grid2))
    }

    internal val lambda2: @Composable LazyItemScope.() -> Unit = {
        Spacer(modifier = Modifier.width(FableDimens.grid2))
    }
}
