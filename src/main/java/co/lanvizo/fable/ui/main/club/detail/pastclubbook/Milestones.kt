/*
 * Renders a club's past milestones as a vertical timeline of cards in Jetpack Compose. Milestones
 * hands each MilestoneWrapper, together with the shared Club, to MilestoneItem, which puts a
 * timeline marker column beside a card. The card stacks, in order, a numbered chip with the
 * milestone icon, the month and day next to the title, the moderator row and an optional note.
 * Rows that hold vertical dividers use IntrinsicSize.Min, so each divider's fillMaxHeight
 * stretches only to the height of the row's own content. Images load through Coil painters, and
 * the text comes from the milestone's extension helpers and string resources.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneClassification
import co.lanvizo.data.MilestoneWrapper
import co.lanvizo.data.User
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.dayText
import co.lanvizo.uiutils.icon
import co.lanvizo.uiutils.monthText
import co.lanvizo.uiutils.title

@Composable
fun Milestones(
    club: Club,
    milestoneWrappers: List<MilestoneWrapper>,
) {
    // LazyColumn composes only the items that are on screen, so a long milestone list stays cheap
    // to show.
    LazyColumn(
        modifier = Modifier.fillMaxWidth()
    ) {
        // Items are addressed by position and get no explicit key, so Compose keys each item by
        // its index. An empty list shows nothing.
        items(milestoneWrappers.size) { milestoneIndex ->
            MilestoneItem(
                club = club,
                milestoneWrapper = milestoneWrappers[milestoneIndex]
            )
        }
    }
}

/**
 * One timeline entry, made of the marker column on the left and the milestone card on the right.
 */
@Composable
fun MilestoneItem(
    club: Club,
    milestoneWrapper: MilestoneWrapper
) {
    // IntrinsicSize.Min fixes the row's height at the minimum intrinsic height of its children,
    // which in practice comes from the card. This gives the line in LeftColumn, which uses
    // fillMaxHeight, a bounded height to fill, so it runs down to the bottom of this card.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(
                top = FableDimens.grid2,
                bottom = FableDimens.grid1
            ),
        verticalAlignment = Alignment.Top,
    ) {

        // The marker is composed first, which places it at the start of the row; the card's start
        // padding keeps the two apart.
        LeftColumn()

        Card(
            modifier = Modifier
                .padding(start = FableDimens.grid1)
                .fillMaxWidth(),
            shape = RoundedCornerShape(size = FableDimens.grid1),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            Column(
                modifier = Modifier.padding(FableDimens.grid2)
            ) {
                // The chip comes first, and the date row and the moderator row each add their own
                // top padding below it.
                MilestoneNum(milestoneWrapper = milestoneWrapper)

                DateAndTitle(
                    modifier = Modifier.padding(top = FableDimens.grid3),
                    milestoneWrapper = milestoneWrapper
                )

                Moderator(
                    modifier = Modifier.padding(top = FableDimens.grid2),
                    club = club,
                    milestoneWrapper = milestoneWrapper
                )

                // note is nullable. When it is null, neither the Text nor its top padding is
                // added, so the card ends at the moderator row.
                milestoneWrapper.milestone.note?.let {
                    Text(
                        modifier = Modifier.padding(top = FableDimens.grid1),
                        text = it,
                        color = FableColors.Legacy.fullDark,
                        style = FableTextStyles.Body.s,
                    )
                }
            }
        }

    }
}

// Timeline marker: a hollow circle with a small dot inside, followed by a vertical line.
@Composable
fun LeftColumn() {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {

        // The Box stacks both images at its center. The hollow circle fills the grid3 square, and
        // the grid1 dot sits in its middle.
        Box(
            modifier = Modifier.size(FableDimens.grid3),
            contentAlignment = Alignment.Center,
        ) {
            // A drawable resource id is passed as the Coil model. ContentScale.FillBounds below
            // stretches the image to the box without keeping its aspect ratio.
            val imagePainter = rememberAsyncImagePainter(R.drawable.circle_hollow_gray)
            Image(
                painter = imagePainter,
                modifier = Modifier.fillMaxSize(),
                contentDescription = null,
                contentScale = ContentScale.FillBounds
            )
            // The dot is tinted with the same color as the line under it, so the marker and the
            // line match.
            val circleSmall = rememberAsyncImagePainter(R.drawable.circle_small)
            Image(
                painter = circleSmall,
                modifier = Modifier
                    .width(FableDimens.grid1)
                    .height(FableDimens.grid1),
                contentDescription = null,
                colorFilter = ColorFilter.tint(FableColors.Legacy.mediumLight)
            )
        }

        // A 1dp-wide VerticalDivider that fills the available height draws as a vertical line.
        // It depends on the parent row having an intrinsic height.
        VerticalDivider(
            modifier = Modifier
                .padding(top = FableDimens.grid1)
                .fillMaxHeight()
                .width(1.dp),
            color = FableColors.Legacy.mediumLight,
        )
    }
}

