/*
 * Draws a full-screen book download flow whose body depends on the uiState held in a
 * BookDownloadScreenState. It shows a reading-mode picker that lists the user's clubs plus an
 * on-your-own choice, a progress view, or a plain message view. User actions leave only through
 * onEvent as BookDownloadScreenEvent values, and club taps also report analytics through track,
 * which defaults to Common.dispatch. A Done state sends Dismiss during composition instead of
 * drawing anything. Previews, a fake club list and a theme-name colour mapping follow.
 */
package co.lanvizo.fable.ui.main.book.bookdownloadscreen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.analytics.BookAnalytics
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.common.Common
import co.lanvizo.core.chatmessage.entryfield.CircleButton
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.fable.ui.main.book.BookDownloadUiState
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.FableButton

/**
 * Entry composable for the flow. A null state is allowed: its uiState is then null, no typed
 * branch matches, and the else branch shows an empty message under the close button.
 */
@Composable
fun BookDownloadScreen(
    state: BookDownloadScreenState?,
    origin: AnalyticsOrigin,
    bookId: String,
    onEvent: (BookDownloadScreenEvent) -> Unit,
    track: (FableAnalytics) -> Unit = { Common.dispatch(it) },
) {
    // A Box rather than a plain Column, so the Done button can be overlaid at the bottom centre on
    // top of the scrolling content.
    Box(contentAlignment = Alignment.TopStart) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(color = FableColors.Legacy.greyLight),
        ) {
            // The weighted Spacer takes all free width, which pushes the close button to the end
            // of the row.
            Row(modifier = Modifier.padding(FableDimens.grid2)) {
                Spacer(modifier = Modifier.weight(1f))
                CircleButton(
                    drawable = R.drawable.ic_x_close,
                    iconColor = FableColors.pewterGreyLight,
                    backgroundColor = FableColors.silverGrey,
                    onButtonClick = { onEvent(BookDownloadScreenEvent.Dismiss) }
                )
            }

            Row(modifier = Modifier.fillMaxSize()) {
                val context = LocalContext.current
                // Each typed branch is reached only when state is non-null, because state?.uiState
                // is null otherwise; the `!!` uses rely on that. Done draws nothing and calls
                // onEvent(Dismiss) on every composition that sees it. States with no branch of
                // their own, such as RequestingBookDownload or DownloadingBookData, fall to else
                // and show their string.
                when (state?.uiState) {
                    // The initial state renders an empty composable, so only the grey background
                    // and close button are visible.
                    BookDownloadUiState.InitialState -> InitialScreen()
                    BookDownloadUiState.ReadingModeSelector -> ReadingModeScreen(
                        state = state!!,
                        bookId = bookId,
                        origin = origin,
                        onEvent = onEvent,
                        track = track
                    )
                    is BookDownloadUiState.Error -> BookDownloadMessageScreen(
                        message = state!!.uiState.string(context)
                    )
                    is BookDownloadUiState.DownloadingBookProgress -> BookDownloadProgressScreen(
                        bookTitle = state!!.bookTitle,
                        message = state.uiState.string(context),
                        progress = (state.uiState as BookDownloadUiState.DownloadingBookProgress).progress,
                    )
                    is BookDownloadUiState.Done -> onEvent(BookDownloadScreenEvent.Dismiss)
                    else -> BookDownloadMessageScreen(
                        message = state?.uiState?.string(context) ?: ""
                    )
                }
            }
        }
        // The Done button exists only while picking a reading mode. It sends whatever
        // selectedClubData currently holds, and null there corresponds to the on-your-own choice.
        if (state?.uiState == BookDownloadUiState.ReadingModeSelector) {
            FableButton(
                text = stringResource(co.lanvizo.fable.R.string.done),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(FableDimens.grid2),
                onClick = {
                    onEvent(
                        BookDownloadScreenEvent.ClubSelectorDone(
                            state!!.selectedClubData,
                        )
                    )
                }
            )
        }
    }
}

/**
 * Has an empty body and draws nothing.
 */
@Composable
fun InitialScreen() {
}

/**
 * Lists one selectable row per associated club, then a final on-your-own row. Selection is derived
 * from state.selectedClubData rather than kept locally, so the highlight changes only after the
 * caller updates state in response to onEvent.
 */
