/*
 * Renders a user-created club's detail page as a pinned top header above one scrolling list.
 * Everything shown comes from the CustomClubDetailState passed in, and user actions go out through
 * three callbacks. The list holds, in order, the club header, the chat rooms, a horizontally
 * scrolled row of current and past reading, and then one group per discussion. Scrolling feeds
 * back into the header: once the first list item is fully out of view, an event asks for the
 * header title to be shown. A content-type picker dialog appears whenever the state's flag is set,
 * and two previews build sample states, one with blank past books and one with none.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import co.lanvizo.data.ContentType
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.club.detail.customclubs.ClubRoomItem
import co.lanvizo.fable.ui.main.club.detail.customclubs.CurrentlyReading
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailHeaderState
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailMilestoneEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailReadingEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubDetailState
import co.lanvizo.fable.ui.main.club.detail.customclubs.CustomClubScreenHeaderEvent
import co.lanvizo.fable.ui.main.club.detail.customclubs.HeaderClubItem
import co.lanvizo.fable.ui.main.club.detail.customclubs.PastBook
import co.lanvizo.fable.ui.main.club.detail.customclubs.PastDiscussions
import co.lanvizo.fable.ui.main.club.detail.customclubs.UserClubState
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks.CurrentlyReadingModule
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks.LoadingCurrentlyReadingModule
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks.LoadingPastBooksModule
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubbooks.PastBooksModule
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones.AddMilestone
import co.lanvizo.fable.ui.main.club.detail.customclubs.clubmilestones.MilestoneDiscussionGroup
import co.lanvizo.fable.ui.main.club.detail.customclubs.customheader.CustomClubHeader
import co.lanvizo.fable.ui.main.club.detail.customclubs.customheader.CustomClubScreenHeader
import co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms.ChatRoom
import co.lanvizo.fable.ui.main.club.detail.customclubs.customrooms.LoadingChatRoom
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionsState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.dialogs.MediaTypePickerDialog

/**
 * The screen keeps only scroll state of its own. Every interaction is sent out as an event, so
 * nothing on screen changes until the caller supplies a new state.
 */
