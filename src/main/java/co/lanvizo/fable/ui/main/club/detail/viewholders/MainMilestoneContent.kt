/*
 * Renders one reading-club milestone card as three stacked rows: a header with the numbered
 * milestone badge and status controls, a row with the date cell and title, and a moderator/note
 * row that may be absent. Every row reads the same ReadingClubPageItem.MilestoneItem, and its
 * milestoneWrapper.classification (PAST, CURRENT or FUTURE) decides colors and which pieces are
 * drawn. Taps on the edit icon and on the moderator avatar become MilestoneItemEvent values passed
 * to the onEvent callback, which MainMilestoneContent hands down to the header and note rows. The
 * previews build their items with the getSample builders, which are composable and so must be
 * called during composition.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.data.MilestoneClassification
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.Milestone
import co.lanvizo.data.MilestoneWrapper
import co.lanvizo.data.User
import co.lanvizo.data.isTvShow
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.toTitle
import co.lanvizo.ui.views.ExpandableText
import co.lanvizo.uiutils.ClubUtils
import co.lanvizo.uiutils.UserAvatarView
import co.lanvizo.uiutils.icon
import co.lanvizo.uiutils.title
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * Shared line cap: the milestone title is ellipsized after this many lines, and the moderator note
 * is collapsed to this many lines.
 */
private const val MAX_LINES = 3

/**
 * Entry point for the card; the rows are laid out top to bottom in a fixed order, and only the
 * note row can collapse to nothing.
 */
@Composable
fun MainMilestoneContent(item: ReadingClubPageItem.MilestoneItem,
                         onEvent: (MilestoneItemEvent) -> Unit) {
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(bottom = 2.dp)) {

        MilestoneHeaderRow(item, onEvent)

        MilestoneDateTitleRow(item)

        MilestoneModeratorNoteRow(item, onEvent)
    }
}

/**
 * Header layout: the badge sits at the start, a weighted spacer pushes the remaining pieces to the
 * end edge, and those pieces appear or not depending on classification and edit rights.
 */
