/*
 * Builds the Compose parts of the book detail screen: a header in the book's colour with close and
 * options buttons, the cover card with an optional rating pill, tag chips, the title and author
 * panel, pill-shaped action buttons and a scrollable tab row. The composables hold no screen state
 * of their own; they read a BookDetailState or Book passed in and report taps upward as
 * BookDetailEvent values or plain callbacks. ColorBookTagsBox nests BookCoverBox and
 * StoryGraphTagsRow, while the caller places the other panels. Each preview renders one part with
 * the sample book and state built at the end.
 */
package co.lanvizo.fable.ui.main.book.details

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.Author
import co.lanvizo.data.AuthorSet
import co.lanvizo.data.Book
import co.lanvizo.data.BookEntries
import co.lanvizo.data.CalculatedFields
import co.lanvizo.data.GenreInfo
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.SmallBook
import co.lanvizo.data.SmallBookSeries
import co.lanvizo.data.getAuthorSet
import co.lanvizo.data.getBookCreditsList
import co.lanvizo.data.topThreeTags
import co.lanvizo.reviews.BookDetailRatingPill
import co.lanvizo.reviews.compact.CompactReviewState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.getBackgroundColorOrGrey
import co.lanvizo.ui.hsvValue
import co.lanvizo.ui.withHsvValue
import co.lanvizo.ui.views.CloseButton
import co.lanvizo.ui.views.FableTabItem
import co.lanvizo.ui.views.MoreOptionsButton
import co.lanvizo.ui.views.TabItemView
import co.lanvizo.uiutils.bookCoverAspectRatio
import co.lanvizo.utils.plusWidthParam

/**
 * The cover card spans 30% of its parent's width, and its height then follows from the cover
 * aspect ratio.
 */
private const val BOOK_COVER_WIDTH_FRACTION = 0.3f
/**
 * Read as a percent by RoundedCornerShape: 50% of the shorter side on every corner turns each
 * button into a full pill.
 */
private const val ROUNDED_CORNER_PERCENT = 50
/**
 * Added to the HSV value of the book colour so tag chips are a shade lighter than the header, e.g.
 * a value of 0.45 becomes 0.55.
 */
private const val TAG_LIGHTEN_FACTOR = 0.1f

/**
 * Draws the coloured header behind the rest of the screen. zIndex(-1f) places it beneath siblings
 * in the same parent, so later content can overlap it. It is shifted down by boxHeightPx, which is
 * turned into dp by dividing by the density: 240 px at density 3.0 gives an 80.dp offset. The
 * background comes from the book's colour, or grey when none is found. Close, more-options and
 * cover taps are forwarded to onEvent as BookDetailEvent values.
 */
@Composable
fun ColorBookTagsBox(state: BookDetailState, boxHeightPx: Int, onEvent: (BookDetailEvent) -> Unit) {
    // Pixels per dp, used only for the offset conversion above.
    val density = LocalDensity.current.density
    Box(modifier = Modifier
        .zIndex(-1f)
        .offset(y = (boxHeightPx.dp / density))
        .fillMaxWidth()
        .wrapContentHeight()
        .background(state.book.getBackgroundColorOrGrey()),
        contentAlignment = Alignment.TopStart) {
    // The close and options buttons sit in opposite top corners of the Box. Because they come
    // before the Column, the cover column is drawn on top of them wherever the two overlap.
    CloseButton(
        darkBackground = true,
        modifier = Modifier
            .padding(start = FableDimens.grid1, top = FableDimens.grid1)
            .size(FableDimens.grid5)
            .align(Alignment.TopStart),
        onClick = { onEvent(BookDetailEvent.CloseTap) }
    )
    MoreOptionsButton(
        darkBackground = true,
        modifier = Modifier
        .padding(top = FableDimens.grid1, end = FableDimens.grid1)
        .size(FableDimens.grid5)
        .align(Alignment.TopEnd),
        onClick = {onEvent(BookDetailEvent.MoreOptionsTap)}
    )
        // The cover and the tag chips are centred horizontally below the corner buttons.
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(),
            horizontalAlignment = Alignment.CenterHorizontally){
            BookCoverBox(state, onEvent = onEvent)
            StoryGraphTagsRow(state.book)
        }
    }
}

