/*
 * Holds two composable lambdas for AnimatedVisibility content: one shows a full-width loading
 * indicator on white, the other shows the suggested-clubs empty state. Each is typed as an
 * AnimatedVisibilityScope extension but never uses its receiver.
 */
package co.lanvizo.fable.ui.main.series

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

// Used in AnimatedVisibility
@Suppress("UnusedReceiverParameter")
internal val lambda1: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // The white background still spans the whole width, because a draw modifier takes the size
        // set by the layout modifiers chained after it.
        LoadingView(
            modifier = Modifier
                .background(FableColors.white)
                .fillMaxWidth()
                .wrapContentHeight(),
        size = FableDimens.grid7)
    }

// Used in AnimatedVisibility
@Suppress("UnusedReceiverParameter")
internal val lambda2: @Composable (AnimatedVisibilityScope.() -> Unit) = @Composable {
        // Nothing here animates; the enter and exit transitions come from the AnimatedVisibility
        // that hosts this lambda.
        SuggestedClubsEmptyState()
    }
