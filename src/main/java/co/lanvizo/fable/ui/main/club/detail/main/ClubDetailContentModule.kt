/*
 * Builds the current-content section of a club's detail screen and turns that section's taps into
 * navigation, Redux actions and analytics. init looks up the ownership, sample, saved-to-list and
 * entitlement flags for the club's current book and stores them in a
 * ReadingClubPageItem.CurrentBookItem held in a lateinit field; setItem can later replace it.
 * handleEvent and getState both read that item together with the clubBookId, isModerator and
 * showContentTypeModal fields. init or setItem must run before handleEvent, which reads the item
 * directly, while getState returns an empty state until then.
 */
package co.lanvizo.fable.ui.main.club.detail.main

import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.DatabaseOwnedBookRepository
import co.lanvizo.core.database.DatabaseBookListRepository
import co.lanvizo.core.database.DatabaseSeriesRepository
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.Club
import co.lanvizo.data.ContentType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.ReadingClubPageItem
import co.lanvizo.data.isTvShow
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.book.BookModule
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSectionEvent
import co.lanvizo.fable.ui.main.club.detail.viewholders.ClubDetailContentSectionState
import co.lanvizo.fable.ui.main.util.isFolioClubReadButtonEnabled
import co.lanvizo.fable.ui.main.util.toFolioClubReadButtonDetails
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.ui.BookActionButtonProperties
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Each dependency defaults to an app-wide instance from FableGraph or a freshly built repository
 * or module, and dispatch and track are plain function values, so callers can pass their own.
 */