/**
 * Shows the header with the sample state and a zero offset, so it starts at the top of the
 * preview, and ignores its events.
 */
@Preview
@Composable
fun PreviewColorBookTagsBox() {
    Column(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight(), horizontalAlignment = Alignment.Start) {
        ColorBookTagsBox(testBookDetailState(), 0) {}
    }
}

/**
 * Draws the elevated cover card with rounded corners. Tapping the image sends BookCoverTap. When
 * the state holds both an average rating and a review count, a rating pill is overlaid at the
 * bottom centre, and its own events are wrapped in BookDetailEvent.ReviewEvent before they reach
 * onEvent.
 */
@Composable
fun BookCoverBox(state: BookDetailState, onEvent: (BookDetailEvent) -> Unit) {
    val coverModifier = Modifier
        .padding(top = FableDimens.grid5, bottom = FableDimens.grid3pt5)
        .fillMaxWidth(BOOK_COVER_WIDTH_FRACTION)
        .bookCoverAspectRatio()

    val cardElevation = CardDefaults.cardElevation(defaultElevation = FableDimens.grid2)
    Card(
        modifier = coverModifier,
        shape = RoundedCornerShape(FableDimens.grid1),
        elevation = cardElevation,
    ) {
        // using this box to clip the image and any other child content to rounded corners
        Box(
            modifier =
            Modifier.clip(RoundedCornerShape(FableDimens.grid1)),
            contentAlignment = Alignment.TopStart
        ) {
            // A null or blank cover_image falls back to the bundled placeholder drawable as the
            // request data. The same drawable is also shown while a real cover loads, and Crop
            // fills the card and trims any overflow.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.book?.cover_image?.takeUnless(String::isBlank)?.plusWidthParam()
                        ?: R.drawable.placeholder_book)
                    .placeholder(R.drawable.placeholder_book)
                    .build(),
                contentDescription = state.book?.title,
                modifier = Modifier
                    .fillMaxSize()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple()
                    ) { onEvent(BookDetailEvent.BookCoverTap) },
                contentScale = ContentScale.Crop,
            )
           // Copied into local vals so that the null check below smart-casts them to non-null for
           // the pill's parameters.
           val avgRating = state.averageRating
            val numReviews = state.numReviews
            if (avgRating != null && numReviews != null) {
                // Placed after the image in the same Box, so it is drawn over the cover. The tap
                // ripple is clipped to the rounded corners by the parent Box.
                BookDetailRatingPill(
                    rating = avgRating,
                    numReviews = numReviews,
                    showRateButton = state.showRateButton,
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .padding(bottom = FableDimens.grid1),
                    onEvent = { event -> onEvent(BookDetailEvent.ReviewEvent(event)) }
                )
            }
        }
    }
}

/**
 * Shows the cover card centred in a column with the sample state and an empty event handler.
 */
@Preview
@Composable
fun PreviewBookCoverBox() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.CenterHorizontally
    ) {
        BookCoverBox(testBookDetailState(), {})
    }
}

/**
 * Draws the book's top tags as flat chips that wrap onto new lines and stay centred. If
 * topThreeTags returns an empty list, nothing is drawn, not even the bottom padding. Each chip
 * takes the book's header colour with its HSV value raised by TAG_LIGHTEN_FACTOR, so the chips
 * stand out a little against the header.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun StoryGraphTagsRow(book: Book?) {
    val tags = book.topThreeTags()
    if (tags.isNotEmpty()) {
        FlowRow(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2)
                .fillMaxWidth(), horizontalArrangement = Arrangement.Center
        ) {
            // The chip colour is worked out again for every tag. All chips share the same colour
            // because it depends only on the book.
            tags.forEach { tag ->
                Card(
                    modifier = Modifier
                        .padding(horizontal = FableDimens.gridQuarter)
                        .padding(bottom = FableDimens.gridHalf)
                        .wrapContentSize(),
                    colors = CardDefaults.cardColors(
                        containerColor = book.getBackgroundColorOrGrey().withHsvValue(
                            book.getBackgroundColorOrGrey().hsvValue + TAG_LIGHTEN_FACTOR
                        )
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                ) {
                    StoryGraphTagsRowItem(tag = tag)
                }
            }
        }
    }
}

/**
 * Shows the tag row for the sample book, at the 300 dp preview width that forces wrapping.
 */
