/*
 * Renders one milestone entry of a reading club page by turning its classification into an
 * indicator dot style and wrapping the main milestone content in a MilestoneCard. The item's badge
 * color becomes the card color. Events from the content go out through onEvent unchanged. Three
 * previews draw sample milestones in a full-width light grey column.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.data.MilestoneClassification
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableColors

@Composable
fun MilestoneSection(
    item: ReadingClubPageItem.MilestoneItem,
    modifier: Modifier = Modifier,
    onEvent: (MilestoneItemEvent) -> Unit
) {
    val containerColor = item.badgeColor
    // Because this when is used as an expression, it must cover every MilestoneClassification
    // value, so adding a new value fails compilation here until it is mapped.
    val indicatorDotStyle =
        when (item.milestoneWrapper.classification) {
            MilestoneClassification.PAST -> {
                MilestoneIndicatorDotStyle.INACTIVE
            }

            MilestoneClassification.CURRENT -> {
                MilestoneIndicatorDotStyle.ACTIVE
            }

            MilestoneClassification.FUTURE -> {
                MilestoneIndicatorDotStyle.GONE
            }
        }
    // The divider is hidden for every classification except CURRENT. The card's active flag comes
    // from the milestone's isFinish value, not from its classification.
    MilestoneCard(
        indicatorStyle = indicatorDotStyle,
        isActive = item.milestoneWrapper.milestone.isFinish,
        hideDivider = item.milestoneWrapper.classification != MilestoneClassification.CURRENT,
        colorRes = containerColor,
        modifier = modifier
    ) {
        // onEvent is passed straight through, so this composable handles no events itself.
        MainMilestoneContent(item = item, onEvent = onEvent)
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewMilestoneSectionStartPast() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight)
    ) {
        // Preview callbacks discard every event, so interactions do nothing here.
        MilestoneSection(item = getSampleStartMilestone(true, true), onEvent = { })
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewMilestoneSectionChapterCurrent() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight)
    ) {
        MilestoneSection(item = getSampleChapterMilestone(true, false), onEvent = { })
    }
}

@Preview(showBackground = true)
@Composable
fun PreviewMilestoneSectionFinishFuture() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight)
    ) {
        MilestoneSection(item = getSampleEndMilestone(), onEvent = { })
    }
}
