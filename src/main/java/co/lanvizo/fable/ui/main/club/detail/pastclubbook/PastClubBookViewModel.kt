/*
 * Backs the screen for a club's past book, exposing one PastBookState flow that starts as a
 * loading placeholder. The OnStart event must come first: it loads the club and its theme color,
 * keeps the past discussion, sets up the shared discussion module with membership and ownership,
 * and computes the action button. It then asks the module for discussion previews, passing a
 * callback that emits the full state. Button clicks become a dispatched action, and discussion or
 * milestone item events go straight to the module.
 */
package co.lanvizo.fable.ui.main.club.detail.pastclubbook

import androidx.lifecycle.ViewModel
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.core.DatabaseClubRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.database.toFableOwnedBook
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.Club
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.PastDiscussion
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.ui.main.util.isFolioClubReadButtonEnabled
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.redux.FableAction
import co.lanvizo.room.DiscussionItemEvent
import co.lanvizo.room.DiscussionModule
import co.lanvizo.room.DiscussionsState
import co.lanvizo.room.MilestoneItemEvent
import co.lanvizo.ui.BookActionButtonProperties
import co.lanvizo.ui.R
import co.lanvizo.uiutils.ClubUtils
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PastClubBookViewModel(
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    private val databaseBookRepository: DatabaseBookRepository = FableGraph.database.bookRepository,
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository,
    private val databaseClubRepository: DatabaseClubRepository = FableGraph.database.clubRepository,
    private val dispatch: (Any) -> Unit = { FableGraph.app.dispatch(it) },
    private val discussionModule: DiscussionModule = DiscussionModule(
        dispatch = { FableGraph.app.dispatch(it) },
    ),
): ViewModel() {

    // Holds the app's green color until onStart replaces it with the color for the club's theme,
    // so the initial state always carries green.
    private var clubColor = R.color.fable_primary_green

    // The placeholder has empty discussion lists and no book info, giving the screen something to
    // render before OnStart runs.
    private val mutableState = MutableStateFlow(
        PastBookState(
            isLoading = true,
            club = Club.DEFAULT_CLUB,
            clubColor = clubColor,
            bookInfoState = null,
            discussionsState = DiscussionsState(emptyList(), emptyList(), false),
        )
    )

    // These are assigned only during onStart, so handling a click or emitting state before then
    // throws UninitializedPropertyAccessException.
    private lateinit var club: Club
    private lateinit var pastDiscussion: PastDiscussion
    private lateinit var bookActionButtonProperties: BookActionButtonProperties

    val state: StateFlow<PastBookState> = mutableState

    fun handleDiscussionItemEvent(event: DiscussionItemEvent) {
        discussionModule.handleDiscussionItemEvent(event)
    }

    fun handleMilestoneItemEvent(item: ReadingClubPageItem.MilestoneItem, event: MilestoneItemEvent) {
        discussionModule.handleMilestoneItemEvent(item, event)
    }

    // A click dispatches only while the button is enabled. The action carries entitlement,
    // membership, free, preview and ownership flags read at the moment of the click.
    suspend fun handleEvent(event: PastClubBookEvent) {
        when (event) {
            is PastClubBookEvent.OnStart -> onStart(event)
            is PastClubBookEvent.OnActionButtonClick -> if (bookActionButtonProperties.isEnabled) {
                dispatch(
                    FableAction.UI.ReadingClubPageAction.ReadingClubCurrentBookClicked(
                        club = club,
                        isFableSubscriptionActive = appStateRepository.isUserEntitled(),
                        isMemberOfClub = appStateRepository.isMemberOfClub(club.id),
                        book = pastDiscussion.book,
                        isFree = pastDiscussion.book.isFree(),
                        hasPreview = pastDiscussion.book.has_preview,
                        clubBookId = pastDiscussion.id,
                        bookOwnedByCurrentUser = databaseOwnedBookRepository.isBookOwnedByUser(pastDiscussion.book.id)
                    )
                )
            }
        }
    }

    private suspend fun onStart(event: PastClubBookEvent.OnStart) {
        // A club missing from the database falls back to DEFAULT_CLUB, so the later steps still
        // have a club to work with.
        club = databaseClubRepository.getClubAsFableClub(event.clubId) ?: Club.DEFAULT_CLUB
        clubColor = ClubUtils.getCorrespondingColorId(club.theme)
        pastDiscussion = event.pastDiscussion
        discussionModule.init(
            club = club,
            bookId = pastDiscussion.book.id,
            clubBookId = pastDiscussion.id,
            isMember = appStateRepository.isCurrentUserInClub(club.id),
            ownedBook = getBookOwnership(),
            clubColor = clubColor,
        )
        // This must run before the previews request, because the emitState callback reads
        // bookActionButtonProperties.
        setActionButtonValues()
        discussionModule.getDiscussionsPreviewsAndUnreadCounts({ emitState() })
    }

    // Yields null when no owned book is stored for this book; otherwise it converts the stored
    // record using the book repository.
    private suspend fun getBookOwnership(): OwnedBook? = databaseOwnedBookRepository.getStoredOwnedBook(pastDiscussion.book.id)?.toFableOwnedBook(databaseBookRepository)

    // The CTA state comes from the book plus the owned status, which is null when the book isn't
    // owned. That one CTA state supplies both the button's details and its enabled flag.
    private suspend fun setActionButtonValues() {
        val ownedBook = getBookOwnership()
        val ctaState = pastDiscussion.book.getCtaState(ownedBook?.status)
        val buttonDetails = ctaState.toFolioClubReadButtonDetails(pastDiscussion.book)
        val isButtonEnabled = ctaState.isFolioClubReadButtonEnabled()

        bookActionButtonProperties = BookActionButtonProperties(buttonDetails, isButtonEnabled)
    }

    // The defaults mean each callback emission clears loading and any error. The discussions state
    // is fetched from the module on every call.
    private suspend fun emitState(
        isLoading: Boolean = false,
        errorStringResource: Int? = null,
    ) {
        val state = PastBookState(
            isLoading = isLoading,
            club = club,
            clubColor = clubColor,
            bookInfoState = BookInfoState(
                pastDiscussion = pastDiscussion,
                actionButtonProperties = bookActionButtonProperties,
                isTvShow = pastDiscussion.book.isTvShow(),
            ),
            discussionsState = discussionModule.getDiscussionsState(),
            errorStringResource = errorStringResource,
        )

        mutableState.emit(state)
    }
}