@Composable
private fun MilestoneHeaderRow(item: ReadingClubPageItem.MilestoneItem,
                               onEvent: (MilestoneItemEvent) -> Unit) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(),
        verticalAlignment = Alignment.CenterVertically) {

        // PAST badges use a flat grey resource, while CURRENT and FUTURE use a color int that
        // ClubUtils derives from the club theme, wrapped with Color(Int).
        val milestoneBkgColor = if (item.milestoneWrapper.classification == MilestoneClassification.PAST) {
            colorResource(id = R.color.fable_medium_grey_light)
        } else {
            Color(ClubUtils.getCorrespondingLightenedColor(LocalContext.current, item.club.theme))
        }

        // Modifier order matters here: the first padding is an outer margin around the pill, the
        // background is drawn next, and the second padding insets the icon and label inside the
        // colored shape.
        Row(modifier = Modifier
            .padding(
                start = 18.dp,
                top = FableDimens.grid1pt5,
                bottom = FableDimens.grid2
            )
            .wrapContentSize()
            .background(color = milestoneBkgColor, shape = RoundedCornerShape(3.dp))
            .padding(FableDimens.gridHalf),
            verticalAlignment = Alignment.Top) {

            // A club with no current_book is treated as not a TV show, so the non-TV icon variant
            // is requested.
            val isTvShow = item.club.current_book?.isTvShow() ?: false
            // A resource id of 0 is taken to mean there is no icon for this milestone; the Icon is
            // skipped instead of handing painterResource an id it cannot resolve, and the label
            // alone fills the badge.
            item.milestoneWrapper.milestone.icon(isTvShow).takeIf { it != 0 }?.let { iconRes ->
                Icon(
                    painter = painterResource(id = iconRes),
                    contentDescription = stringResource(id = co.lanvizo.fable.R.string.content_description_milestone_type),
                    modifier = Modifier
                        .padding(end = FableDimens.gridHalf)
                        .size(FableDimens.grid2),
                    tint =
                        if (item.milestoneWrapper.classification == MilestoneClassification.PAST) {
                            FableColors.Legacy.mediumGray
                        } else {
                            /* CURRENT or FUTURE */ FableColors.Legacy.blackSwan
                        }
                )
            }

            Text(
                text = stringResource(
                    id = co.lanvizo.fable.R.string.milestones_num,
                    // Keep hard-coded numbers zero-based for us, but use human-readable
                    // numbering for the milestones displayed to the user, so that typically
                    // the first milestone will be "Milestone 1", etc. rather than
                    // "Milestone 0"...
                    item.milestoneWrapper.milestoneIndex + 1
                ),
                color =
                if (item.milestoneWrapper.classification == MilestoneClassification.PAST) {
                    FableColors.Legacy.mediumGray
                } else {
                    /* CURRENT or FUTURE */ FableColors.Legacy.blackSwan
                },
                style = FableTextStyles.Labels.m
            )
        }

        // The weight only spreads free space because the enclosing Row fills the width; without it
        // the trailing items would sit right after the badge.
        Spacer(modifier = Modifier.weight(1f))

        // The days-left label is drawn only for the CURRENT milestone; PAST and FUTURE headers
        // never show it.
        if (item.milestoneWrapper.classification == MilestoneClassification.CURRENT) {
            // When the edit icon follows, the label keeps a grid4 gap to it; otherwise it takes
            // the 18dp end padding that the trailing icons use, so its end lines up with theirs.
            // This value is applied as end padding despite its name.
            val startPadding = if (item.userCanEditMilestones) FableDimens.grid4 else 18.dp
            // daysLeft goes through toInt for both the plural quantity and the format argument;
            // with the samples' 7, the plural form for 7 is chosen and 7 is inserted into it.
            Text(
                modifier = Modifier.padding(end = startPadding),
                text = pluralStringResource(
                    id = co.lanvizo.fable.R.plurals.num_day,
                    item.milestoneWrapper.daysLeft.toInt(),
                    item.milestoneWrapper.daysLeft.toInt()
                ),
                style = FableTextStyles.Body.s,
                color = FableColors.Legacy.black
            )
        }

        if (item.userCanEditMilestones) {
            // Size 30dp with a 6dp inner padding leaves an 18dp glyph; because clickable comes
            // after that padding, the tap area is the inner 18dp square. A tap sends
            // EditMilestoneTapped.
            Icon(
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(30.dp)
                    .padding(6.dp)
                    .clickable { onEvent(MilestoneItemEvent.EditMilestoneTapped) },
                painter = painterResource(id = R.drawable.ic_milestone_edit),
                contentDescription = stringResource(id = co.lanvizo.fable.R.string.content_description_edit_milestone_button)
            )
        }

        // A completed milestone gets a check on a circle in the item's badgeColor, 18dp across
        // with a 4dp inset. For an editor this check is drawn after the edit icon, so both can
        // appear together.
        if (item.milestoneWrapper.classification == MilestoneClassification.PAST) {
            Icon(
                modifier = Modifier
                    .padding(end = 18.dp)
                    .size(18.dp)
                    .background(color = colorResource(id = item.badgeColor), shape = CircleShape)
                    .padding(4.dp),
                painter = painterResource(id = co.lanvizo.fable.R.drawable.ic_light_check),
                contentDescription = null,
                tint = FableColors.Legacy.greyLight
            )
        }
    }
}

/**
 * IntrinsicSize.Min bounds the row to its children's minimum intrinsic height, so the cell and the
 * text column are measured against one shared height.
 */
