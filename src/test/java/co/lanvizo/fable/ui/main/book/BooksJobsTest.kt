/*
 * Launches MainActivity signed in and walks each book-related screen through navigation actions
 * sent with Common.dispatch. It then checks the destination id, the shown fragment, view model
 * state, Compose semantics or test API records. shows waits for two things before a screen's
 * fragment is used: the nav controller on the destination, and a fragment of the wanted type
 * attached in the nav host. Compose controls are reached through their semantics nodes, so buttons
 * are pressed by invoking their OnClick action rather than by touch. Explore rows are scrolled to
 * first so that their view holders are bound.
 */
package co.lanvizo.fable.ui.main.book

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.fable.ui.main.book.clubbookselection.ClubBookSelectionDialogFragment
import co.lanvizo.core.di.FableGraph
import co.lanvizo.fable.ui.main.book.readdates.EditReadDatesEvent
import co.lanvizo.fable.ui.main.book.readdates.EditReadDatesFragment
import co.lanvizo.fable.ui.main.book.readdates.EditReadDatesViewModel
import co.lanvizo.fable.ui.main.book.readdates.StartFinishedEvent
import co.lanvizo.fable.ui.main.book.readdates.StartFinishedDateFragment
import co.lanvizo.fable.ui.main.bookstore.freeebooks.FreeEbooksFragment
import co.lanvizo.fable.ui.main.bookstore.genres.BrowseByGenreFragment
import co.lanvizo.fable.ui.main.dialog.BookSampleExplainerDialog
import co.lanvizo.fable.ui.main.search.RequestAddBookDialog
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity

import co.lanvizo.fable.ui.main.book.details.BookDetailEvent
import co.lanvizo.fable.ui.main.book.details.BookDetailsViewModel
import co.lanvizo.fable.ui.main.bookstore.BookStoreAdapter
import co.lanvizo.fable.ui.main.bookstore.BookStorePageItem
import co.lanvizo.fable.ui.main.bookstore.PopularGenreViewHolder
import co.lanvizo.fable.ui.main.bookstore.ItemBookListRowViewHolder
import co.lanvizo.data.OwnedBook
import co.lanvizo.redux.FableResult
import co.lanvizo.fable.ui.main.reviews.ReviewResultsDialog
import co.lanvizo.reviews.compact.CompactReviewEvent
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.runBlocking
import co.lanvizo.fable.ui.main.bookstore.ExploreFragment
import co.lanvizo.fable.ui.main.bookstore.ExploreStoreFragment
import co.lanvizo.fable.ui.main.folio.FolioDetailsFragment
import co.lanvizo.fable.ui.main.folio.ReadMoreTextDialog
import co.lanvizo.fable.ui.main.pastfolios.PastFoliosFragment
import co.lanvizo.fable.ui.main.search.ContentSearchEvent
import co.lanvizo.fable.ui.main.search.ContentSearchFragment
import co.lanvizo.fable.ui.main.search.ContentSearchState
import co.lanvizo.fable.ui.main.search.ContentSearchViewModel
import co.lanvizo.fable.ui.main.series.SeriesDetailsFragment
import co.lanvizo.fable.ui.main.series.SeriesDetailsViewModel
import co.lanvizo.fable.ui.main.shared.SmsBookLinkDialogFragment
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.textresource.TextResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/** Each job of book details, series, download, search, explore and folios from the app's start, signed in as Ada. */
class BooksJobsTest : FableAppTest() {

    /**
     * Ids the tests expect in the backing data. glassOrchard must be titled The Glass Orchard,
     * orchardReaders is the club a series offers its book to, ada is the reader whose read dates
     * are edited, and smallLanterns must be among the owned books.
     */
    private val glassOrchard = "33333333-3333-4333-8333-000000000001"
    private val orchardReaders = "22222222-2222-4222-8222-000000000001"
    private val ada = "11111111-1111-4111-8111-000000000001"
    private val smallLanterns = "33333333-3333-4333-8333-000000000005"