/**
 * A rounded chip showing the milestone icon and its number.
 */
@Composable
fun MilestoneNum(milestoneWrapper: MilestoneWrapper) {
    // background is applied before padding, so the grid1 padding lies inside the rounded gray fill
    // rather than around it.
    Row(
        modifier = Modifier.background(
            color = FableColors.Legacy.mediumLight,
            shape = RoundedCornerShape(size = FableDimens.grid1),
        ).padding(FableDimens.grid1),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val imagePainter = rememberAsyncImagePainter(milestoneWrapper.milestone.icon())
        Image(
            painter = imagePainter,
            modifier = Modifier
                .width(FableDimens.grid2)
                .height(FableDimens.grid2),
            contentDescription = null,
            colorFilter = ColorFilter.tint(FableColors.Legacy.mediumGray)
        )
        // milestoneIndex fills the milestones_num format string; the preview passes 1.
        Text(
            modifier = Modifier.padding(start = FableDimens.gridHalf),
            text = stringResource(
                R.string.milestones_num,
                milestoneWrapper.milestoneIndex
            ),
            color = FableColors.Legacy.mediumGray,
            style = FableTextStyles.Body.s
        )
    }
}

/**
 * The caller's modifier carries the top spacing, and IntrinsicSize.Min is chained onto it.
 */
@Composable
fun DateAndTitle(
    modifier: Modifier,
    milestoneWrapper: MilestoneWrapper
) {
    // The intrinsic height lets the divider match the taller of the two-line date stack and the
    // title, instead of growing without bound.
    Row(
        modifier = modifier
            .height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The month is shown above the day, and the column centers them horizontally.
        Column(
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                text = milestoneWrapper.milestone.monthText(),
                color = FableColors.Legacy.fullDark,
                style = FableTextStyles.SubHead.s,
            )
            Text(
                text = milestoneWrapper.milestone.dayText(),
                color = FableColors.Legacy.fullDark,
                style = FableTextStyles.SubHead.s,
            )
        }

        VerticalDivider(
            modifier = Modifier
                .padding(horizontal = FableDimens.grid1)
                .fillMaxHeight()
                .width(1.dp),
            color = FableColors.Legacy.mediumLight,
        )

        // title() gives a value that is turned into text with asString against the current
        // context's resources.
        Text(
            text = milestoneWrapper.milestone.title().asString(LocalContext.current.resources),
            color = FableColors.Legacy.fullDark,
            style = FableTextStyles.SubHead.m,
        )
    }
}

/**
 * Only the photo comes from the wrapper; the name shown is always the club creator's, whichever
 * milestone is drawn.
 */
@Composable
fun Moderator(
    modifier: Modifier,
    club: Club,
    milestoneWrapper: MilestoneWrapper
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.Top
    ) {
        // The request circle-crops the photo, and the placeholder drawable is shown until the
        // image loads. The Image is sized to a grid4 square.
        Image(
            painter = rememberAsyncImagePainter(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(milestoneWrapper.moderatorPhoto)
                    .transformations(CircleCropTransformation())
                    .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
                    .build()
            ),
            contentDescription = null,
            modifier = Modifier
                .size(FableDimens.grid4),
        )

        Column(
            modifier = Modifier.padding(start = FableDimens.grid1)
        ) {
            // A null display_name shows as an empty line, so the "moderator" label below keeps its
            // position.
            Text(
                text = club.creator.display_name ?: "",
                color = FableColors.Legacy.fullDark,
                style = FableTextStyles.SubHead.s,
            )
            // The label comes from the shared ui module's resources, not from this app's R.
            Text(
                text = stringResource(co.lanvizo.ui.R.string.moderator),
                color = FableColors.Legacy.mediumGray,
                style = FableTextStyles.Body.s,
            )
        }
    }
}

/**
 * Preview of a single item built from sample data: a CURRENT milestone of type "start" with index
 * 1, zero days left and no neighboring milestones.
 */
@Preview(showBackground = true)
@Composable
fun MilestoneItemPreview() {
    // The club gets only a creator and an id; the creator's display name is what Moderator shows.
    val club = Club(creator = User(display_name = "First Last"), id = "id")
    MilestoneItem(
        club = club,
        milestoneWrapper = MilestoneWrapper(
            milestone = Milestone(
                id = "id",
                type = "start",
                date = "2022-01-01",
                start_chapter = Chapter("id", "Chapter CaseMap.Title")
            ),
            classification = MilestoneClassification.CURRENT,
            daysLeft = 0,
            milestoneIndex = 1,
            prevMilestoneDate = null,
            nextMilestoneDate = null,
            prevMilestoneChapterId = null,
            nextMilestoneChapterId = null,
            moderatorPhoto = ""
        ),
    )
}