@Composable
fun CustomClubDetailScreen(
    state: CustomClubDetailState,
    onDiscussionItemEvent: (DiscussionItemEvent) -> Unit,
    onMilestoneItemEvent: (ReadingClubPageItem, MilestoneItemEvent) -> Unit,
    onEvent: (CustomClubDetailEvent) -> Unit,
) {
    val listState = rememberLazyListState()
    // derivedStateOf makes readers react only when the Boolean flips, not on every index change.
    // For example, scrolling from index 3 to 4 leaves atTop false and relaunches nothing. remember
    // keeps the same derived state across recompositions.
    val atTop = remember { derivedStateOf { 0 == listState.firstVisibleItemIndex } }
    // The header title stays hidden while the in-list club header is at the top, and shows once it
    // has scrolled past. This runs when atTop flips, not on every composition of this screen.
    LaunchedEffect(atTop.value) {
        if (atTop.value) {
            onEvent(CustomClubScreenHeaderEvent.OnHeaderTitleHide)
        }
        else {
            onEvent(CustomClubScreenHeaderEvent.OnHeaderTitleShow)
        }
    }
    Column(modifier = Modifier
        .fillMaxSize()
        .background(FableColors.white),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Placed outside the LazyColumn, so it stays fixed while the list scrolls. If
        // isClubPrivate is null, the == true comparison yields false and the header is treated as
        // public.
        CustomClubScreenHeader(
            headerState = state.headerState,
            state = state.userClubState,
            isPrivate = state.headerClubItem.isClubPrivate == true,
            onEvent = onEvent
        )
        // The dialog is shown for as long as showContentTypeDialog is true. Each choice and the
        // dismiss only send an event, so the dialog closes only once the caller clears that flag
        // in a new state.
        if (state.showContentTypeDialog) {
            MediaTypePickerDialog(
                title = stringResource(R.string.club_settings_content_type_picker_dialog_title),
                onSelectBook = {
                    onEvent(CustomClubDetailReadingEvent.ChangeContent(ContentType.BOOK))
                },
                onSelectTvShows = {
                    onEvent(CustomClubDetailReadingEvent.ChangeContent(ContentType.TV_COMBINED))
                },
                onDismiss = {
                    onEvent(CustomClubDetailReadingEvent.ContentTypeDialogDismiss)
                }
            )
        }
        // Item order matters here: index 0 is the club header, so atTop stays true while any part
        // of that header is still visible.
        LazyColumn(modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white),
            state = listState
        ) {
            item {
                CustomClubHeader(
                    state = state.userClubState,
                    headerClubItem = state.headerClubItem,
                    onEvent = onEvent
                )
            }
            item {
                // The room row shows a placeholder until the rooms finish loading. The real
                // ChatRoom is tinted with the club's theme colour.
                if (state.rooms.isLoading) {
                    LoadingChatRoom()
                }
                else {
                    ChatRoom(
                        clubRoomItem = state.rooms,
                        state = state.userClubState,
                        color = state.headerClubItem.theme,
                        onEvent = onEvent
                    )
                }
            }
            item {
                val scrollState = rememberScrollState()
                // horizontalScroll gives the FlowRow unbounded width, so it never wraps. Both
                // modules sit side by side in one line that scrolls sideways.
                FlowRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .horizontalScroll(scrollState)
                ) {
                    // The currently-reading and past-books modules each check their own isLoading
                    // flag, so one can show its placeholder while the other already shows content.
                    if (state.currentlyReading.isLoading) {
                        LoadingCurrentlyReadingModule()
                    }
                    else {
                        CurrentlyReadingModule(
                            state = state.currentlyReading,
                            userClubState = state.userClubState,
                            onEvent = onEvent
                        )
                    }
                    if (state.pastDiscussions.isLoading) {
                        LoadingPastBooksModule()
                    }
                    else {
                        // pastBooks can be null, as the empty preview passes, and it is forwarded
                        // unchanged for PastBooksModule to handle.
                        PastBooksModule(
                            books = state.pastDiscussions.pastBooks,
                            onEvent = onEvent
                        )
                    }
                }
            }
            // Each item is keyed by milestoneDiscussionItemId, so per-item state follows its
            // discussion when the list changes. Two discussions sharing that id would make
            // LazyColumn throw on the duplicate key.
            itemsIndexed(
                items = state.discussionsState.discussions,
                key = { _, discussion ->
                    discussion.milestoneDiscussionItemId
                }
            ) { _, discussion ->
                if (! discussion.isClubLobby) {
                    // Lobby discussions fail the check above and produce an empty item. For other
                    // discussions, the milestone is matched by link id; if none matches, milestone
                    // is null, which hides the date and drops milestone events below.
                    val milestone = state.discussionsState.milestones.find {
                        it.linkId == discussion.milestoneLinkId
                    }
                    // Both conditions must hold. A member viewing the group at milestoneAddId sees
                    // no add button, while a moderator sees it just above that group.
                    if (discussion.milestoneLinkId == state.discussionsState.milestoneAddId && state.userClubState == UserClubState.MODERATOR) {
                        AddMilestone(
                            clicked = {
                                state.discussionsState.milestones.find {
                                    // The click searches the milestones for this fixed link id. If
                                    // no milestone carries it, apply never runs and neither
                                    // callback fires.
                                    it.linkId == "add_milestone"
                                }?.apply {
                                    // The item-level event is sent before the screen-level
                                    // OnAddMilestone event, so the milestone handler sees the
                                    // click first.
                                    onMilestoneItemEvent(
                                        this,
                                        MilestoneItemEvent.OnAddMilestoneClick
                                    )
                                    onEvent(CustomClubDetailMilestoneEvent.OnAddMilestone)
                                }
                            }
                        )
                    }
                    // The edit button is shown to moderators only. The date is shown only when a
                    // matching milestone was found.
                    MilestoneDiscussionGroup(
                        state = discussion,
                        milestoneHidden = state.milestoneHidden,
                        showEditButton = state.userClubState == UserClubState.MODERATOR,
                        theme = state.headerClubItem.theme,
                        showDate = milestone != null,
                        onEvent = onEvent,
                        onDiscussionEvent = onDiscussionItemEvent,
                        onMilestoneEvent = { event ->
                            milestone?.also {
                                // Events from the group are forwarded together with the matched
                                // milestone. When milestone is null, also is skipped and the event
                                // is silently dropped.
                                onMilestoneItemEvent(it, event)
                            }
                        }
                    )
                }
            }
        }
    }
}

/**
 * The preview state is fully loaded but has no discussions, so only the club header, the rooms row
 * and the reading row render. The past-books module gets four blank entries.
 */
@Composable
fun NewClubDetailScreenPreview() {
    val clubRoomItem = ClubRoomItem(
        isLoading = false,
        customRooms = emptyList()
    )
    CustomClubDetailScreen(
        state = CustomClubDetailState(
            headerState = CustomClubDetailHeaderState(),
            headerClubItem = HeaderClubItem(),
            rooms = clubRoomItem,
            milestones = emptyList(),
            milestoneHidden = emptySet(),
            discussionsState = DiscussionsState(emptyList(), emptyList(), false),
            currentlyReading = CurrentlyReading(false),
            pastDiscussions = PastDiscussions(
                isLoading = false,
                pastBooks = listOf(
                    PastBook("", ""),
                    PastBook("", ""),
                    PastBook("", ""),
                    PastBook("", ""),
                )
            ),
        ),
        onDiscussionItemEvent = {},
        onMilestoneItemEvent = {_,_->},
        onEvent = {}
    )
}

/**
 * Same as the preview above except pastBooks is null, which shows how the past-books module looks
 * with no list at all.
 */
@Composable
fun NewClubDetailScreenEmptyPreview() {
    val clubRoomItem = ClubRoomItem(
        isLoading = false,
        customRooms = emptyList()
    )
    CustomClubDetailScreen(
        state = CustomClubDetailState(
            headerState = CustomClubDetailHeaderState(),
            headerClubItem = HeaderClubItem(),
            rooms = clubRoomItem,
            milestones = emptyList(),
            milestoneHidden = emptySet(),
            discussionsState = DiscussionsState(emptyList(), emptyList(), false),
            currentlyReading = CurrentlyReading(false),
            pastDiscussions = PastDiscussions(
                isLoading = false,
                pastBooks = null
            ),
        ),
        onDiscussionItemEvent = {},
        onMilestoneItemEvent = {_,_->},
        onEvent = {}
    )
}
