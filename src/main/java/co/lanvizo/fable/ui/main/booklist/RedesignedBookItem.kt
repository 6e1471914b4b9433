/*
 * Renders one book-list entry as a Compose row, with a cover card on the left and a column of
 * title, credit line, overflow button, summary, tags, review stars and a reading-dates pill on the
 * right. Everything is read from BookListDetailBookState, and no remembered state is kept. Every
 * tap is reported by calling onEvent with a BookListDetailEvent. RedesignedBookItem copies the
 * cover-related fields into a BookCoverState for BookCoverCard. It passes the start/finish CTA to
 * ReadDates, which switches to RereadDatePills when rereads are enabled. The preview functions
 * push copies of previewBook through this same path.
 */
package co.lanvizo.fable.ui.main.booklist

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ActivityObject
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.data.BookStartFinishedDateCta
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.getNetworksCreditList
import co.lanvizo.data.getSeriesTitle
import co.lanvizo.data.getStartFinishedDates
import co.lanvizo.data.hasReviewOrRating
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.bookstore.CompactStarRatingPill
import co.lanvizo.fable.ui.main.bookstore.StarRatingState
import co.lanvizo.fable.ui.main.book.getActionButtonProperties
import co.lanvizo.textresource.TextResource
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.ColorableStarRow
import co.lanvizo.uiutils.BookCover
import co.lanvizo.utils.parseAsColor
import com.aghajari.compose.text.fromHtml

/**
 * Sample book shared by every preview below; each preview copies it and overrides only the
 * reading, rating or date fields it needs. background_color is a hex string that BookCoverCard
 * turns into the card colour through parseAsColor.
 */
private val previewBook = Book(
    authors = listOf(
        Author(name = "Jordan Example")
    ),
    background_color = "#ff8900",
    content_rating = "TV-PG",
    description = "some description",
    id = "id",
    title = "Some random title that's long enough to cause a wrap",
    ai_summary = "Long AI summary about the book to cause some wrapping. Max lines should be 5 lines, and an ellipsis should show at the end. The summary will be the ai summary or the description if the ai summary is unavailable",
    storygraph_tags = Book.StoryGraphTags(
        moods = listOf("Happy"),
        contentWarnings = listOf("Something"),
    )
)

