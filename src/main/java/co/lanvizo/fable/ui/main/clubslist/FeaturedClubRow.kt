/*
 * Draws a horizontal strip of club cards for one club list and turns taps into navigation actions
 * through a caller-supplied dispatch function. FeaturedClubRow shows the list title, then one
 * FeaturedClubCard per club, then, if the list reports loading or a fetch error, one extra
 * card-sized cell holding a spinner or an error icon. Each card stacks a creator image, an
 * overlapping book cover and a FeaturedClubContentArea with moderator text, title and member
 * stats. Taps on a card dispatch ClubSelected, while taps on its cover dispatch GoToBookDetail
 * instead. The preview at the end feeds four lists through the row so the loaded, loading and
 * error layouts can be checked side by side.
 */
package co.lanvizo.fable.ui.main.clubslist

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.constraintlayout.compose.ConstraintLayout
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ClubList
import co.lanvizo.data.User
import co.lanvizo.data.isPremium
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.toNameAction
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.uiutils.BookCoverConstants
import co.lanvizo.utils.collapseThousands
import co.lanvizo.utils.plusWidthParam
import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * A row representing a [ClubList]: a heading, followed by a horizontally-scrolling collection of cards,
 * each corresponding to a [Club] in the list, plus a loading or error indicator when applicable.
 */
@Composable
fun FeaturedClubRow(clubList: ClubList, color: Int, dispatch: (Any) -> Unit) {
    // animateContentSize comes before background, so when the row's height changes (for example
    // when the loading cell is replaced by cards) the height animates and the background fills the
    // animated size.
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .animateContentSize()
            .background(colorResource(color))
    ) {
        // The list title sits above the cards with its own padding and a 22sp override of the XS
        // header style.
        Text(
                text = clubList.title,
                    modifier = Modifier.padding(
                    start = FableDimens.grid3, top = FableDimens.grid2,
                    end = FableDimens.grid2, bottom = FableDimens.grid1pt5
            ),
                color = FableColors.Legacy.graphiteDark,
                style = FableTextStyles.Headers.XS.copy(fontSize = 22.sp, letterSpacing = (-0.02).sp)
        )

        // The scroll state is remembered, so the horizontal scroll position survives recomposition
        // of this row.
        val row1State = rememberScrollState()
        // Padding is applied after horizontalScroll, so the start inset belongs to the scrolled
        // content and scrolls away with the first card rather than staying fixed.
        Row(
                modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .horizontalScroll(row1State)
                            .padding(start = FableDimens.grid3)
        ) {
            // Real cards come first; any loading or error cell is appended after them in the same
            // scrolling row.
            clubList.clubs.forEach { FeaturedClubCard(it, dispatch = dispatch) }

                // Loading state
            if (clubList.isLoading()) Box(contentAlignment = Alignment.Center) {
                // An invisible (alpha 0) card gives the box the exact size of a real card, so the
                // spinner is centred where a card would be and the row keeps its height. Its empty
                // dispatch lambda means a tap on the hidden card does nothing.
                FeaturedClubCard(Club(id = "placeholder-club"), Modifier.alpha(0f)) {}
                // The spinner is drawn on top of the invisible card because it is declared after
                // it in the Box.
                LoadingView()

                // Error state if something went wrong
            } else if (clubList.hasFetchError()) Box(contentAlignment = Alignment.Center) {
                // This uses the same invisible-card sizing trick as the loading cell, so the error
                // icon is centred in a card-sized slot.
                FeaturedClubCard(Club(id = "placeholder-club"), Modifier.alpha(0f)) {}
                // A red grid4-sized icon with an error content description marks the failed fetch.
                Icon(
                    painter = painterResource(R.drawable.ic_error),
                    contentDescription = stringResource(R.string.error_fetching_featured_club_lists),
                    modifier = Modifier.size(FableDimens.grid4), tint = FableColors.Legacy.errorRed
                )
            }
        }
    }
}



/**
 * One card is 224dp wide. The caller's modifier is applied first, so a caller's alpha or other
 * effects cover the whole card, and the end padding, which comes before the width, adds grid2 of
 * spacing outside those 224dp. A tap anywhere not handled by the book cover dispatches
 * ClubSelected with the club id and the ClubDirectory origin.
 */