@Composable
fun ReadingModeScreen(
    state: BookDownloadScreenState,
    bookId: String,
    origin: AnalyticsOrigin,
    onEvent: (BookDownloadScreenEvent) -> Unit,
    track: (FableAnalytics) -> Unit,
) {
    val scrollState = rememberScrollState()
    // The column scrolls vertically so long club lists stay reachable.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(color = FableColors.Legacy.greyLight)
            .clip(RoundedCornerShape(10.dp)),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(FableDimens.grid4))
        HowWouldYouLikeToRead()
        SocialModeExplainer()
        Spacer(modifier = Modifier.height(FableDimens.grid6))
        // A row is highlighted when its club id equals selectedClubData?.clubId. For example, with
        // clubId "2", only club "2" is highlighted and the on-your-own row is not. A tap sends the
        // club id with its current club book id, which is null when the club has none, then tracks
        // BookAnalytics.Opened for this bookId and origin.
        state.associatedClubs.forEach { club ->
            ClubItemRow2(
                state = ClubItemState(
                    memberCount = club.memberCount,
                    moderatorPic = club.creator.pic,
                    currentUserPic = null,
                    isSelected = club.id == state.selectedClubData?.clubId,
                    title = stringResource(co.lanvizo.fable.R.string.with_club_title, club.title ?: "")
                ),
                modifier = Modifier.padding(
                    start = FableDimens.grid3,
                    top = 0.dp,
                    end = FableDimens.grid3,
                    bottom = FableDimens.grid2,
                ),
                onClick = {
                    onEvent(BookDownloadScreenEvent.ClubBookIdSelected(club.id, club.currentClubBook?.id))
                    track(BookAnalytics.Opened(bookId = bookId, origin = origin))
                },
            )
        }
        // The on-your-own row is highlighted whenever no club id is selected, including when
        // selectedClubData itself is null. remember(onEvent) keeps the same click lambda across
        // recompositions until onEvent changes. This tap sends no analytics event.
        ClubItemRow2(
            state = ClubItemState.justMe(
                isSelected = state.selectedClubData?.clubId == null,
                currentUserPic = state.userProfilePic,
                title = stringResource(co.lanvizo.fablereader.R.string.on_your_own)
            ),
            modifier = Modifier.padding(horizontal = FableDimens.grid3, vertical = 0.dp),
            onClick = remember(onEvent) {
                { onEvent(BookDownloadScreenEvent.ClubBookIdSelected(null, null)) }
            },
        )
        // Leaves room under the last row so it can scroll clear of the Done button overlaid at the
        // bottom.
        Spacer(modifier = Modifier.height(FableDimens.grid8))
    }
}

/**
 * Centres one line of text on a white background; it is used for errors and for every state
 * without a dedicated view.
 */
@Composable
fun BookDownloadMessageScreen(
    message: String,
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .padding(FableDimens.grid2)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = message,
            style = FableTextStyles.ButtonsLinks.L,
        )
    }
}

/**
 * progress is treated as a percentage and divided by 100 for the indicator, so 45 becomes 0.45 of
 * a full circle.
 */
@Composable
fun BookDownloadProgressScreen(
    bookTitle: String,
    message: String,
    progress: Int,
) {
    Column(
        modifier = Modifier
            .background(Color.White)
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = bookTitle, style = FableTextStyles.Headers.XXS)
        Spacer(modifier = Modifier.height(FableDimens.grid2))
        CircularProgressIndicator(progress = { progress / 100f }, color = FableColors.Legacy.greyDark)
        Spacer(modifier = Modifier.height(FableDimens.grid2))
        Text(
            text = message,
            style = FableTextStyles.ButtonsLinks.L,
        )
    }
}

/**
 * Preview of the reading-mode picker with three clubs built from ids only.
 */
@Preview
@Composable
fun BookDownloadScreenReadingModeSelector() {
    BookDownloadScreen(
        BookDownloadScreenState(
            bookTitle = "The Book Title",
            associatedClubs = listOf(
                Club(id = "1"),
                Club(id = "2"),
                Club(id = "3"),
            ),
            userProfilePic = co.lanvizo.fable.R.drawable.test_profile_image,
            uiState = BookDownloadUiState.ReadingModeSelector,
            selectedClubData = null,
        ),
        AnalyticsOrigin.HomePage,
        "someId",
        {}
    )
}