/**
 * Lays out a single list row and turns every tap into an onEvent call; it never mutates the state.
 * The row and the cover both send Detail, while the overflow button, star row and date pill send
 * their own events.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RedesignedBookItem(
    state: BookListDetailBookState,
    modifier: Modifier = Modifier,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(FableDimens.grid1)
            .clickable {
                // A tap anywhere on the row that is not taken by an inner clickable element opens
                // the book detail.
                onEvent(BookListDetailEvent.Detail(book = state.book))
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // The cover gets its own state object; note that listUserId is passed as userId, which the
        // rating pill later puts into OpenReviewEditor.
        BookCoverCard(
            state = BookCoverState(
                book = state.book,
                review = state.review,
                userId = state.listUserId,
                readingProgressText = state.readingProgressText,
                showProgress = state.showProgress,
                isCurrentUserList = state.isCurrentUserList,
                showBookRating = state.showBookRating,
            ),
            onEvent = onEvent
        )
        // Fixed gap between the fixed-size cover card and the text column.
        Spacer(Modifier.width(FableDimens.grid2))
        // weight(1f) gives this column all width left over after the cover, so long text wraps
        // instead of pushing the row wider.
        Column(
            Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The inner weight keeps the overflow button at its fixed size at the right edge
                // while the title and credit text take the rest and ellipsize after two lines.
                Column(
                    Modifier.weight(1f),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Only listType "book" shows the book title; any other value, for example
                    // "watch", shows getSeriesTitle() instead. orEmpty() turns a null result into
                    // an empty line rather than failing.
                    Text(
                        text = (if (state.listType == "book") state.book.title else state.book.getSeriesTitle())
                            .orEmpty(),
                        color = FableColors.graphite,
                        style = FableTextStyles.Headers.XXS,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                    Spacer(Modifier.height(FableDimens.gridHalf))
                    // takeIf yields null for any listType other than "watch", so the elvis falls
                    // back to the first author's name. For "watch" the fallback also applies when
                    // getNetworksCreditList() returns null, and no authors gives an empty string.
                    Text(
                        text = state.book.takeIf { state.listType == "watch" }
                            ?.getNetworksCreditList()
                            ?: state.book.authors?.firstOrNull()?.name.orEmpty(),
                        color = FableColors.pewterGrey,
                        style = FableTextStyles.Body.S,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                    )
                }
                Spacer(Modifier.width(FableDimens.gridHalf))
                // Overflow button that asks the screen to show the per-book menu; its size is
                // fixed to grid2pt5 so it does not grow the header row.
                IconButton(
                    onClick = {
                        onEvent(
                            BookListDetailEvent.OverflowMenuBook(
                                book = state.book
                            )
                        )
                    },
                    modifier = Modifier
                        .size(FableDimens.grid2pt5),
                    content = {
                        Icon(
                            painter = painterResource(R.drawable.vertical_overflow_menu),
                            tint = FableColors.pewterGrey,
                            contentDescription = stringResource(R.string.show_menu),
                        )
                    }
                )
            }
            // The summary is shown only when it is non-empty and showDescription is set. It passes
            // through fromHtml().toString(), so markup is reduced to plain text and styling is
            // dropped before the five-line ellipsis is applied.
            if (state.getSummary().isNotEmpty() && state.showDescription) {
                Spacer(Modifier.height(FableDimens.grid2))
                Text(
                    text = state.getSummary().fromHtml().toString(),
                    style = FableTextStyles.Body.S,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                )
            }
            // Tags are drawn only when both enabled and present. FlowRow wraps them onto extra
            // lines when they do not fit the column width.
            if (state.showTags && state.tags.isNotEmpty()) {
                Spacer(Modifier.height(FableDimens.grid1pt5))
                FlowRow(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalArrangement = Arrangement.spacedBy(FableDimens.gridHalf),
                ) {
                    // Modifier order matters here: the first padding is space outside the pill,
                    // which separates wrapped rows, then the rounded background is drawn, then the
                    // inner padding sits inside the pill around the text.
                    state.tags.forEach { tag ->
                        Text(
                            modifier = Modifier
                                .padding(vertical = FableDimens.gridHalf)
                                .background(
                                    color = FableColors.black10Alpha,
                                    shape = RoundedCornerShape(FableDimens.grid2pt5)
                                )
                                .padding(
                                    horizontal = FableDimens.grid1,
                                    vertical = FableDimens.gridHalf
                                ),
                            text = tag,
                            style = FableTextStyles.Labels.M,
                            color = FableColors.graphite,
                            maxLines = 1,
                        )
                    }
                }
            }
            // The whole star row is one tap target that opens the review editor. Read-only mode
            // comes from isReviewReadOnly, and hasReview from the book's hasReviewOrRating().
            if (state.showReviewStars) {
                Spacer(Modifier.height(FableDimens.grid2pt5))
                Row(
                    modifier = Modifier
                        .clickable {
                            onEvent(
                                BookListDetailEvent.OpenReviewEditor(
                                    book = state.book,
                                    review = state.review,
                                    userId = state.listUserId,
                                    isReadOnly = state.isReviewReadOnly,
                                    hasReview = state.book.hasReviewOrRating()
                                )
                            )
                        },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // A missing review or a null rating is drawn as zero stars, so the row still
                    // appears with empty stars.
                    ColorableStarRow(
                        rating = state.review?.rating ?: 0f,
                        color = FableColors.graphite,
                    )
                    // Maps the label choice to text; a null ratingLabel yields no label, and the
                    // spacer below is skipped along with it.
                    val rateLabel = when (state.ratingLabel) {
                        RatingLabel.AddReview -> stringResource(R.string.add_review)
                        RatingLabel.ReadReview -> stringResource(R.string.read_review)
                        null -> null
                    }

                    if (rateLabel != null) {
                        Spacer(Modifier.width(FableDimens.grid1pt5))
                        Text(
                            text = rateLabel,
                            style = FableTextStyles.Labels.L,
                            color = FableColors.graphiteLight,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                }
            }
            // Nothing is added when the state has no CTA. When a CTA exists the spacer is always
            // added, even if the pill itself is then skipped because textRes is null.
            state.startFinishedDateCta?.let { cta ->
                Spacer(Modifier.height(FableDimens.grid1))
                // Only a CTA with a string resource reaches ReadDates, which relies on textRes
                // being non-null through its !! calls.
                cta.textRes?.let {
                    ReadDates(cta, state, onEvent)
                }
            }
        }
    }
}

/**
 * Draws the start/finished date pill from the CTA. Its precondition is a non-null cta.textRes,
 * which the caller checks. The number of format arguments follows the dates present: both dates
 * give two, only a finished date gives one, and any other case, including a start date without a
 * finished date, gives none. The pill is tappable only on the current user's list, where it sends
 * StartFinishedDate. The focused flag switches the text from blue to graphite.
 */