class ClubDetailContentModule(
    private val appStateRepository: AppStateRepository = AppStateRepository(),
    private val databaseOwnedBookRepository: DatabaseOwnedBookRepository = FableGraph.database.ownedBookRepository,
    private val databaseBookListRepository: DatabaseBookListRepository = FableGraph.database.bookListRepository,
    private val databaseSeriesRepository: DatabaseSeriesRepository = FableGraph.database.seriesRepository,
    private val bookModule: BookModule = BookModule(),
    private val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    private val track: (FableAnalytics) -> Unit = FableGraph.app.track
) {
    // ---------------------------------------------------------------------------------------------
    // Fields
    // ---------------------------------------------------------------------------------------------

    private var clubBookId: String? = null
    /**
     * Read only by getState, where it gates whether the add-book option is shown.
     */
    private var isModerator: Boolean = false
    /**
     * Accessing this before init or setItem has assigned it throws; getState checks isInitialized
     * first, the event handlers do not.
     */
    private lateinit var item: ReadingClubPageItem.CurrentBookItem
    /**
     * Set by the add-content flow and cleared on dismissal; it reaches the UI only through
     * getState.
     */
    private var showContentTypeModal: Boolean = false

    // ---------------------------------------------------------------------------------------------
    // Init
    // ---------------------------------------------------------------------------------------------

    suspend fun init(club: Club, clubBookId: String?, isMember: Boolean, isModerator: Boolean) {
        // Kept apart from item.clubBookId: when the club has no current book the item gets a null
        // id, but this field keeps the passed value, so getState hides add-book and
        // addContentClick still reports it as the old book id.
        this.clubBookId = clubBookId
        this.isModerator = isModerator

        // Awaited before the ownership lookups below run.
        bookModule.getOwnedBooks()
        
        val book = club.current_book
        // With no current book every ownership, entitlement and list flag is false and only club
        // membership is carried over.
        if (book == null) {
            item = ReadingClubPageItem.CurrentBookItem(
                club = club,
                clubBookId = null,
                bookOwnedByCurrentUser = false,
                sampleOwnedByCurrentUser = false,
                isSubscriptionActive = false,
                isMemberOfClub = isMember,
                savedToList = false
            )
        } else {
            val isBookOwned = databaseOwnedBookRepository.isBookOwnedByUser(book.id)
            val isSampleOwned = appStateRepository.isSampleOwnedByUser(book.id)
            // Only the list lookup is moved to the IO dispatcher; the other lookups run on the
            // caller's context.
            val savedToList = withContext(Dispatchers.IO) {
                databaseBookListRepository.isBookInAnyCurrentUserList(book.id, appStateRepository.currentUser.id)
            }
            val isSubscriptionActive = appStateRepository.isUserEntitled()

            item = ReadingClubPageItem.CurrentBookItem(
                club = club,
                clubBookId = clubBookId,
                bookOwnedByCurrentUser = isBookOwned,
                sampleOwnedByCurrentUser = isSampleOwned,
                isSubscriptionActive = isSubscriptionActive,
                isMemberOfClub = isMember,
                savedToList = savedToList
            )
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Events
    // ---------------------------------------------------------------------------------------------

    suspend fun handleEvent(event: ClubDetailContentSectionEvent): Boolean {
        // The result is true only when the content-type modal is opened by an add-content tap
        // without a type, or is dismissed; every other branch returns false.
        return when (event) {
            is ClubDetailContentSectionEvent.DetailClick,
            is ClubDetailContentSectionEvent.ContentClick -> {
                // Detail and content taps share the same handling.
                contentClick()
                false
            }
            is ClubDetailContentSectionEvent.AddToListClick -> {
                addToListClick()
                false
            }
            is ClubDetailContentSectionEvent.AddContentClick -> {
                addContentClick(event.contentType)
            }
            is ClubDetailContentSectionEvent.PastBooksClick -> {
                // The analytics event is sent before navigating to the club's bookshelf.
                track(FableAnalytics.ClubAnalytics.BookshelfTapped(item.club.id))
                dispatch(FableNavigation.GoToClubBookshelf(item.club.id))
                false
            }
            is ClubDetailContentSectionEvent.ActionClick -> {
                actionClick()
                false
            }
            is ClubDetailContentSectionEvent.ContentTypeModalDismissed -> {
                showContentTypeModal = false
                true
            }
        }
    }

    private fun actionClick() {
        // Does nothing when the club has no current book. getActionProperties only yields button
        // properties when clubBookId is non-null; the !! below makes the same assumption and
        // throws if it is null.
        item.club.current_book?.let {
            dispatch(
                FableAction.UI.ReadingClubPageAction.ReadingClubCurrentBookClicked(
                    club = item.club,
                    isFableSubscriptionActive = item.isSubscriptionActive,
                    isMemberOfClub = item.isMemberOfClub,
                    book = it,
                    isFree = it.isFree(),
                    hasPreview = it.has_preview,
                    clubBookId = item.clubBookId!!,
                    bookOwnedByCurrentUser = item.bookOwnedByCurrentUser,
                )
            )
        }
    }

    /**
     * Two-step flow: a null content type opens the type-picker modal and returns true; a chosen
     * type starts the change-media analytics, opens search for that type and closes the modal.
     */
    private fun addContentClick(contentType: ContentType?): Boolean {
        if (contentType != null) {
            track(
                FableAnalytics.ClubAnalytics.ChangeMediaFlowStarted(
                    clubId = item.club.id,
                    oldBookId = clubBookId.orEmpty()
                )
            )
            dispatch(
                FableNavigation.GoToSearchPageFromReadingClub(
                    clubId = item.club.id,
                    contentType = contentType
                )
            )
            showContentTypeModal = false
            return false
        } else {
            showContentTypeModal = true
            return true
        }
    }

    private suspend fun addToListClick() {
        val book = item.club.current_book ?: return

        // TV shows are saved under the id of their series' all-seasons book, everything else under
        // its own id; a TV show whose series has no all-seasons book yields null.
        val bookId = if (book.isTvShow()) {
            getAllSeasonsId()
        } else {
            book.id
        }
        // A null id is logged and reported with a toast instead of dispatching the save action.
        if (bookId != null) {
            dispatch(
                FableAction.UserBookListAction.BookSaveButtonPressed(
                    origin = AnalyticsOrigin.ClubDetails,
                    bookId = bookId,
                    bookType = book.type,
                )
            )
        } else {
            Timber.e("Failed to get id for book ${item.club.current_book?.id}")
            dispatch(
                FableAction.UI.ShowToast(
                    messageRes = R.string.club_detail_failed_add_to_list,
                )
            )
        }
    }

    private suspend fun getAllSeasonsId(): String? {
        // Only the first series is used. The result is null if the book has no series, the series
        // is not in the database, or it has no all-seasons book.
        val seriesId = item.club.current_book?.series?.firstOrNull()?.id ?: return null
        return withContext(Dispatchers.IO) {
            val bookSeries = databaseSeriesRepository.getBookSeries(seriesId)
            bookSeries?.allSeasonsBook?.id
        }
    }

    private fun contentClick() {
        item.club.current_book?.let { book ->
            if (book.isTvShow()) {
                // A TV show without a series id dispatches no navigation, but the tap is still
                // tracked below.
                book.series?.firstOrNull()?.id?.let {
                    dispatch(
                        FableNavigation.GoToBookSeriesDetail(
                            it,
                            null,
                            origin = AnalyticsOrigin.ClubDetails
                        )
                    )
                }
            } else {
                dispatch(
                    FableNavigation.GoToBookDetail(
                        book.id,
                        null,
                        origin = AnalyticsOrigin.ClubDetails,
                    )
                )
            }
            // Tracked for both book kinds, even when the TV-show branch navigated nowhere.
            track(
                FableAnalytics.BookStore.BookTapped(
                    book = book,
                    origin = AnalyticsOrigin.ClubDetails,
                )
            )
        }
    }

    // ---------------------------------------------------------------------------------------------
    // Transformations
    // ---------------------------------------------------------------------------------------------

    private fun getActionProperties(item: ReadingClubPageItem.CurrentBookItem): BookActionButtonProperties? {
        val book = item.club.current_book ?: return null

        // Full ownership wins over a sample: if both flags are true the status is Owned; if
        // neither is true it is null.
        val ownedStatus = when {
            item.bookOwnedByCurrentUser -> OwnedBook.Status.Owned
            item.sampleOwnedByCurrentUser -> OwnedBook.Status.Sample
            else -> null
        }

        // Button properties are produced only for a purchasable book that already has a club book
        // id; otherwise the section shows no action button.
        return if (book.canPurchase() && item.clubBookId != null) {
            book.getActionProperties(ownedStatus)
        } else {
            null
        }
    }

    private fun getBookshelfVisibility(item: ReadingClubPageItem.CurrentBookItem): Boolean {
        // The bookshelf link needs both past books in the club and club membership; a non-member
        // of a club with past books gets false.
        return item.club.has_past_books && item.isMemberOfClub
    }

    // ---------------------------------------------------------------------------------------------
    // State
    // ---------------------------------------------------------------------------------------------

    fun getState(isClubLoadComplete: Boolean): ClubDetailContentSectionState {
        // Before init or setItem, every field is empty or false, so the section renders with no
        // book and no options.
        if (!::item.isInitialized) {
            return ClubDetailContentSectionState(null, false, false, null, false)
        }

        val book = item.club.current_book
        // Only a moderator can select a book, once the club has finished loading and no club book is set
        val isBookSelectable = isModerator && isClubLoadComplete && clubBookId == null

        return ClubDetailContentSectionState(
            book = book,
            showAddBook = isBookSelectable,
            showPastBooks = getBookshelfVisibility(item),
            actionButtonProperties = getActionProperties(item),
            savedToList = item.savedToList,
            showContentTypeModal = showContentTypeModal,
        )
    }

    // ---------------------------------------------------------------------------------------------
    // Setters
    // ---------------------------------------------------------------------------------------------

    fun setItem(item: ReadingClubPageItem.CurrentBookItem) {
        // Replaces the item wholesale and resyncs clubBookId from it, while isModerator and the
        // modal flag keep their current values.
        this.item = item
        this.clubBookId = item.clubBookId
    }
}

/**
 * A book whose CTA state is OutOfCatalog gets no button (null); any other state is mapped to the
 * read-button details for this book and whether that button is enabled.
 */
fun Book.getActionProperties(bookOwnership: OwnedBook.Status?): BookActionButtonProperties? = this.getCtaState(bookOwnership)
    .takeIf { it != Book.CtaState.OutOfCatalog }
    ?.let { state ->
        BookActionButtonProperties(
            state.toFolioClubReadButtonDetails(this),
            state.isFolioClubReadButtonEnabled()
        )
    }