/**
 * RequestingBookDownload has no dedicated branch, so this preview renders through the message
 * screen.
 */
@Preview
@Composable
fun BookDownloadScreenBookProgress() {
    BookDownloadScreen(
        BookDownloadScreenState(
            bookTitle = "The Book Title",
            associatedClubs = fakeAssociatedClubs(),
            userProfilePic = co.lanvizo.fable.R.drawable.test_profile_image,
            uiState = BookDownloadUiState.RequestingBookDownload(
                bookId = "someId",
                clubData = null,
            ),
            selectedClubData = null,
        ),
        AnalyticsOrigin.HomePage,
        "someId",
        {}
    )
}

/**
 * DownloadingBookData with no details or chapters also renders through the message screen.
 */
@Preview
@Composable
fun BookDownloadScreenBookChapters() {
    BookDownloadScreen(
        BookDownloadScreenState(
            bookTitle = "The Book Title",
            associatedClubs = fakeAssociatedClubs(),
            userProfilePic = co.lanvizo.fable.R.drawable.test_profile_image,
            uiState = BookDownloadUiState.DownloadingBookData("bookId", null, null),
            selectedClubData = null,
        ),
        AnalyticsOrigin.HomePage,
        "someId",
        {}
    )
}

/**
 * Same state type as the previous preview, but with book details and an empty chapter list filled
 * in.
 */
@Preview
@Composable
fun BookDownloadScreenOwnedBooks() {
    BookDownloadScreen(
        BookDownloadScreenState(
            bookTitle = "The Book Title",
            associatedClubs = fakeAssociatedClubs(),
            userProfilePic = co.lanvizo.fable.R.drawable.test_profile_image,
            uiState = BookDownloadUiState.DownloadingBookData(
                bookId = "bookId",
                bookDetails = Book(id = "bookId", isbn = "isbn"),
                bookChapters = emptyList(),
            ),
            selectedClubData = null,
        ),
        AnalyticsOrigin.HomePage,
        "someId",
        {}
    )
}

/**
 * Shows the same RequestingBookDownload state, built with positional arguments.
 */
@Preview
@Composable
fun BookDownloadScreenBookDownload() {
    BookDownloadScreen(
        BookDownloadScreenState(
            bookTitle = "The Book Title",
            associatedClubs = fakeAssociatedClubs(),
            userProfilePic = co.lanvizo.fable.R.drawable.test_profile_image,
            uiState = BookDownloadUiState.RequestingBookDownload("someId", null),
            selectedClubData = null,
        ),
        AnalyticsOrigin.HomePage,
        "someId",
        {}
    )
}

/**
 * Three clubs whose first positional argument matches their id.
 */
@Composable
fun fakeAssociatedClubs(): List<Club> =
    listOf(
        Club("1", id = "1"),
        Club("2", id = "2"),
        Club("3", id = "3"),
    )

/**
 * The positional arguments follow the order used with names in ReadingModeScreen: memberCount 10,
 * moderatorPic "some url", no current user picture, selected, and the title.
 */
@Preview
@Composable
fun ClubItemRow2Preview() {
    ClubItemRow2(ClubItemState(10, "some url", null, true, "With The Best Club Ever"))
}

/**
 * Matches exact, case-sensitive theme names to legacy colours; null or any other string gives
 * mediumGray. For example, "theme3" gives mint, while "Theme3" gives mediumGray.
 */
fun String?.getCorrespondingColor(): Color {
    return when (this) {
        "theme1" -> FableColors.Legacy.pink
        "theme2" -> FableColors.Legacy.primaryYellow
        "theme3" -> FableColors.Legacy.mint
        "theme4" -> FableColors.Legacy.skyBlue
        else -> FableColors.Legacy.mediumGray
    }
}

/**
 * Preview of the message screen showing a failure text.
 */
@Preview
@Composable
fun BookErrorPreview() {
    BookDownloadMessageScreen("Error: Book download failed")
}
