/*
 * Renders the room screen inside a full-width column with rounded top corners, the toolbar
 * background colour and a one-dp silver-grey border. The room state is read from the view model
 * with lifecycle-aware collection, so it is only collected while the fragment's lifecycle is at
 * least started. Each of the screen's four callbacks becomes a coroutine that calls the matching
 * handler on the fragment's view model.
 */
package co.lanvizo.fable.ui.main.rooms

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.lanvizo.fablereader.ui.reader2.view.toptoolbar.getToolbarBackgroundColor
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

import kotlinx.coroutines.launch

class RoomFragmentContent(private val fragment: RoomFragment) {
    /**
     * The clip comes before the background so the fill is cut to the rounded top corners, and the
     * border repeats the same shape so its outline follows those corners.
     */
    @Composable
    fun Content() = Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentSize(Alignment.Center)
            .clip(RoundedCornerShape(topStart = FableDimens.grid4, topEnd = FableDimens.grid4))
            .background(getToolbarBackgroundColor(false))
            .border(
                1.dp, FableColors.silverGrey, RoundedCornerShape(
                    topStart = FableDimens.grid4,
                    topEnd = FableDimens.grid4
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each callback is launched in the fragment's own coroutine scope.
        RoomScreen(
            fragment.lifecycle,
            fragment.viewModel.roomState.collectAsStateWithLifecycle().value,
            { event -> fragment.launch { fragment.viewModel.handleEvent(event) } },
            { fragment.launch { fragment.viewModel.handleReactionEvent(it) } },
            { event -> fragment.launch { fragment.viewModel.handleEvent(event) } },
            { review, event ->
                fragment.launch {
                    // This is the only callback that takes two values, and it passes both the
                    // review and the event to the view model.
                    fragment.viewModel.handleBookReviewCardEvent(
                        review,
                        event
                    )
                }
            }
        )
    }
}