@Preview(widthDp = 300)
@Composable
fun PreviewStoryGraphTagsRow() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.Start
    ) {
        StoryGraphTagsRow(book = testBook())
    }
}

/**
 * Gives the row two moods and three genres, so topThreeTags receives more candidates than it can
 * show, and checks how the list is trimmed and wrapped.
 */
@Preview(widthDp = 300)
@Composable
fun PreviewStoryGraphTagsMoreThan3Row() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.Start
    ) {
        val book = testBook()
        val testTags = listOf(
            GenreInfo(name = "Romance", type  = "book"),
            GenreInfo(name = "Sci-fi", type  = "book"),
            GenreInfo(name = "Something", type = "book")
        )
        StoryGraphTagsRow(
            book
                .copy(
                    storygraph_tags = Book.StoryGraphTags(listOf("Mood1", "Mood2")),
                    genres = testTags
                )
        )
    }
}

/**
 * Shows the title, an optional subtitle and the author credits on a white panel. A null book gives
 * an empty title and no other lines. The credits become a clickable row with an arrow, which sends
 * OnAuthorScroll(shouldScroll = true), only when the book has an author set with at least one
 * book. Otherwise they are plain text.
 */
@Composable
fun MainDetailsPanel(book: Book?, onEvent: (BookDetailEvent) -> Unit) {
    // The background comes before the horizontal padding, so the white reaches the panel's full
    // width. animateContentSize smooths height changes, such as a subtitle appearing once the book
    // loads.
    val modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .animateContentSize()
        .background(FableColors.white)
        .padding(horizontal = FableDimens.grid3)
    // The vertical padding is added to the shared chain at this point, so it lies inside the white
    // background along with the horizontal padding.
    Column(modifier = modifier.padding(top = FableDimens.grid4, bottom = FableDimens.grid2),
        horizontalAlignment = Alignment.Start) {
        Text(
            text = book?.title ?: "",
            modifier = Modifier
                .padding(bottom = FableDimens.gridHalf)
                .wrapContentSize(),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.M.copy(fontSize = 36.sp, lineHeight = 36.sp)
        )

        // A subtitle that is blank counts as missing, so no empty line with its padding is left
        // behind.
        val subtitle = book?.subtitle?.takeUnless(String::isBlank)

        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier
                    .padding(bottom = FableDimens.grid1)
                    .wrapContentSize(),
                color = FableColors.graphiteLight,
                style = FableTextStyles.Headers.XS.copy(fontSize = 22.sp, lineHeight = 24.sp)
            )
        }
        // The same blank check applies to the credits string. With no credits, neither the text
        // nor the clickable row is shown.
        val authorCredits = book?.getBookCreditsList()
        val authorCreditsText = authorCredits?.takeUnless(String::isBlank)
        if (authorCreditsText != null) {
            val authorSet = book.getAuthorSet()
            // A set that is missing, or one whose book list is null or empty, gives nothing to
            // scroll to, so the credits stay as plain text with no arrow.
            if (authorSet == null || authorSet.books.isNullOrEmpty()) {
                Text(
                    text = stringResource(R.string.book_detail_by_authors, authorCreditsText),
                    modifier = Modifier.wrapContentSize(),
                    color = FableColors.graphiteLight,
                    style = FableTextStyles.ButtonsLinks.M
                )
            } else {
                // The whole row, text and arrow together, is one click target. The scroll it
                // requests is left to whatever handles the event.
                Row(modifier = Modifier
                    .clickable {
                        onEvent(
                            BookDetailEvent.OnAuthorScroll(
                                shouldScroll = true
                            )
                        )
                    }, horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = stringResource(R.string.book_detail_by_authors, authorCreditsText),
                        modifier = Modifier.wrapContentSize(),
                        color = FableColors.graphiteLight,
                        style = FableTextStyles.ButtonsLinks.M
                    )
                    Spacer(modifier = Modifier.width(FableDimens.grid3Quarters))
                    Icon(
                        painter = painterResource(co.lanvizo.fable.R.drawable.ic_arrow_right),
                        contentDescription = stringResource(R.string.book_details_more_books_by, authorCreditsText),
                        modifier = Modifier.height(FableDimens.grid3Quarters)
                    )
                }
            }
        }
    }
}