@Composable
fun FeaturedClubCard(club: Club, modifier: Modifier = Modifier, dispatch: (Any) -> Unit) {
    ConstraintLayout(modifier = modifier
            .padding(end = FableDimens.grid2)
            .width(224.dp)
            .wrapContentHeight()
            .clickable { dispatch(FableNavigation.ClubSelected(club.id, AnalyticsOrigin.ClubDirectory)) }
    ) {
        // These four references tie the image, cover, content area and premium label together in
        // the constraint layout.
        val (profileImage, bookCover, contentArea, premiumLabel) = createRefs()

        // The image fills the 224dp width, and an aspect ratio of 1.1 makes it about 203.6dp tall
        // (224 / 1.1), clipped to rounded corners. It is pinned to the parent's top and to the
        // content area's top.
        val profileImageModifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1.1f).clip(RoundedCornerShape(FableDimens.grid1pt5))
                .constrainAs(profileImage) { top.linkTo(parent.top); bottom.linkTo(contentArea.top) }
        // When the creator has no pic, the request data is null. When display_name is null, the
        // content description is built with an empty name.
        AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                     .data(club.creator.pic?.plusWidthParam())
                     .placeholder(R.drawable.placeholder_book)
                     .build(),
                    contentDescription = stringResource(R.string.content_description_persons_profile_picture, club.creator.display_name ?: ""),
                    modifier = profileImageModifier,
                    contentScale = ContentScale.Crop
            )

        // The label is linked to the parent's top and start, like the image, and is declared after
        // it, so it is drawn over the image's top-left corner with grid2 of inset. It only appears
        // when club.isPremium is true.
        if (club.isPremium) PremiumLabel(
            modifier = Modifier
                .padding(start = FableDimens.grid2, top = FableDimens.grid2)
                .constrainAs(premiumLabel) { top.linkTo(parent.top); start.linkTo(parent.start) }
        )

        // The content area's top is linked to the image's bottom, so it starts directly under the
        // creator image.
        FeaturedClubContentArea(
            club = club,
            modifier = Modifier
                .constrainAs(contentArea) { top.linkTo(profileImage.bottom) })

        // The cover is inset grid2 from the card's start edge.
        val bookCoverModifier =  Modifier
                .padding(start = FableDimens.grid2)
            .constrainAs(bookCover) {
                // Linking both top and bottom to the image's bottom centres the cover on that
                // edge. For a 114dp cover, that puts 57dp above the edge and 57dp below it before
                // the offset is applied.
                top.linkTo(profileImage.bottom)
                bottom.linkTo(profileImage.bottom)
                start.linkTo(parent.start)
            }
        // The -40dp offset only moves where the cover is drawn, not its layout slot. With 114dp
        // height it ends up 97dp above the image edge and 17dp below, overlapping the content
        // area. Its width follows from BOOK_COVER_ASPECT_RATIO. The inner clickable takes taps on
        // the cover before the card's clickable does, so a tap opens the book detail. When the
        // club has no current book id, the tap dispatches nothing.
        AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(club.current_book?.cover_image?.plusWidthParam())
                    .placeholder(R.drawable.placeholder_book)
                    .build(),
                contentDescription = stringResource(R.string.content_description_cover_for_book, club.current_book?.title ?: ""),
                modifier = bookCoverModifier
                        .offset(y = -(40).dp)
                        .height(114.dp)
                        .aspectRatio(BookCoverConstants.BOOK_COVER_ASPECT_RATIO)
                        .border(2.dp, FableColors.Legacy.white, RoundedCornerShape(FableDimens.grid1))
                        .clip(RoundedCornerShape(FableDimens.grid1))
                        .background(FableColors.Legacy.white)
                        .clickable { club.current_book?.id?.let { dispatch(FableNavigation.GoToBookDetail(it)) } },
                contentScale = ContentScale.Crop
        )
    }

}


/**
 * The content area is a column of three parts: a one-line moderator text, a fixed-height title,
 * and a scrollable row with the member count and labels.
 */
