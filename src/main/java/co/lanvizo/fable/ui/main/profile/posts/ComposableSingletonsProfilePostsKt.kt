/*
 * Holds composable lambdas for lazy staggered grid items that show a loading view; storing them
 * once as object fields lets every use share the same instances.
 */
package co.lanvizo.fable.ui.main.profile.posts

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

internal object ComposableSingletonsProfilePostsKt {
    internal val lambda_1: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        LoadingView()
    }

    /**
     * Stretches the loading view across the item's full width and passes FableDimens.grid5 as its
     * second argument.
     */
    internal val lambda_2: @Composable LazyStaggeredGridItemScope.() -> Unit = {
        LoadingView(Modifier.fillMaxWidth(), FableDimens.grid5)
    }
}
