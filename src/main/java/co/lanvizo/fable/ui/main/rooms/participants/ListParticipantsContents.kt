/*
 * Renders the poll participants sheet as a centered heading followed by either a spinner or a
 * lazily scrolled voter list. The list shows one row per voter and adds a keyed loading item while
 * state.nextUrl is non-null. A trailing item sends OnScrollToBottom through onEvent once that
 * loading item is visible, which is how the next page is requested.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.stringResource

import co.lanvizo.core.chatmessage.R
import co.lanvizo.data.Voter
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.isItemVisible
import co.lanvizo.ui.views.LoadingView

@Composable
fun ColumnScope.ListParticipantsContents(
    state: ListParticipantsState,
    onEvent: (ListParticipantsEvent) -> Unit,
) {
    Text(
        text = stringResource(R.string.poll_participants),
        modifier =
            Modifier.Companion
                .padding(bottom = FableDimens.grid2)
                .wrapContentSize()
                .align(Alignment.Companion.CenterHorizontally),
        style = FableTextStyles.SubHead.s,
        color = FableColors.black,
    )
    // While loading, the list leaves composition, so its remembered scroll state is discarded and
    // starts at the top when it returns.
    if (state.isLoading) LoadingView(
        modifier = Modifier.Companion
            .padding(FableDimens.grid2)
            .size(FableDimens.grid4)
            .align(Alignment.Companion.CenterHorizontally),
        size = FableDimens.grid4,
    )
    else {
        // The interop connection passes scroll deltas to an enclosing View-based nested scrolling
        // parent, so the list and its host scroll together.
        val nestedScrollInterop = rememberNestedScrollInteropConnection()
        val nestedModifier = Modifier.Companion
            .nestedScroll(nestedScrollInterop)
            .fillMaxSize()
        ListParticipantsList(
            modifier = nestedModifier.padding(start = FableDimens.grid2, top = FableDimens.grid2, end = FableDimens.grid2),
            state = state,
            voters = state.pollVoters,
            onEvent = onEvent,
        )
    }
}

@Composable
fun ListParticipantsList(
    modifier: Modifier,
    state: ListParticipantsState,
    voters: List<Voter>,
    onEvent: (ListParticipantsEvent) -> Unit,
) {
    // The same list state drives the LazyColumn and the visibility check below, so the check sees
    // the list's real scroll position.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = modifier,
        state = listState,
    ) {
        // Items have no keys, so rows are identified by position.
        itemsIndexed(voters) { _, voter ->
            ListParticipantRow(voter, onEvent)
        }
        // isItemVisible looks up the key "LoadingView", so that key must be changed in both places
        // together.
        if (state.nextUrl != null) item(key = "LoadingView") { LoadingView(Modifier.fillMaxWidth(), FableDimens.grid5) }
        // Asks for the next page once the loading item becomes visible
        item {
            // This runs during composition, so each recomposition while the condition holds sends
            // the event again; the nextUrl check stops requests after the last page.
            if (listState.isItemVisible("LoadingView").value && (state.nextUrl != null)) {
                onEvent(ListParticipantsEvent.OnScrollToBottom)
            }
        }
    }
}
