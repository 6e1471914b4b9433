/*
 * Renders the club's past-discussions screen as a white, padded column with a heading. Below the
 * heading it shows either a centered spinner while the view model's state is loading, or the body
 * built from that state. Events from the body go to the view model's suspend handler, each in its
 * own coroutine, so the composable never waits on the work an event starts.
 */
package co.lanvizo.fable.ui.main.club.detail.pastdiscussions

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import kotlinx.coroutines.launch

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun PastDiscussions(viewModel: PastDiscussionsViewModel) {
    // The scope is tied to this composable's place in the composition, so coroutines launched for
    // events are cancelled when the screen leaves the composition, which can stop a fetch before
    // it emits.
    val coroutineScope = rememberCoroutineScope()
    // Collection runs only while the lifecycle is at least started, and reading value here
    // recomposes the screen on each new state.
    val state = viewModel.state.collectAsStateWithLifecycle().value
    // Each event launches a separate coroutine, so two quick events can have their handlers
    // interleave rather than run in order.
    val handleEvent: (event: PastDiscussionsEvent) -> Unit = { event ->
        coroutineScope.launch {
            viewModel.handleEvent(event)
        }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(FableColors.Legacy.white)
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid2),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = stringResource(R.string.past_discussions),
            color = FableColors.Legacy.fullDark,
            style = FableTextStyles.SubHead.m
        )

        when {
            // State starts as loading and the first response, success or not, clears the flag, so
            // the body is not shown before results arrive.
            state.isLoading -> {
                Box(modifier = Modifier.fillMaxWidth().fillMaxHeight(), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier
                            .size(FableDimens.grid10)
                            .padding(FableDimens.grid1),
                        color = FableColors.Legacy.mediumDark
                    )
                }
            }
            else -> PastDiscussionsBody(
                state = state,
                modifier = Modifier.padding(top = FableDimens.grid2),
                onEvent = handleEvent
            )
        }
    }
}
