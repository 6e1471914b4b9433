/*
 * Renders the read-dates edit screen from an EditReadDatesState snapshot and sends every user
 * action out through onEvent. A Box stacks a scrolling LazyColumn with a header, status rows,
 * divider, add row and trailing spacer. A Done button is pinned over the list at the bottom
 * center. Nothing here changes state itself, so the caller must rebuild this content with a new
 * state to show edits.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

// Edit mode: a header, the read dates that are not marked deleted, an add row,
// and a Done button anchored to the bottom of the screen.
internal class EditReadDatesAnimatedContent(
    private val padding: PaddingValues,
    private val state: EditReadDatesState,
    private val onEvent: (EditReadDatesEvent) -> Unit,
) {
    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The Box lets the Done button overlay the list through align instead of taking a place in
        // the column's flow.
        Box(
            contentAlignment = Alignment.TopStart,
        ) {
            // The outer padding is applied before background, so the pale background stays inside
            // the given insets, while the grid1pt5 padding sits inside the coloured area.
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .background(FableColors.pearlExtraLight)
                    .padding(FableDimens.grid1pt5),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            bottom = FableDimens.grid4,
                            start = FableDimens.grid3,
                            end = FableDimens.grid3,
                        ),
                ) {
                    item {
                        DatesReadHeader()
                    }

                    // The indices given to StatusRow are positions in this filtered list, so if
                    // the first pending status is deleted, the second one gets index 0.
                    val visibleStatuses = state.pendingReadingStatus.filter { !it.isDeleted }
                    itemsIndexed(visibleStatuses) { index, status ->
                        StatusRow(
                            index = index,
                            status = status,
                            onEvent = onEvent,
                        )
                    }

                    item {
                        DividerItem()
                    }

                    item {
                        AddButton(
                            onEvent = onEvent,
                        )
                    }

                    // The tall trailing spacer lets the last rows scroll up past the area the
                    // overlaid Done button covers.
                    item {
                        Spacer(Modifier.height(FableDimens.grid10))
                    }
                }
            }

            Spacer(Modifier.height(FableDimens.grid3))

            // OnDone carries the whole pending list, including entries flagged isDeleted, so the
            // handler can see the deletions.
            DoneButton(
                onClick = {
                    onEvent(EditReadDatesEvent.OnDone(state.pendingReadingStatus))
                },
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = FableDimens.grid3),
            )
        }
    }
}