@Composable
fun MilestoneDateTitleRow(item: ReadingClubPageItem.MilestoneItem) {
    Row(modifier = Modifier
        .fillMaxWidth()
        .height(IntrinsicSize.Min)
        .padding(
            horizontal = FableDimens.gridHalf,
            vertical = FableDimens.grid2
        ),
        verticalAlignment = Alignment.Top) {

        CalendarCell(item.milestoneWrapper.milestone)

        // The weight gives the text column all the width left after CalendarCell, so long titles
        // wrap within it instead of pushing the cell aside.
        Column(modifier = Modifier
            .padding(horizontal = FableDimens.grid1pt5)
            .wrapContentHeight()
            .weight(1.0f)) {

            // Read / Watch up to
            if (item.milestoneWrapper.milestone.isChapter) {
                // The same null-safe TV check as the header, here choosing between the watch
                // wording and the read-up-to wording.
                val isTvShow = item.club.current_book?.isTvShow() ?: false
                val readWatchStringId = if (isTvShow) {
                    co.lanvizo.fable.R.string.watch
                } else {
                    co.lanvizo.fable.R.string.read_up_to
                }
                Text(
                    text = stringResource(id = readWatchStringId),
                    color = FableColors.Legacy.mediumDark,
                    style = FableTextStyles.Body.s
                )
            } else {
                Spacer(modifier = Modifier.height(FableDimens.gridHalf))
            }

            // Chapter Title / Milestone Description
            Text(
                text = item.milestoneWrapper.milestone.title().asString(resources = LocalContext.current.resources),
                color = FableColors.Legacy.blackSwan,
                overflow = TextOverflow.Ellipsis,
                maxLines = MAX_LINES,
                style = FableTextStyles.SubHead.l
            )
        }
    }
}

/**
 * Shows who moderates the current milestone and any note attached to a milestone.
 */
@Composable
fun MilestoneModeratorNoteRow(item: ReadingClubPageItem.MilestoneItem,
                              onEvent: (MilestoneItemEvent) -> Unit) {
    // These two flags decide both whether the row exists and how it is arranged.
    val isCurrentMilestone = item.milestoneWrapper.classification == MilestoneClassification.CURRENT
    val milestoneHasNote = item.milestoneWrapper.milestone.note.isNotNullOrEmpty()
    // A PAST or FUTURE milestone without a note draws nothing here. For example, the FUTURE sample
    // has a note, so it shows the avatar and note but no name lines.
    if (isCurrentMilestone || milestoneHasNote) {
        Row(modifier = Modifier
            .padding(horizontal = FableDimens.grid2)
            .padding(bottom = FableDimens.grid2)
            .fillMaxWidth()
            .wrapContentHeight(),
            // Note view really starts at the top of the view
            verticalAlignment = if (milestoneHasNote) Alignment.Top else Alignment.CenterVertically) {

            // The avatar sits on a circle filled with badgeColor; the padding leaves a visible
            // ring of 2dp around the larger current avatar and 1.5dp around the smaller one.
            Box(modifier = Modifier
                .wrapContentSize()
                .background(color = colorResource(id = item.badgeColor), shape = CircleShape)
                .padding(if (isCurrentMilestone) 2.dp else 1.5.dp),
                contentAlignment = Alignment.TopStart) {
                // The current milestone's avatar is drawn larger (grid4 versus grid3pt5), matching
                // its extra name and role lines.
                val avatarSize = if (isCurrentMilestone) FableDimens.grid4 else FableDimens.grid3pt5
                // The photo comes from the milestone wrapper, while the avatar type comes from the
                // club's moderatorType; a tap sends ModeratorPhotoTapped through onEvent.
                UserAvatarView(
                    avatarSize = avatarSize,
                    profilePictureUrl = item.milestoneWrapper.moderatorPhoto,
                    type = item.club.moderatorType,
                    onClick = { onEvent(MilestoneItemEvent.ModeratorPhotoTapped) }
                )
            }

            // The start padding separates the text from the avatar; fillMaxWidth lets the note use
            // all remaining width.
            Column(modifier = Modifier
                .padding(start = FableDimens.grid1)
                .fillMaxWidth()
                .wrapContentHeight()) {
                // Name and role lines appear only for the current milestone; a null creator
                // display_name renders as empty text rather than skipping the line.
                if (isCurrentMilestone) {
                    Text(
                        text = item.club.creator.display_name ?: "",
                        style = FableTextStyles.ButtonsLinks.l.copy(fontWeight = FontWeight.Bold),
                        color = FableColors.Legacy.blackSwan
                    )
                    // The role label is moderatorType converted to a title with the current
                    // context's resources.
                    Text(
                        text = item.club.moderatorType.toTitle(resources = LocalContext.current.resources),
                        color = FableColors.Legacy.mediumDark,
                        style = FableTextStyles.Body.s
                    )
                }

                if (isCurrentMilestone && milestoneHasNote) {
                    // Separates the moderator header from the note
                    Spacer(modifier = Modifier.height(FableDimens.grid2pt5))
                }

                // The note is entered only when milestoneHasNote is true; the elvis fallback below
                // only gives ExpandableText a non-null String.
                if (milestoneHasNote) {
                    var showExpanded by remember { mutableStateOf(false) }
                    // ExpandableText starts collapsed to MAX_LINES, the same cap used for the
                    // title.
                    ExpandableText(
                        text = item.milestoneWrapper.milestone.note ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(),
                        minimizedMaxLines = MAX_LINES,
                        style = FableTextStyles.ButtonsLinks.l,
                        color = FableColors.Legacy.blackSwan,
                        onClick = { showExpanded = !showExpanded }
                    )
                }
            }
        }
    }
}

