/*
 * Keeps four composable content lambdas as static JVM fields, so each is one shared instance: two
 * lazy-item spacers and two row-scoped text labels.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

/**
 * Composable singletons used across @Composable functions.
 */
internal object ComposableSingletonsMultiSelectGenreScreenKt {
    /**
     * lambda1 and lambda2 both emit the same top-padded Spacer.
     */
    @JvmField
    val lambda1: @Composable LazyItemScope.() -> Unit = ComposableSingletonsMultiSelectGenreScreenKt1

    @JvmField
    val lambda2: @Composable LazyItemScope.() -> Unit = ComposableSingletonsMultiSelectGenreScreenKt2

    /**
     * lambda3 and lambda4 differ only in their string resource, apply versus cancel.
     */
    @JvmField
    val lambda3: @Composable RowScope.() -> Unit = ComposableSingletonsMultiSelectGenreScreenKt3

    @JvmField
    val lambda4: @Composable RowScope.() -> Unit = ComposableSingletonsMultiSelectGenreScreenKt4
}
