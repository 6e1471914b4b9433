/*
 * Holds one reusable composable lambda, run inside a lazy list item scope, that draws a loading
 * indicator as a list row.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

@Suppress("unused")
object `ComposableSingletons$ListParticipantsContentsKt` {
    /**
     * Modifier.fillMaxWidth stretches the indicator across the row; FableDimens.grid5 goes in as
     * LoadingView's second argument.
     */
    internal val `lambda-1`: @Composable (LazyItemScope.() -> Unit) = {
        LoadingView(
            Modifier.fillMaxWidth(),
            FableDimens.grid5,
        )
    }
}