/**
 * Each preview wraps the card in a white rounded panel with a 7dp top strip and passes a no-op
 * event lambda. This one uses an editor with no note on a PAST milestone: grey badge, edit icon
 * and check, and no note row at all.
 */
@Preview(showBackground = true)
@Composable
fun PreviewMainMilestoneContentPastModerator() {
    Column(modifier = Modifier
        .padding(4.dp)
        .wrapContentHeight()
        .fillMaxWidth()
        .background(FableColors.Legacy.white, shape = RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

            // The strip is transparent for the PAST and FUTURE previews; the CURRENT previews
            // color it with a badge color.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(color = colorResource(R.color.transparent),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)))

            MainMilestoneContent(getSampleStartMilestone(true, false)) { }
        }
}

@Preview(showBackground = true)
@Composable
fun PreviewMainMilestoneContentPastNonMod() {
    Column(modifier = Modifier
        .padding(4.dp)
        .wrapContentHeight()
        .fillMaxWidth()
        .background(FableColors.Legacy.white, shape = RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(color = colorResource(R.color.transparent),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)))

            // A non-editor PAST item with a note: the header shows only the check, and the note
            // row shows the avatar and note without name lines.
            MainMilestoneContent(getSampleStartMilestone(false, true)) { }
        }
}

@Preview(showBackground = true)
@Composable
fun PreviewMainMilestoneContentPresentModerator() {
    Column(modifier = Modifier
        .padding(4.dp)
        .wrapContentHeight()
        .fillMaxWidth()
        .background(FableColors.Legacy.white, shape = RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(color = colorResource(R.color.reading_club_badge_3),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)))

            // A CURRENT item for an editor, without a note: the days label gets the grid4 gap
            // before the edit icon, and the note row shows avatar, name and role only.
            MainMilestoneContent(getSampleChapterMilestone(true, false)) { }
        }
}

@Preview(showBackground = true)
@Composable
fun PreviewMainMilestoneContentPresentNonMod() {
    Column(modifier = Modifier
        .padding(4.dp)
        .wrapContentHeight()
        .fillMaxWidth()
        .background(FableColors.Legacy.white, shape = RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(color = colorResource(R.color.reading_club_badge_3),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)))

            // A CURRENT item for a non-editor, with a note: the days label takes the 18dp end
            // padding, and the note row adds the spacer between the role line and the note.
            MainMilestoneContent(getSampleChapterMilestone(false, true)) { }
        }
}