@Composable
private fun ReadDates(
    cta: BookStartFinishedDateCta,
    state: BookListDetailBookState,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    // If allowed to reread, use reread pill style
    if (cta.enableRereads) {
        RereadDatePills(cta, state, onEvent = onEvent)
    } else {
        val textRes = cta.textRes
        val text: String
        // Example: startDate "2024-07-09" with finishedDate "2024-07-10" formats textRes with both
        // values in that order.
        if (cta.startDate != null && cta.finishedDate != null) {
            text = stringResource(
                textRes!!,
                cta.startDate!!,
                cta.finishedDate!!,
            )
        } else if (cta.finishedDate != null) {
            text = stringResource(
                textRes!!,
                cta.finishedDate!!,
            )
        } else {
            text = stringResource(textRes!!)
        }
        // The background is clipped to a rounded shape before it is drawn. Padding is applied both
        // before and after the optional clickable, so the tap area lies inside the outer padding
        // and the text has double inset.
        Text(
            modifier = Modifier
                .clip(RoundedCornerShape(FableDimens.grid2pt5))
                .background(FableColors.pearlUltraLight)
                .padding(horizontal = FableDimens.grid1, vertical = FableDimens.gridHalf)
                .appendIf(state.isCurrentUserList) {
                    clickable {
                        onEvent(
                            BookListDetailEvent.StartFinishedDate(
                                state.book
                            )
                        )
                    }
                }
                .padding(horizontal = FableDimens.grid1, vertical = FableDimens.gridHalf),
            text = text,
            style = FableTextStyles.Labels.M.copy(fontWeight = FontWeight.Medium),
            color = if (cta.focused) FableColors.graphite else FableColors.blue,
            maxLines = 2,
        )
    }
}

