/*
 * Lays out the blocked-users section as a lazy column containing a heading, one UserBlockItem for
 * each entry in state.userBlocks, a paging footer while state.nextUserPage is non-null, and a tall
 * trailing spacer. The list keeps only its scroll state, and every action leaves through onEvent.
 * The caller must append each new page and set nextUserPage to null to end paging.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.isItemVisible

@Composable
fun UserBlocksList(
    state: ManageMutedAndBlockedState,
    onEvent: (ManageMutedAndBlockedEvent) -> Unit
) {

    // The column uses this state, and isItemVisible reads it to tell when the footer is on screen.
    val listState = rememberLazyListState()

    LazyColumn(
        modifier = Modifier
            .fillMaxSize(),
        state = listState,
        verticalArrangement = Arrangement.spacedBy(FableDimens.grid2),
    ) {

        item {
            ListHeading(stringResource(R.string.users))
        }

        // Rows have no keys, so they are tracked by position. Reverted is true when the user's id
        // is in state.userReverts, and the click event sends that same flag along with the id and
        // level.
        items(
            count = state.userBlocks.size,
            itemContent = { index: Int ->
                val block = state.userBlocks[index]
                UserBlockItem(
                    profilePic = block.blocked_user.pic_resize,
                    displayName = block.blocked_user.display_name,
                    pronouns = block.blocked_user.pronouns,
                    level = block.level,
                    reverted = state.userReverts.contains(block.blocked_user.id),
                    onClick = {
                        onEvent(
                            ManageMutedAndBlockedEvent.UserButtonClick(
                                block.blocked_user.id,
                                block.level,
                                state.userReverts.contains(block.blocked_user.id)
                            )
                        )
                    },
                )
            }
        )

        if (state.nextUserPage != null) {
            // This key must match the string passed to isItemVisible below.
            item(key = "progressKey") {
                ListProgressIndicator()
            }

            item {
                Spacer(Modifier.height(FableDimens.grid1))
                // Request the next page once the progress indicator scrolls into view
                val progressVisible = isItemVisible(listState, "progressKey").value
                // The effect is keyed on visibility and the page value. A new nextUserPage while
                // the indicator stays visible asks for another page, but if both values are
                // unchanged no second request is sent.
                LaunchedEffect(progressVisible, state.nextUserPage) {
                    if (progressVisible) {
                        onEvent(ManageMutedAndBlockedEvent.GetNextUserPage(state.nextUserPage))
                    }
                }
            }
        }

        item {
            Spacer(modifier = Modifier.height(FableDimens.grid30))
        }
    }
}
