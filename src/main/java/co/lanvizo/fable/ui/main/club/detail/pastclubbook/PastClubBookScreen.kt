/*
 * Renders a club's past book or TV show page as one vertically scrolling column: a heading, then
 * either a loading view or the book details followed by a two-tab switch between discussion cards
 * and milestone sections. Everything the screen shows comes from PastBookState, and user actions
 * go back out through three callbacks: book actions via onEvent, discussion cards via
 * onDiscussionItemEvent, and milestones via onMilestoneItemEvent along with the item they came
 * from. Which tab is open is the only state kept locally. A preview at the end builds a sample
 * state from placeholder book and discussion data.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.common.Common
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.PastDiscussion
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.discussion.DiscussionItemCard
import co.lanvizo.fable.ui.main.club.detail.viewholders.EmptyMilestoneSection
import co.lanvizo.fable.ui.main.club.detail.viewholders.MilestoneSection
import co.lanvizo.fable.ui.main.util.isFolioClubReadButtonEnabled
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.redux.FableAction
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionsState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.BookActionButtonProperties
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R as UiR
import co.lanvizo.ui.views.LoadingView

import com.helpscout.common.extensions.string

@Composable
fun PastBookScreen(
    state: PastBookState,
    onEvent: (PastClubBookEvent) -> Unit,
    onDiscussionItemEvent: (DiscussionItemEvent) -> Unit,
    onMilestoneItemEvent: (ReadingClubPageItem.MilestoneItem, MilestoneItemEvent) -> Unit,
) {

    // The message is resolved through the current Context and dispatched as a global alert action
    // during composition, so the dispatch runs again on every recomposition while
    // errorStringResource stays non-null.
    state.errorStringResource?.also { errorStringResource ->
        val errorMessage = LocalContext.current.string(errorStringResource)
        Common.dispatch(FableAction.UI.ShowAlertMessageDialog(errorMessage))
    }

    // Background comes before padding, so the grey fills the padded margin too; verticalScroll
    // comes last, so the scroll area sits inside that padding.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .background(FableColors.Legacy.greyLight)
            .padding(horizontal = FableDimens.grid2, vertical = FableDimens.grid2)
            .verticalScroll(rememberScrollState())
    ) {

        // Only an explicit isTvShow of true picks the TV show heading; a null bookInfoState, such
        // as while loading, falls back to the book heading.
        Text(
            text = if (state.bookInfoState?.isTvShow == true) {
                stringResource(R.string.past_tv_show)
            } else {
                stringResource(R.string.past_book)
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = FableDimens.grid2),
            textAlign = TextAlign.Center,
            style = FableTextStyles.SubHead.m,
            color = FableColors.Legacy.fullDark
        )

        // While loading, the spinner replaces the book info, the tabs and both lists; only the
        // heading stays.
        if (state.isLoading) {
            LoadingView(
                Modifier
                    .fillMaxWidth()
                    .fillMaxHeight()
            )
        } else {
            // A null bookInfoState hides just the book details; the tabs and their content still
            // render below.
            state.bookInfoState?.also {
                BookInfo(
                    bookInfoState = it,
                    onEvent = onEvent
                )
            }

            // This state is remembered inside the non-loading branch, so it leaves composition
            // whenever isLoading turns true and the tab resets to DISCUSSIONS when loading ends.
            var currentTab by remember {
                mutableStateOf(PastBookTabs.DISCUSSIONS)
            }

            // The order of this list ties each title to its tab: index 0 must be the tab whose
            // position is 0, because clicks map an index back through getByPosition and selection
            // compares against position.
            val tabs = listOf(R.string.discussions, R.string.milestones)

            // The indicator looks up tabPositions by currentTab.position, so every tab's position
            // has to be a valid index into the two-entry tabs list.
            TabRow(
                selectedTabIndex = currentTab.position,
                indicator = { tabPositions ->
                    TabRowDefaults.SecondaryIndicator(
                        modifier = Modifier.tabIndicatorOffset(tabPositions[currentTab.position]),
                        color = FableColors.Legacy.mayaBlueMedium
                    )
                },
                containerColor = FableColors.transparent
            ) {
                // Each tab counts as selected when its list index equals the current tab's
                // position; clicking one replaces currentTab, which recomposes the row and the
                // content below.
                tabs.forEachIndexed { tabIndex, tabTitleRes ->

                    Tab(
                        selected = currentTab.position == tabIndex,
                        onClick = { currentTab = PastBookTabs.getByPosition(tabIndex) },
                        text = {
                            Text(
                                text = stringResource(tabTitleRes),
                                modifier = Modifier.padding(FableDimens.grid2),
                                color = FableColors.Legacy.fullDark,
                                style = FableTextStyles.SubHead.m
                            )
                        }
                    )
                }
            }

            when (currentTab) {
                PastBookTabs.DISCUSSIONS -> {
                    // Every discussion card is composed directly in the scrolling column, with no
                    // lazy list, so all items are built at once.
                    state.discussionsState.discussions.forEach { discussion ->
                        DiscussionItemCard(state = discussion, onEvent = onDiscussionItemEvent)
                    }

                    // The link to all discussions appears only when isAllMilestones is set; its
                    // click is sent through the same discussion callback as the cards.
                    if (state.discussionsState.isAllMilestones) {
                        AllDiscussions(state.clubColor) { onDiscussionItemEvent(DiscussionItemEvent.OnAllDiscussionsClick("")) }
                    }
                }

                PastBookTabs.MILESTONES -> {
                    // Empty-milestone items and milestone items each get their own section; any
                    // other ReadingClubPageItem kind in the list renders nothing.
                    state.discussionsState.milestones.forEach { item ->
                        when (item) {
                            is ReadingClubPageItem.EmptyMilestonesItem -> EmptyMilestoneSection(state.clubColor, false)
                            is ReadingClubPageItem.MilestoneItem -> MilestoneSection(item) {
                                // The item is passed along with the event so the handler knows
                                // which milestone raised it.
                                onMilestoneItemEvent(item, it)
                            }

                            else -> {}
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview of the loaded state with no discussions or milestones, so only the heading, book info
 * and tab row appear.
 */