@Preview(showBackground = true)
@Composable
fun PreviewMainMilestoneContentFutureNonMod() {
    Column(modifier = Modifier
        .padding(4.dp)
        .wrapContentHeight()
        .fillMaxWidth()
        .background(FableColors.Legacy.white, shape = RoundedCornerShape(6.dp)),
        horizontalAlignment = Alignment.CenterHorizontally) {

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(7.dp)
                .background(color = colorResource(R.color.transparent),
                    shape = RoundedCornerShape(topStart = 6.dp, topEnd = 6.dp)))

            // A FUTURE item, which never shows the days label, check or edit icon; its note alone
            // makes the note row appear.
            MainMilestoneContent(getSampleEndMilestone()) { }
        }
}

/**
 * Marked composable because the optional note is read with stringResource; the sample item is a
 * PAST start milestone whose edit rights and note are chosen by the caller.
 */
@Composable
fun getSampleStartMilestone(userCanEditMilestones: Boolean, withNote: Boolean): ReadingClubPageItem.MilestoneItem {
    return ReadingClubPageItem.MilestoneItem(
        MilestoneWrapper(
            Milestone(
                "milestone1",
                "start",
                "2023-9-30",
                note = if (withNote) stringResource(id = R.string.lorem_ipsum_350_char) else null
            ),
            MilestoneClassification.PAST,
            7,
            "",
            0,
            null,
            null,
            null,
            null
        ),
        Club(
            creator = User(id = "user", display_name = "Wile E. Coyote"),
            id = "club"
        ),
        "club-book-id",
        badgeColor = R.color.reading_club_badge_1,
        userCanEditMilestones = userCanEditMilestones
    )
}

/**
 * The CURRENT sample is the only one with an end_chapter, and its optional note is an inline
 * literal rather than a resource.
 */
@Composable
fun getSampleChapterMilestone(userCanEditMilestones: Boolean, withNote: Boolean): ReadingClubPageItem.MilestoneItem {
    return ReadingClubPageItem.MilestoneItem(
        MilestoneWrapper(
            Milestone(
                "milestone2",
                "chapter",
                "2023-10-31",
                end_chapter = Chapter(
                    "chapter",
                    "Chapter \u221E"
                ),
                note = if (withNote) "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Duis enim ex, vulputate imperdiet dignissim at, porttitor sit amet nibh. In ut erat lobortis, pharetra neque sed, gravida ex. Fusce pulvinar congue vehicula. Sed aliquet consectetur facilisis. Quisque augue purus, congue nec suscipit non, sollicitudin pulvinar massa." else null
            ),
            MilestoneClassification.CURRENT,
            7,
            "",
            1,
            null,
            null,
            null,
            null
        ),
        Club(
            creator = User(id = "user", display_name = "Wile E. Coyote"),
            id = "club"
        ),
        "club-book-id",
        badgeColor = R.color.reading_club_badge_3,
        userCanEditMilestones = userCanEditMilestones
    )
}

/**
 * The FUTURE sample always carries a note and never allows editing, so it exercises the note-only
 * form of the moderator row.
 */
@Composable
fun getSampleEndMilestone(): ReadingClubPageItem.MilestoneItem {
    return ReadingClubPageItem.MilestoneItem(
        MilestoneWrapper(
            Milestone(
                "milestone3",
                "finish",
                "2023-11-30",
                note = "Lorem ipsum dolor sit amet, consectetur adipiscing elit. Duis enim ex, vulputate imperdiet dignissim at, porttitor sit amet nibh. In ut erat lobortis, pharetra neque sed, gravida ex. Fusce pulvinar congue vehicula. Sed aliquet consectetur facilisis. Quisque augue purus, congue nec suscipit non, sollicitudin pulvinar massa."
            ),
            MilestoneClassification.FUTURE,
            7,
            "",
            2,
            null,
            null,
            null,
            null
        ),
        Club(
            creator = User(id = "user", display_name = "Wile E. Coyote"),
            id = "club"
        ),
        "club-book-id",
        badgeColor = R.color.reading_club_badge_5,
        userCanEditMilestones = false
    )
}
