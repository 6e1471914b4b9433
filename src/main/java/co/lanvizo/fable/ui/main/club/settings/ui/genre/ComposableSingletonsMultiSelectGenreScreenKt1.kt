/*
 * Emits an empty lazy-item Spacer that has no size of its own, so its height comes only from the
 * top padding, giving a blank gap exactly FableDimens.grid2 tall.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

internal val ComposableSingletonsMultiSelectGenreScreenKt1: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(top = FableDimens.grid2))
}