@Preview(showBackground = true)
@Composable
internal fun PastBookScreenPreview() {
    val sampleBook = Book(
        authors = listOf(Author(name = "Sam Porter Bridges")),
        id = "",
        description = "",
        title = "The Great Porter's Journey",
        can_download = true
    )

    val sampleDiscussionState = DiscussionsState(
        discussions = emptyList(),
        milestones = emptyList(),
        isAllMilestones = false
    )

    val bookInfoState = BookInfoState(
        pastDiscussion = PastDiscussion(
            id = "clubBookId",
            is_current_book = false,
            rooms_enabled = true,
            book = sampleBook,
            created_at = "2022-01-01"
        ),
        actionButtonProperties = sampleBook.getCtaState(null)
            .let {
                // Derives the button's details and enabled flag from the same CTA state of the
                // sample book, as the real screen expects in BookInfoState.
                BookActionButtonProperties(
                    buttonDetails = it.toFolioClubReadButtonDetails(sampleBook),
                    isEnabled = it.isFolioClubReadButtonEnabled()
                )
            },
        isTvShow = false
    )

    // The preview state has no error resource, so composing it dispatches no alert.
    PastBookScreen(
        state = PastBookState(
            isLoading = false,
            club = Club.DEFAULT_CLUB,
            clubColor = UiR.color.fable_primary_green,
            bookInfoState = bookInfoState,
            discussionsState = sampleDiscussionState
        ),
        onEvent = {},
        onDiscussionItemEvent = {},
        onMilestoneItemEvent = { _, _ -> }
    )
}
