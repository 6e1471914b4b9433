/*
 * Draws a tappable "add milestone" row for the club detail screen. On the left is a grey
 * MilestoneIndicator with its dot style set to GONE. Beside it is a white, shadowed, rounded card
 * holding a plus icon and a label. Tapping the card calls onAddMilestoneClick, and the card keeps
 * no state of its own. A preview shows the section inside a light grey column.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun AddMilestoneSection(
    modifier: Modifier = Modifier,
    onAddMilestoneClick: () -> Unit
) {
    // IntrinsicSize.Min sets the row's height to its children's minimum intrinsic height, so a
    // child that fills the height gets a bounded size. Start padding is zero, so the indicator
    // sits flush with the row's left edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                start = 0.dp,
                top = FableDimens.grid2,
                end = FableDimens.grid2,
                bottom = FableDimens.gridHalf
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        MilestoneIndicator(R.color.grey_color, MilestoneIndicatorDotStyle.GONE, false)
        // The order of modifiers matters here. The first padding makes a gap outside the card. The
        // shadow and the background use the same 6dp shape, so the shadow follows the card's
        // corners. Padding added after the background sits inside the white area. Because
        // clickable comes after that inner padding, taps and the ripple cover only the padded
        // content, not the card's outer grid1pt5 band.
        Modifier
            .padding(
                start = FableDimens.grid1,
                end = 0.dp,
                top = 0.dp,
                bottom = FableDimens.grid1pt5
            )
            .shadow(2.dp, RoundedCornerShape(6.dp))
            .wrapContentHeight()
            .fillMaxWidth()
            .background(FableColors.Legacy.white, RoundedCornerShape(6.dp))
            .padding(FableDimens.grid1pt5)
            .clickable { onAddMilestoneClick() }
            .let {
                // The inner Row receives the finished modifier chain through let's `it`, so all
                // the card styling applies to this row.
                Row(
                    modifier = it,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A null contentDescription marks the icon as decorative, and the Text next to
                    // it gives the label.
                    Icon(
                        painter = painterResource(id = R.drawable.ic_plus_black_24dp),
                        contentDescription = null,
                        modifier = Modifier
                            .width(24.dp)
                            .height(24.dp)
                    )
                    Text(
                        text = stringResource(id = R.string.add_milestone),
                        modifier = Modifier.padding(start = FableDimens.grid1),
                        style = FableTextStyles.ButtonsLinks.L,
                        color = FableColors.Legacy.black
                    )
                }
            }
    }
}

/**
 * The light grey background lets the white card and its shadow show in the preview.
 */
@Preview
@Composable
fun PreviewAddChapterMilestoneSection() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.Legacy.greyLight),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        AddMilestoneSection(
            onAddMilestoneClick = {}
        )
    }
}