/**
 * Draws the reading-dates area used when rereads are enabled. Its source is the book's
 * reading_status list, not the dates on the CTA. A book read at least once shows a date or count
 * pill followed by a separate add pill. A book never read shows one pill with a tinted add icon
 * and the CTA text. The whole group is one tap target on the current user's list.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun RereadDatePills(
    startFinishedDateCta: BookStartFinishedDateCta,
    state: BookListDetailBookState,
    modifier: Modifier = Modifier,
    onEvent: (BookListDetailEvent) -> Unit = {},
) {
    // Number of times the book was read is reading_status.size
    val rereads = state.book.reading_status?.size ?: 0
    // More than one reading_status entry replaces the dates with a count. For example, two entries
    // format read_x_times with 2.
    val datePillText = if (rereads > 1) {
        stringResource(
            co.lanvizo.redux.R.string.read_x_times,
            rereads,
        )
    } else {
        // With zero or one entry, only the first entry's dates are read. With zero entries both
        // are null, so the no-argument text is used.
        val startDate = state.book.reading_status?.firstOrNull()?.start_reading_at
        val endDate = state.book.reading_status?.firstOrNull()?.finished_reading_at
        if (startDate != null && endDate != null) {
            stringResource(
                startFinishedDateCta.textRes!!,
                startDate,
                endDate,
            )
        } else if (endDate != null) {
            stringResource(
                startFinishedDateCta.textRes!!,
                startFinishedDateCta.finishedDate!!
            )
        } else {
            stringResource(startFinishedDateCta.textRes!!)
        }
    }
    // appendIf attaches the click to the whole FlowRow, so tapping either pill sends the same
    // StartFinishedDate event. On other users' lists nothing is tappable.
    FlowRow(
        modifier = modifier.appendIf(state.isCurrentUserList) {
            clickable {
                onEvent(BookListDetailEvent.StartFinishedDate(state.book))
            }
        },
        horizontalArrangement = Arrangement.spacedBy(FableDimens.grid1pt5),
        verticalArrangement = Arrangement.Center,
    ) {
        // rereads > 0 means at least one reading_status entry exists, so the existing dates or
        // count are shown and a separate add pill follows.
        if (rereads > 0) {
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(FableDimens.grid2pt5))
                    .background(FableColors.pearlUltraLight)
                    .padding(horizontal = FableDimens.grid1),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The recycle icon appears only in the count case (more than one read), with a
                // quarter-grid gap before the text.
                if (rereads > 1) {
                    Image(
                        painter = painterResource(id = R.drawable.recycle),
                        contentDescription = stringResource(id = R.string.rereads_recycle_symbol)
                    )
                    Spacer(modifier = Modifier.width(FableDimens.gridQuarter))
                }
                Text(
                    modifier = Modifier.padding(vertical = FableDimens.gridHalf),
                    text = datePillText,
                    style = FableTextStyles.Labels.M.copy(fontWeight = FontWeight.Medium),
                    color = if (startFinishedDateCta.focused) FableColors.graphite else FableColors.blue,
                    maxLines = 2,
                )
            }
            // Stand-alone add pill drawn next to the dates pill, using the same rounded pearl
            // background so the two look like siblings in the FlowRow.
            Image(
                modifier = Modifier
                    .wrapContentHeight()
                    .clip(RoundedCornerShape(FableDimens.grid2pt5))
                    .background(FableColors.pearlUltraLight)
                    .padding(horizontal = FableDimens.grid1, vertical = FableDimens.gridHalf),
                painter = painterResource(id = R.drawable.add),
                contentDescription = stringResource(id = R.string.add)
            )
        } else {
            // One colour is computed once and used for both the icon tint and the text, so they
            // always match the focused state.
            val textColor =
                if (startFinishedDateCta.focused) FableColors.graphite else FableColors.blue
            Row(
                modifier = Modifier
                    .clip(RoundedCornerShape(FableDimens.grid2pt5))
                    .background(FableColors.pearlUltraLight)
                    .padding(horizontal = FableDimens.grid1),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Image(
                    modifier = Modifier
                        .wrapContentHeight()
                        .clip(RoundedCornerShape(FableDimens.grid2pt5))
                        .background(FableColors.pearlUltraLight)
                        .padding(vertical = FableDimens.gridHalf),
                    painter = painterResource(id = R.drawable.add),
                    contentDescription = stringResource(id = R.string.add),
                    colorFilter = ColorFilter.tint(
                        textColor
                    )
                )
                Spacer(modifier = Modifier.width(FableDimens.gridQuarter))
                Text(
                    modifier = Modifier.padding(vertical = FableDimens.gridHalf),
                    text = datePillText,
                    style = FableTextStyles.Labels.M.copy(fontWeight = FontWeight.Medium),
                    color = textColor,
                    maxLines = 2,
                )
            }
        }
    }
}

/**
 * Preview of a current-user finished list with a 5.0 rating and no dates. The CTA text therefore
 * takes no arguments, and the cover pill shows the rating. showProgress is left at its default
 * here.
 */