    /** The screen's fragment (page or dialog) of the current destination, once its transaction has run. */
    private inline fun <reified T> MainActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * Holds only once both parts are true, because the destination can change before its fragment
     * transaction has run.
     */
    private inline fun <reified T> MainActivity.shows(id: Int) =
        waitUntil { navController.currentDestination?.id == id && shown<T>() != null }

    /** The control of the fragment's Compose screen that reads [text], while it shows. */
    private fun Fragment.button(text: String): SemanticsNode? = view?.composeButton { text in it.texts() }

    @Test
    fun theExploreTabShowsTheFeaturedListsAndFolios() {
        val activity = launchSignedIn()
        // Navigates to Explore as a tab, with no tab position chosen.
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))

        assertTrue(activity.shows<ExploreFragment>(R.id.explore_fragment))
        // The store page is a child fragment that ExploreFragment adds after it shows.
        assertTrue(waitUntil { activity.shown<ExploreFragment>()!!.childFragmentManager.fragments.any { it is ExploreStoreFragment } })
        assertTrue(waitUntil { Common.state.featuredBookLists.lists.any { it.name == "Books for long nights" } })
        assertTrue(waitUntil { Common.state.folios.folios.values.any { it.name == "The Sea Shelf" } })
        // Searches the view tree depth first and returns the first RecyclerView's adapter that is
        // a BookStoreAdapter. It returns null for leaf views and for trees without one.
        fun store(v: View): BookStoreAdapter? = (v as? RecyclerView)?.adapter as? BookStoreAdapter ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { store(it) }
        // Gathers the page items of every attached store fragment. A fragment without a view or
        // without such an adapter adds nothing.
        fun rows() = activity.shown<ExploreFragment>()!!.childFragmentManager.fragments.filterIsInstance<ExploreStoreFragment>()
            .flatMap { f -> f.view?.let(::store)?.bookStorePageItems.orEmpty() }
        assertTrue(waitUntil { rows().any { it is BookStorePageItem.PopularGenresItem } }) // its genres row
        // the featured lists' rows, on this first visit
        assertTrue(waitUntil { rows().any { it is BookStorePageItem.BookListRowItem && it.bookList.name == "Books for long nights" } })
    }

    /** The Explore store's row whose item [pick] matches, scrolled to so that it is bound (null until it is). */
    private fun MainActivity.exploreRow(pick: (BookStorePageItem) -> Boolean): RecyclerView.ViewHolder? {
        // Same search as in the first Explore test, but it returns the list itself, which is
        // needed to scroll and to look up view holders.
        fun store(v: View): RecyclerView? = (v as? RecyclerView)?.takeIf { it.adapter is BookStoreAdapter } ?: (v as? ViewGroup)?.children?.firstNotNullOfOrNull { store(it) }
        return shown<ExploreFragment>()!!.childFragmentManager.fragments.mapNotNull { it.view?.let(::store) }.firstNotNullOfOrNull { list ->
            val at = (list.adapter as BookStoreAdapter).bookStorePageItems.indexOfFirst(pick)
            if (at >= 0) list.scrollToPosition(at)
            // Right after a scroll the holder may not be laid out yet and comes back null. Callers
            // wrap this in waitUntil so the lookup is retried.
            list.findViewHolderForAdapterPosition(at)
        }
    }

    @Test
    fun exploresGenresGridShowsEveryPopularGenre() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        check(activity.shows<ExploreFragment>(R.id.explore_fragment))
        check(waitUntil { Common.state.clubs.popularGenres.size == 4 }) // the seed's four genres, each with a book
        // Texts of the Compose nodes under the genres row's holder. The result is empty until that
        // row is bound.
        fun gridTexts() = (activity.exploreRow { it is BookStorePageItem.PopularGenresItem } as? PopularGenreViewHolder)?.binding?.composeGrid
            ?.composeNodes().orEmpty().flatMap { it.words }

        // Every genre name held in state must appear among the grid's words.
        assertTrue(waitUntil { gridTexts().containsAll(Common.state.clubs.popularGenres.map { it.name }) })
    }

    @Test
    fun exploresListRowShowsItsTitleAboveItsBooks() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        check(activity.shows<ExploreFragment>(R.id.explore_fragment))
        // Nodes of the row showing the featured list, empty until that row is bound.
        fun rowNodes() = (activity.exploreRow { it is BookStorePageItem.BookListRowItem && it.bookList.name == "Books for long nights" } as? ItemBookListRowViewHolder)
            ?.binding?.composeGrid?.composeNodes().orEmpty()
        fun titleAboveBooks() = rowNodes().let { ns ->
            val title = ns.firstOrNull { "Books for long nights" in it.words }
            // The tallest clickable node is taken as a book cover.
            val cover = ns.filter { SemanticsActions.OnClick in it.config }.maxByOrNull { it.boundsInRoot.height }
            // Above means the title's bottom is at or above the cover's top in root coordinates.
            // For example, bottom 40 and top 48 passes, while bottom 50 and top 48 fails.
            title != null && cover != null && title.boundsInRoot.bottom <= cover.boundsInRoot.top
        }

        assertTrue(waitUntil { titleAboveBooks() })
    }

    @Test
    fun aBooksPageShowsTheBookAndOnAFirstVisitItsRatingPillOpensTheResults() {
        val activity = launchSignedIn().also { waitUntil(2_000) { false } } // the start's loads have landed
        runBlocking { FableGraph.database.bookRepository.deleteBook(glassOrchard) } // a first visit: the book is not on the device
        Common.dispatch(FableNavigation.GoToBookDetail(glassOrchard))

        assertTrue(activity.shows<BookDetailsFragment>(R.id.book_details_fragment))
        // The view model is scoped to the details fragment, so it is fetched only after shows has
        // confirmed the fragment is attached.
        val model = ViewModelProvider(activity.shown<BookDetailsFragment>()!!)[BookDetailsViewModel::class.java]
        assertTrue(waitUntil { model.state.value.book?.title == "The Glass Orchard" })
        // ShowHistogram from the rating pill is expected to add a ReviewResultsDialog to the
        // activity's own fragment manager.
        runBlocking { model.handleEvent(BookDetailEvent.ReviewEvent(CompactReviewEvent.ShowHistogram)) }
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is ReviewResultsDialog } })
    }

    @Test
    fun aBookTheServerDoesNotKnowShowsTheError() {
        val activity = launchSignedIn()
        // An id with no book behind it. The failure is expected as a toast, read back through
        // ShadowToast.
        Common.dispatch(FableNavigation.GoToBookDetail("33333333-3333-4333-8333-00000000dead"))

        assertTrue(activity.shows<BookDetailsFragment>(R.id.book_details_fragment))
        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.failed_to_get_book) })
    }

    @Test
    fun searchFindsASeededBook() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore))

        assertTrue(activity.shows<ContentSearchFragment>(R.id.content_search_fragment))
        val search = activity.shown<ContentSearchFragment>()!!
        val model = ViewModelProvider(search)[ContentSearchViewModel::class.java]
        waitUntil(2_000) { false } // the reader types once the screen's first (empty) query has gone out
        // The query is sent as a view model event, so no typing is simulated.
        model.onEvent(ContentSearchEvent.QueryEdited("Lighthouse"))

        // Passes only when the state is a ContentQuery whose books include the title. Any other
        // state type counts as not yet.
        assertTrue(waitUntil {
            (model.stateFlow.value as? ContentSearchState.ContentQuery)?.books?.any { it.title == "Letters to the Lighthouse" } == true
        })
    }

    @Test
    fun aSeriesPageListsItsBooks() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToBookSeriesDetail("5e5e5e5e-5e5e-45e5-85e5-000000000001"))

        assertTrue(activity.shows<SeriesDetailsFragment>(R.id.series_details_fragment))
        val model = ViewModelProvider(activity.shown<SeriesDetailsFragment>()!!)[SeriesDetailsViewModel::class.java]
        // Order matters here: the seasons' titles must be exactly these two, in this order.
        assertTrue(waitUntil { model.state.value.seasons.map { it.title } == listOf("The Glass Orchard", "The Orchard in Winter") })
    }

    @Test
    fun aSeriesOpenedToAddToAClubOffersItsBookToThatClub() {
        val activity = launchSignedIn()
        // clubIdToPostSelectionTo opens the series page in its add-to-club form.
        Common.dispatch(FableNavigation.GoToBookSeriesDetail("5e5e5e5e-5e5e-45e5-85e5-000000000001", clubIdToPostSelectionTo = orchardReaders))
        assertTrue(activity.shows<SeriesDetailsFragment>(R.id.series_details_fragment))
        val series = activity.shown<SeriesDetailsFragment>()!!
        // This is setup: the button is looked for only once the series has loaded.
        check(waitUntil { ViewModelProvider(series)[SeriesDetailsViewModel::class.java].state.value.series != null })

        // The poll retries until the button exists and its OnClick action returns true.
        assertTrue(waitUntil { series.button(activity.getString(R.string.add_to_club))?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true })
        assertTrue(activity.shows<ClubBookSelectionDialogFragment>(R.id.club_book_selection_dialog))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measuring: the description's ellipsis decides "read more"
    fun pastFoliosOpenFromExploreAndShowAFolio() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        assertTrue(activity.shows<ExploreFragment>(R.id.explore_fragment))
        Common.dispatch(FableNavigation.GoToPastFolios)
        assertTrue(activity.shows<PastFoliosFragment>(R.id.past_folios_fragment))
        // the list draws its rows (the seed archives no folio: its header)
        val pastFolios = activity.shown<PastFoliosFragment>()!!.binding!!.pastFoliosRecycler
        // A childCount above zero shows the recycler has laid out at least its header.
        assertTrue(waitUntil { pastFolios.childCount > 0 })

        assertTrue(waitUntil { Common.state.folios.folios.isNotEmpty() })
        // Any folio works, so the first of the map's values is opened.
        Common.dispatch(FableNavigation.GoToFolioDetail(Common.state.folios.folios.values.first()))
        assertTrue(activity.shows<FolioDetailsFragment>(R.id.folio_details_fragment))

        // the cut description offers its whole text
        val folio = activity.shown<FolioDetailsFragment>()!!
        val readMore = folio.requireView().findViewById<View>(R.id.read_more_btn)!!
        // The button becomes visible only when the description is cut, which depends on the native
        // text measuring chosen above.
        assertTrue(waitUntil { readMore.visibility == View.VISIBLE })
        readMore.performClick()
        // ReadMoreTextDialog is expected among the folio fragment's child fragments.
        assertTrue(waitUntil { folio.childFragmentManager.fragments.any { it is ReadMoreTextDialog } })
    }

    @Test
    fun pastFoliosBackFromAFolioPinTheShownScreensHeader() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        // Folios must be loaded before GoToFolioDetail reads the first one.
        check(activity.shows<ExploreFragment>(R.id.explore_fragment) && waitUntil { Common.state.folios.folios.isNotEmpty() })
        Common.dispatch(FableNavigation.GoToPastFolios)
        check(activity.shows<PastFoliosFragment>(R.id.past_folios_fragment))
        Common.dispatch(FableNavigation.GoToFolioDetail(Common.state.folios.folios.values.first()))
        check(activity.shows<FolioDetailsFragment>(R.id.folio_details_fragment))
        // Going back should show the past folios list again.
        Common.dispatch(FableNavigation.GoBack)
        assertTrue(activity.shows<PastFoliosFragment>(R.id.past_folios_fragment))
        val pastFolios = activity.shown<PastFoliosFragment>()!!
        check(waitUntil { (pastFolios.binding?.pastFoliosRecycler?.childCount ?: 0) > 0 }) // its list header is drawn

        // the list scrolls from its header to its first folio (the seed archives none: as its scroll listener reports it)
        pastFolios.foliosAdapter!!.notifyTopItemChanged(0, 1)
        // Read at once, so notifyTopItemChanged must show the sticky header synchronously.
        assertEquals(View.VISIBLE, pastFolios.binding!!.stickyPastFoliosHeader.root.visibility)
    }

    @Test
    fun downloadingWithoutALicenceEndsInTheLicenceError() {
        val activity = launchSignedIn()
        // A device always has an Android ID (the licence is asked for this device); the host has none.
        // a book none of Ada's clubs reads (a club's book first asks how to read it)
        Common.dispatch(FableNavigation.GoToBookDownload("33333333-3333-4333-8333-000000000003", origin = AnalyticsOrigin.Unknown))

        // The download screen must show before its view model can be read.
        assertTrue(activity.shows<BookDownloadFragment>(R.id.book_download_fragment))
        val download = activity.shown<BookDownloadFragment>()!!
        // The screen state is nullable, so the wait covers both its arrival and the Error state.
        assertTrue(waitUntil { download.viewModel.bookDownloadScreenStateFlow.value?.uiState is BookDownloadUiState.Error })
        // The error must equal the device licence failure text, compared as TextResource values.
        assertEquals(
            TextResource.fromStringId(R.string.failed_to_create_device_license),
            (download.viewModel.bookDownloadScreenStateFlow.value!!.uiState as BookDownloadUiState.Error).error
        )
    }

    @Test
    fun aDownloadedBookKeepsItsSavedVersionOnTheDevice() {
        launchSignedIn()
        // The owned-book repository is read directly, bypassing the UI.
        val owned = FableGraph.database.ownedBookRepository
        Common.dispatch(FableAction.BookAction.GetOwnedBooks)
        // Setup: the stored owned book for smallLanterns must exist before the result is
        // dispatched.
        check(waitUntil { runBlocking { owned.getStoredOwnedBook(smallLanterns) } != null })
        // what the download dispatches once the book is on the device
        Common.dispatch(FableAction.DownloadBook.DownloadBookResult(smallLanterns, FableResult(OwnedBook.Status.Owned)))

        // The saved version stored for the book must match the Owned status carried by the result.
        assertTrue(waitUntil { runBlocking { owned.getStoredOwnedBookSavedVersion(smallLanterns) } == OwnedBook.Status.Owned })
    }

    @Test
    fun aBooksReadDatesAndItsStartAndFinishDatesOpen() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToEditReadDates(glassOrchard, ada))
        assertTrue(activity.shows<EditReadDatesFragment>(R.id.edit_read_dates))
        // a read added, its start date's picker saved: the list returns, and its Done saves the read
        val dates = activity.shown<EditReadDatesFragment>()!!
        val model = ViewModelProvider(dates)[EditReadDatesViewModel::class.java]
        // A matching bookId shows the screen has loaded its arguments before Add is sent.
        check(waitUntil { model.state.value.bookId == glassOrchard })
        model.handleEvent(EditReadDatesEvent.Add)
        // Add must create exactly one pending read, which single() then takes.
        check(waitUntil { model.state.value.pendingReadingStatus.size == 1 })
        val read = model.state.value.pendingReadingStatus.single()
        model.handleEvent(EditReadDatesEvent.EditStartDate(read))
        // The Done button disappearing is taken as the start date step having replaced the list.
        check(waitUntil { dates.button("Done") == null })
        // Next leaves the date step, which is expected to bring the list and its Done back.
        model.handleStartFinishedEvent(StartFinishedEvent.Next)
        assertTrue(waitUntil { dates.button("Done")?.config?.get(SemanticsActions.OnClick)?.action?.invoke() == true })
        // Done must both write a reading_statuses record carrying the read's id and leave the edit
        // screen.
        assertTrue(waitUntil { api.records("reading_statuses").any { it.toString().contains(read.id) } && activity.navController.currentDestination?.id != R.id.edit_read_dates })
        Common.dispatch(FableNavigation.GoToEditReadDates(glassOrchard, ada)) // reopened, it lists the saved read
        // On reopening, the read must now appear in the saved readingStatus rather than in
        // pendingReadingStatus.
        assertTrue(waitUntil { activity.shown<EditReadDatesFragment>()?.let { ViewModelProvider(it)[EditReadDatesViewModel::class.java] }?.state?.value?.readingStatus.orEmpty().any { it.id == read.id } })
        // Both dates are passed as null.
        Common.dispatch(FableNavigation.GoToStartFinishedDatesRead(glassOrchard, ada, startDate = null, finishedDate = null))
        assertTrue(activity.shows<StartFinishedDateFragment>(R.id.start_finished_date))
    }

    @Test
    fun aClubModeratorPicksTheClubsBook() {
        val activity = launchSignedIn()
        // Dispatching SelectClubBook with no screen set up is expected to open the selection
        // dialog on its own.
        Common.dispatch(FableAction.ClubAction.SelectClubBook(orchardReaders, Book(id = glassOrchard, title = "The Glass Orchard")))
        assertTrue(activity.shows<ClubBookSelectionDialogFragment>(R.id.club_book_selection_dialog))
    }

    @Test
    fun theBooksSampleExplainerOpens() {
        val activity = launchSignedIn()
        val book = Book(id = glassOrchard, title = "The Glass Orchard")
        // The explainer is opened for a club's book, so it carries both a club book id and the
        // club's id.
        Common.dispatch(FableNavigation.ShowBookSampleExplainerModal(book, clubBookId = "77777777-7777-4777-8777-000000000001", clubId = orchardReaders))
        assertTrue(activity.shows<BookSampleExplainerDialog>(R.id.book_sample_explainer_dialog))
    }

    @Test
    fun sendingABookLinkBySmsOpensItsDialog() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.ShowSmsBookLinkDialog(Book(id = glassOrchard, title = "The Glass Orchard"), AnalyticsOrigin.Library))
        assertTrue(activity.shows<co.lanvizo.fable.ui.main.shared.SmsBookLinkDialogFragment>(R.id.sms_book_link_dialog_fragment))
    }

    /** The keyboard's send key pressed just after Send, while the link goes out, does not text it a second time. */
    @Test
    fun theKeyboardsSendKeyJustAfterSendTextsTheLinkOnce() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.ShowSmsBookLinkDialog(Book(id = glassOrchard, title = "The Glass Orchard"), AnalyticsOrigin.Library))
        check(activity.shows<SmsBookLinkDialogFragment>(R.id.sms_book_link_dialog_fragment))
        val dialog = activity.shown<SmsBookLinkDialogFragment>()!!.requireView()
        val number = dialog.findViewById<EditText>(R.id.phone_number_text)!!
        // The number typed into the dialog's field. Each sent text is later counted by whether its
        // record mentions this number.
        number.setText("2015550123")
        // tap is polled until the Send control is found and pressed.
        check(waitUntil { dialog.tap(activity.getString(R.string.sms_book_link_send)) })
        // The editor's send action fires right after Send, while the first request is still under
        // way.
        number.onEditorAction(EditorInfo.IME_ACTION_SEND)

        // Counts the sms_messages records that mention the number.
        fun texts() = api.records("sms_messages").count { "2015550123" in it.toString() }
        assertTrue(waitUntil { texts() > 0 })
        // A one-second pause lets any second send arrive before the final count.
        waitUntil(1_000) { false }
        // Exactly one record must exist, so the second trigger did not send again.
        assertEquals(1, texts())
    }

    @Test
    fun searchOffersToRequestAMissingBook() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore))
        assertTrue(activity.shows<ContentSearchFragment>(R.id.content_search_fragment))
        ViewModelProvider(activity.shown<ContentSearchFragment>()!!)[ContentSearchViewModel::class.java]
            .onEvent(ContentSearchEvent.RequestAddBook)
        assertTrue(activity.shows<RequestAddBookDialog>(R.id.request_add_book_dialog))
    }

    @Test
    fun exploreOpensAGenreAndTheFreeEbooks() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        assertTrue(activity.shows<ExploreFragment>(R.id.explore_fragment))
        // The browse screen for this genre id is expected to open on top of Explore, and the free
        // ebooks screen after it.
        Common.dispatch(FableNavigation.GoToBrowseByGenre("aaaaaaaa-aaaa-4aaa-8aaa-000000000001"))
        assertTrue(activity.shows<BrowseByGenreFragment>(R.id.browse_by_genre_fragment))
        Common.dispatch(FableNavigation.GoToFreeEbooks)
        assertTrue(activity.shows<FreeEbooksFragment>(R.id.free_ebooks_fragment))
    }
}