@Composable
fun FeaturedClubContentArea(club: Club, modifier: Modifier = Modifier) {
    Column(
            modifier = modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(top = FableDimens.grid3, bottom = FableDimens.grid1pt5),
    ) {
        Text(
                text = buildAnnotatedString {
                    // The text comes from toNameAction using the moderator type, the creator's
                    // name and moderator_count. The bold range always starts at index 0 and spans
                    // the name length, plus the count's digits and 2 more characters when there is
                    // more than one moderator. For example, with the name "Sam Rowan" (9
                    // characters) and moderator_count 2, the first 9 + 1 + 2 = 12 characters are
                    // bold. With one moderator, only the first 9 are bold.
                    this.append(club.moderatorType.toNameAction(LocalContext.current.resources, club.creator.display_name, club.moderator_count))
                    // Bold the moderator name, plus the moderator count prefix when there are several moderators
                    addStyle(SpanStyle(fontWeight = FontWeight.Bold), 0, (club.creator.display_name ?: "").length + if (club.moderator_count > 1) (club.moderator_count.toString().length +2) else 0)
                },
                    modifier = Modifier.padding(horizontal = FableDimens.grid1pt5),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = FableTextStyles.ButtonsLinks.M.copy(fontWeight = FontWeight.Normal),
            )

        // The title height is fixed at 44sp converted to dp, so it scales with the font scale and
        // reserves the same space whether the title has one line or two. This keeps the stats rows
        // of neighbouring cards aligned. A null title shows as empty text.
        Text(
                text = club.title ?: "",
                    modifier = Modifier
                                .padding(horizontal = FableDimens.grid1pt5, vertical = FableDimens.gridHalf)
                                .height(with(LocalDensity.current) { 44.sp.toDp() }),
                    color = FableColors.Legacy.blackSwan,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = FableTextStyles.Headers.XXS.copy(letterSpacing = (-0.4).sp)
            )

        // Each content area keeps its own remembered scroll state, so the stats and labels of one
        // card scroll independently of the other cards.
        val labelRowState = rememberScrollState()
        Row(
                modifier = Modifier
                        .padding(top = FableDimens.gridHalf)
                        .wrapContentWidth()
                        .horizontalScroll(labelRowState)
                        .padding(horizontal = FableDimens.grid1pt5),
                verticalAlignment = Alignment.CenterVertically
        ) {
            // A 12dp family icon, with 2dp of spacing after it, marks the member count.
            Icon(
                    painter = painterResource(R.drawable.ic_family),
                    contentDescription = stringResource(R.string.members),
                    modifier = Modifier.padding(end = 2.dp).size(12.dp), tint = FableColors.pewterGreyLight
            )

            // When memberCount is null, the text is empty and only the icon remains.
            Text(
                    text = club.memberCount?.collapseThousands(LocalContext.current.resources) ?: "",
                    color = FableColors.pewterGreyLight,
                    fontSize = 10.sp,
                    style = FableTextStyles.Labels.S
            )

            // A grid1 gap separates the member count from the labels.
            Spacer(Modifier.width(FableDimens.grid1))
            // The club is passed to ClubLabelRow with hidePremium = false.
            ClubLabelRow(club, hidePremium = false)
        }
    }
}



// Preview of featured club rows in loaded, loading and error states.

@Composable
fun PreviewDirectoryEmptyState() {
    // The sample data has four lists. The first two share the same three clubs but vary
    // moderator_type, moderator_count and labels. The last two have no clubs and differ only in
    // the third argument (-1L vs 0L), so they show whichever of the loading or error cells that
    // value selects.
    val clubLists = listOf(
            ClubList(
                    "Popular Clubs",
                    listOf(
                            Club(
                                    "Dangerous Women Book Club",
                                    User(display_name = "Robin Reads", id = "a-b-c-d",
                                        pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "1-2-3-4",
                                    memberCount = 1800
                            ),
                            Club(
                                    "Sam Rowan's Extended Book Club",
                                    User(display_name = "Sam Rowan", id = "b-c-d-e",
                                            pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "2-3-4-5",
                                    memberCount = 107,
                                    moderator_type = "coach"
                            ),
                            Club(
                                    "Fantasy and Frens Book Club",
                                    User(display_name = "Maren Holt", id = "c-d-e-f",
                                            pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "3-4-5-6",
                                    memberCount = 123,
                                    labels = listOf("career")
                            )
                    ),
                    0L
                ),
            ClubList(
                    "Trending on BookTok",
                    listOf(
                            Club(
                                    "Dangerous Women Book Club",
                                    User(display_name = "Robin Reads", id = "a-b-c-d",
                                        pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "1-2-3-4",
                                    memberCount = 1800,
                                    labels = listOf("career"),
                            ),
                            Club(
                                    "Sam Rowan's Extended Book Club",
                                    User(display_name = "Sam Rowan", id = "b-c-d-e",
                                            pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "2-3-4-5",
                                    memberCount = 107,
                                    moderator_count = 2,
                                    labels = listOf("career")
                            ),
                            Club(
                                    "Fantasy and Frens Book Club",
                                    User(display_name = "Maren Holt", id = "c-d-e-f",
                                            pic = "https://cdn.example/profile_pics/sample-profile.jpg"
                                    ),
                                    current_book = Book(
                                            id = "z-y-x-w",
                                            cover_image = "https://images.example/covers/sample-cover.jpg"),
                                    id = "3-4-5-6",
                                    memberCount = 123,
                                    labels = listOf("career")
                            )
                    ),
                    0L
            ),
            ClubList(
                    "Perpetually loading",
                    listOf(),
                    -1L
            ),
            ClubList(
                    "Perpetually broken",
                    listOf(),
                    0L
            )
    )

    // The vertical padding sits outside verticalScroll, so it stays fixed around the scrolling
    // content on the grey background.
    Column(
            modifier = Modifier
                    .fillMaxWidth()
                    .background(FableColors.Legacy.greyLight)
                    .padding(vertical = FableDimens.grid2)
                    .verticalScroll(rememberScrollState())
    ) {
        // Row backgrounds alternate by index: even indices (0, 2) get white and odd ones (1, 3)
        // get pearl_ultra_light. The empty dispatch makes taps in the preview do nothing.
        clubLists.forEachIndexed { index, clubList ->
            FeaturedClubRow(clubList, if (index.rem(2) == 0) R.color.white else R.color.pearl_ultra_light) {}
        }
    }
}