@Preview
@Composable
fun RedesignedBookItemFinishedCurrentUserListNoDatesPreview() {
    val book = previewBook.copy(user_rating = 5.0f)
    RedesignedBookItem(
        state = BookListDetailBookState(
            book = book,
            listUserId = "userId",
            isCurrentUserList = true,
            actionButtonProperties = book.getActionButtonProperties(OwnedBook.Status.Owned),
            showReviewStars = true,
            ratingLabel = null,
            showBookRating = true,
            readingProgressText = TextResource.fromText("13%"),
            listType = "book",
            startFinishedDateCta = book.getStartFinishedDates(
                currentUserList = true,
                isFinishedList = true,
            ),
        ),
        onEvent = { },
    )
}

/**
 * Preview with only a finished date, so getStartFinishedDates supplies a single-date CTA.
 * showProgress is on, so the "13%" label appears on the cover.
 */
@Preview
@Composable
fun RedesignedBookItemFinishedCurrentUserListFinishedDatePreview() {
    val book = previewBook.copy(finished_reading_at = "2024-07-10")
    RedesignedBookItem(
        state = BookListDetailBookState(
            book = book,
            listUserId = "userId",
            isCurrentUserList = true,
            actionButtonProperties = book.getActionButtonProperties(OwnedBook.Status.Owned),
            showReviewStars = true,
            ratingLabel = null,
            showProgress = true,
            showBookRating = true,
            readingProgressText = TextResource.fromText("13%"),
            listType = "book",
            startFinishedDateCta = book.getStartFinishedDates(
                currentUserList = true,
                isFinishedList = true,
            ),
        ),
        onEvent = { },
    )
}

/**
 * Preview with both start and finished dates, which drives the two-argument branch of ReadDates.
 */
@Preview
@Composable
fun RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatePreview() {
    val book = previewBook.copy(
        started_reading_at = "2024-07-09",
        finished_reading_at = "2024-07-10",
    )
    RedesignedBookItem(
        state = BookListDetailBookState(
            book = book,
            listUserId = "userId",
            isCurrentUserList = true,
            actionButtonProperties = book.getActionButtonProperties(OwnedBook.Status.Owned),
            showReviewStars = true,
            ratingLabel = null,
            showProgress = true,
            showBookRating = true,
            readingProgressText = TextResource.fromText("13%"),
            listType = "book",
            startFinishedDateCta = book.getStartFinishedDates(
                currentUserList = true,
                isFinishedList = true,
            ),
        ),
        onEvent = { },
    )
}

/**
 * Like the previous preview, but the state's book has a 5.0 rating while the CTA is built from the
 * unrated copy. showProgress is false, so no progress label appears on the cover.
 */
@Preview
@Composable
fun RedesignedBookItemFinishedOtherUserListStartAndFinishedDatePreview() {
    val book = previewBook.copy(
        started_reading_at = "2024-07-09",
        finished_reading_at = "2024-07-10",
    )
    RedesignedBookItem(
        state = BookListDetailBookState(
            book = book.copy(user_rating = 5.0f),
            listUserId = "userId",
            isCurrentUserList = true,
            actionButtonProperties = book.getActionButtonProperties(OwnedBook.Status.Owned),
            showReviewStars = true,
            ratingLabel = null,
            showProgress = false,
            showBookRating = true,
            readingProgressText = TextResource.fromText("13%"),
            listType = "book",
            startFinishedDateCta = book.getStartFinishedDates(
                currentUserList = true,
                isFinishedList = true,
            ),
        ),
        onEvent = { },
    )
}

/**
 * Preview with two reading_status entries and enableRereads set. ReadDates therefore hands off to
 * RereadDatePills, which shows "read 2 times" with the recycle icon, followed by the add pill.
 */
