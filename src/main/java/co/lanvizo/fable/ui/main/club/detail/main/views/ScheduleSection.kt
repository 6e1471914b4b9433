/*
 * Renders a club's schedule as a column: an optional loading indicator, then one section per entry
 * in state.discussionsState.milestones. Empty and add-milestone entries get placeholder sections,
 * and milestone entries get a full section. User actions from the add and milestone sections go to
 * onMilestoneItemEvent together with the item that raised them, so the caller does the handling.
 */
package co.lanvizo.fable.ui.main.club.detail.main.views

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.ui.main.club.detail.main.ClubDetailState
import co.lanvizo.fable.ui.main.club.detail.viewholders.AddMilestoneSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.EmptyMilestoneSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.MilestoneSection
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.LoadingView

@Composable
fun ScheduleSection(
    modifier: Modifier,
    state: ClubDetailState,
    onMilestoneItemEvent: (ReadingClubPageItem, MilestoneItemEvent) -> Unit
) {
    Column {
        // This check does not replace the list below: while loading, the spinner sits above
        // whatever milestones are already in state.
        if (state.isLoadingDiscussionsAndMilestones) {
            LoadingView(
                Modifier
                    .fillMaxWidth()
                    .padding(vertical = FableDimens.grid2),
                FableDimens.grid6
            )
        }

        // The passed modifier reaches only these sections, not the Column or the loading view.
        state.discussionsState.milestones.forEach { item ->
            when (item) {
                is ReadingClubPageItem.EmptyMilestonesItem -> {
                    EmptyMilestoneSection(
                        colorRes = state.clubColor,
                        isModerator = state.isModerator,
                        modifier = modifier
                    )
                }
                is ReadingClubPageItem.AddMilestoneItem -> {
                    AddMilestoneSection(modifier) {
                        onMilestoneItemEvent(item, MilestoneItemEvent.OnAddMilestoneClick)
                    }
                }
                // Every other item is expected to be a milestone
                else -> {
                    // Any item that is not a MilestoneItem throws ClassCastException at this cast.
                    MilestoneSection(item as ReadingClubPageItem.MilestoneItem, modifier) {
                        onMilestoneItemEvent(item, it)
                    }
                }
            }
        }
    }
}