@Preview
@Composable
fun PreviewMainDetailsPanel() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.Start
    ) {
        MainDetailsPanel(testBook()) {}
    }
}

/**
 * Pill button with three looks. Enabled and filled gives a graphite fill with white text. Enabled
 * and not filled gives a 1.dp graphite outline on white with graphite text. Disabled gives a light
 * pewter fill with white text, whatever isFilled is. The text style depends only on isFilled. When
 * disabled, the click handler is never attached, so there is no ripple and onClick is not called.
 */
@Composable
fun BookDetailActionButton(modifier: Modifier, text: String, enabled: Boolean = true, isFilled: Boolean = false, onClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    val backShape = remember { RoundedCornerShape(ROUNDED_CORNER_PERCENT) }
    // Keyed on both flags, so the background modifier is rebuilt only when the enabled or filled
    // look actually changes.
    val backModifier = remember(enabled, isFilled) {
        when {
            enabled && isFilled -> Modifier.background(FableColors.graphite, backShape)
            enabled && !isFilled -> Modifier
                .border(1.dp, FableColors.graphite, backShape)
                .background(FableColors.white, backShape)
            else -> Modifier.background(FableColors.pewterGreyLight, backShape)
        }
    }

    val textColor = remember(enabled, isFilled) {
        when {
            enabled && isFilled -> FableColors.white
            enabled && !isFilled -> FableColors.graphite
            else -> FableColors.white
        }
    }

    // Not remembered, because this only picks one of two existing styles.
    val textStyle = when {
        isFilled -> FableTextStyles.ButtonsLinks.M
        else -> FableTextStyles.ButtonsLinks.L
    }

    // The clip comes before clickable so the ripple stays inside the pill. appendIf adds the click
    // handler only while enabled is true.
    val actionModifier = modifier
        .clip(backShape)
        .appendIf(enabled) {
            clickable(
                interactionSource = interactionSource,
                indication = ripple()
            ) { onClick() }

        }
    // The padding follows the click and background modifiers, so the padded area is both tappable
    // and filled.
    Box(
        modifier = actionModifier.then(backModifier)
            .padding(horizontal = FableDimens.grid3, vertical = FableDimens.grid2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}
/**
 * An always-enabled filled pill with graphite background and large white text. It has vertical
 * padding only, so its width comes from the modifier the caller passes in.
 */
@Composable
fun BookDetailCustomActionButton(modifier: Modifier, text: String, onClick: () -> Unit) {
    val interactionSource =  remember { MutableInteractionSource() }
    val backShape = remember { RoundedCornerShape(ROUNDED_CORNER_PERCENT) }
    val backModifier = Modifier.background(FableColors.graphite, backShape)

    val textColor = FableColors.white
    val textStyle = FableTextStyles.ButtonsLinks.L
    val actionModifier = modifier
        .clip(backShape)
        .clickable(
            interactionSource = interactionSource,
            indication = ripple()
        ) { onClick() }
    // As in BookDetailActionButton, the clip and click handler wrap the background, and the
    // padding lies inside both.
    Box(
        modifier = actionModifier.then(backModifier)
            .padding(vertical = FableDimens.grid2),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = text,
            color = textColor,
            style = textStyle
        )
    }
}

/**
 * A horizontally scrollable row of tabs. The caller owns scrollState and selectedTab, so it can
 * keep or drive the scroll position and the selection. A tab is highlighted when it equals
 * selectedTab, and a null selection highlights none.
 */
@Composable
fun BookDetailTabsRow(
    book: Book?,
    scrollState: ScrollState,
    selectedTab: BookDetailTabItem?,
    onTabClick: (BookDetailTabItem) -> Unit,
) {
    // The tab list is rebuilt only when a different book value arrives.
    val tabs = remember(book) { BookDetailTabItem.tabsForBook() }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .horizontalScroll(scrollState)
            .background(FableColors.white)
            .padding(horizontal = FableDimens.grid3),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        // Each tab shows a divider except the last one. The tab click is cast back to
        // BookDetailTabItem, which holds because every item given to TabItemView comes from this
        // list.
        tabs.forEachIndexed { index, tab ->
            TabItemView(
                item = tab,
                selected = selectedTab == tab,
                showDivider = index != tabs.lastIndex,
                modifier = Modifier
                    .wrapContentHeight()
                    .padding(bottom = FableDimens.grid1),
                dividerWidth = FableDimens.grid2,
                cap = StrokeCap.Round,
                onTabClick = { tab: FableTabItem -> onTabClick(tab as BookDetailTabItem) },
            )
        }
    }
}