@Preview
@Composable
fun RedesignedBookItemFinishedCurrentUserListStartAndFinishedDatesRereadPreview() {
    val book = previewBook.copy(
        started_reading_at = "2024-07-09",
        finished_reading_at = "2024-07-10",
        reading_status = listOf(
            BookReadingStatus(
                id = "1",
                start_reading_at = "2024-07-09",
                finished_reading_at = "2024-07-10",
            ),
            BookReadingStatus(
                id = "2",
                start_reading_at = "2024-07-20",
                finished_reading_at = "2024-08-02",
            ),
        )
    )
    RedesignedBookItem(
        state = BookListDetailBookState(
            book = book,
            listUserId = "userId",
            isCurrentUserList = true,
            actionButtonProperties = book.getActionButtonProperties(OwnedBook.Status.Owned),
            showReviewStars = true,
            ratingLabel = null,
            showProgress = true,
            showBookRating = true,
            readingProgressText = TextResource.fromText("13%"),
            listType = "book",
            startFinishedDateCta = book.getStartFinishedDates(
                currentUserList = true,
                isFinishedList = true,
                enableRereads = true,
            ),
        ),
        onEvent = { },
    )
}

/**
 * Draws the square cover tile. The card background comes from the book's background_color, and the
 * cover image is centred and offset downward by grid1pt5. Over its bottom edge the card can lay a
 * rating pill, a reading-progress label, or both. Tapping the cover opens the detail, and tapping
 * the rating pill opens the review editor in read-only mode on other users' lists. Elevation is
 * set to zero so the tile lies flat.
 */
@Composable
fun BookCoverCard(
    state: BookCoverState,
    onEvent: (BookListDetailEvent) -> Unit,
) {
    Card(
        modifier = Modifier
            .size(FableDimens.grid10),
        colors = CardDefaults.cardColors().copy(
            containerColor = Color(state.book.background_color.parseAsColor())
        ),
        shape = RoundedCornerShape(FableDimens.grid1),
        elevation = CardDefaults.cardElevation(
            defaultElevation = FableDimens.gridZero,
        ),
    ) {
        // BottomCenter alignment is what places the rating pill and the progress label along the
        // bottom of the tile, on top of the cover image.
        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top,
            ) {
                BookCover(
                    book = state.book,
                    modifier = Modifier
                        .offset(y = FableDimens.grid1pt5)
                        .height(FableDimens.grid10)
                        .width(FableDimens.grid6pt5)
                        .clickable {
                            onEvent(BookListDetailEvent.Detail(book = state.book))
                        },
                    cornerRadius = FableDimens.gridQuarter,
                )
            }
            // Dynamic rating based on the book.user_rating
            if (state.showBookRating && (state.book.user_rating != null || state.isCurrentUserList)) {
                // The pill appears when ratings are enabled and either a rating exists or the list
                // is the current user's own. An unrated book on one's own list still shows it,
                // with blue text instead of graphite.
                CompactStarRatingPill(
                    state = StarRatingState(
                        rating = state.book.user_rating,
                        backgroundColor = FableColors.white,
                        textColor = if (state.book.user_rating == null) FableColors.blue else FableColors.graphite,
                        starTint = FableColors.yellow,
                    ),
                    alignment = Alignment.BottomCenter,
                    values = PaddingValues(bottom = FableDimens.grid1),
                    onClick = {
                        onEvent(
                            BookListDetailEvent.OpenReviewEditor(
                                book = state.book,
                                review = state.review,
                                userId = state.userId,
                                isReadOnly = !state.isCurrentUserList,
                                hasReview = state.book.hasReviewOrRating()
                            )
                        )
                    },
                )
            }
            // The progress label is resolved through the current Context's resources. It is
            // dropped when the text is null or showProgress is false, and the inner padding forms
            // a white rounded chip at the tile's bottom.
            state.readingProgressText?.asString(LocalContext.current.resources)
                ?.takeIf { state.showProgress }
                ?.let {
                    Text(
                        modifier = Modifier
                            .padding(bottom = FableDimens.grid3Quarters)
                            .background(
                                color = FableColors.white,
                                shape = RoundedCornerShape(FableDimens.grid2pt5)
                            )
                            .padding(
                                horizontal = FableDimens.grid1pt5,
                                vertical = FableDimens.grid3Quarters
                            ),
                        text = it,
                        style = FableTextStyles.Labels.M,
                        color = FableColors.graphite,
                        maxLines = 1,
                    )
                }
        }
    }
}
