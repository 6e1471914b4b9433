/*
 * Gives a lazy item a blank vertical gap: the Spacer draws nothing, and its top padding of
 * FableDimens.grid2 sets the full height it takes up.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens

internal val ComposableSingletonsMultiSelectGenreScreenKt2: @Composable LazyItemScope.() -> Unit = {
    Spacer(Modifier.padding(top = FableDimens.grid2))
}