/**
 * Shows the tab row for the sample book, with ABOUT selected and a no-op click handler.
 */
@Preview(showBackground = true)
@Composable
fun PreviewBookDetailTabRow() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight(), horizontalAlignment = Alignment.Start
    ) {
        BookDetailTabsRow(
            testBook(),
            rememberScrollState(),
            BookDetailTabItem.ABOUT,
            { }
        )
    }
}

/**
 * Sample state used by the previews: the sample book marked free, an unknown ownership status, a
 * 4.5 average rating, the ABOUT tab and an empty review list that is not loading.
 */
fun testBookDetailState() = BookDetailState(
    book = testBook().copy(is_free = true),
    ownedBookType = OwnedBook.Status.Unknown,
    averageRating = 4.5f,
    selectedTabItem = BookDetailTabItem.ABOUT,
    reviewState = CompactReviewState(reviews = emptyList(), isLoadingVisible = false)
)

/**
 * Sample book used by the previews. It has two authors, one series entry, an author set holding
 * one book, story tags with moods and a genre, plus summaries and tropes, so every panel above has
 * content to render.
 */
fun testBook(): Book = Book(
    authors = listOf(
        Author(name = "Wilson Rawls"),
        Author(name = "Rawls Wilson")
    ),
    description = "Billy has long dreamt of owning not one, but two, dogs. So when he’s finally able to save up enough money for two pups to call his own—Old Dan and Little Ann—he’s ecstatic. It doesn’t matter that times are tough; together they’ll roam the hills of the Ozarks.\n\nSoon Billy and his hounds become the finest hunting team in the valley. Stories of their great achievements spread throughout the region, and the combination of Old Dan’s brawn, Little Ann’s brains, and Billy’s sheer will seems unbeatable. But tragedy awaits these determined hunters—now friends—and Billy learns that hope can grow out of despair, and that the seeds of the future can come from the scars of the past.",
    id = "id",
    isbn = "isbn",
    published_date = "2024-04-01",
    title = "Where the red fern grows",
    price_usd = "12.99",
    calculated_fields = CalculatedFields(null, null, null, null, null, 2),
    series = listOf(
        SmallBookSeries(
            id = "small-book-series",
            title = "Middle Earth",
            entries = listOf(
                BookEntries(
                    book = SmallBook(
                        id = "small-book-id",
                        title = "The Hobbit",
                        cover_image_small = "9780547951973.jpg?w=600"
                    ),
                    sort_value = 0f
                )
            )
        ),
    ),
    review_count = 1234,
    fable_summary = "A book about a boy and his two doggos. They're very good doggos.",
    author_set = listOf(
        AuthorSet(
            name = "Wilson Rawls",
            books = listOf(
                SmallBook(
                    id = "small-book-id",
                    title = "The Hobbit",
                    cover_image_small = "9780547951973.jpg?w=600"
                )
            )
        )
    ),
    storygraph_tags = Book.StoryGraphTags(
        moods = listOf("Exciting", "Suspenseful"),
        genres = listOf("Adventure")
    ),
    ai_summary = "This is a paragraph that was generated by an AI to be a shorter description.",
    tropes = listOf(
        "Enemies to Lovers",
        "Second Chance Romance",
        "Insta-Love",
        "Opposites Attract"
    )
)
