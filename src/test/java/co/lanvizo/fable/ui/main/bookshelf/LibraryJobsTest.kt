/*
 * Runs end-to-end checks of the library tab, book lists and reviews on FableAppTest. FableAppTest
 * supplies launchSignedIn, waitUntil, currentFragment and an api whose stored records can be read
 * by table name. Each test signs in and reaches a screen by dispatching actions or navigation
 * through Common.dispatch. It then waits for the destination or dialog to appear and drives it
 * through its view model, dialog elements or tapped Compose controls. Results are checked in view
 * model state, in the api records or in text shown on screen. The ids below refer to readers,
 * lists, books and reviews the tests expect in the api's seeded data.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.widget.EditText
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.User
import co.lanvizo.data.MediaType
import co.lanvizo.data.OwnedBook
import co.lanvizo.data.UserBookListV2
import co.lanvizo.core.SortOption
import co.lanvizo.fable.ui.main.booklist.BookListDetailEvent
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.booklist.BookListDetailViewModel
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragment
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexFragment
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexViewModel
import co.lanvizo.fable.ui.main.bookshelf.lists.RemoveBookFromLibraryConfirmDialog
import co.lanvizo.fable.ui.main.bookshelf.lists.WatchListIndexFragment
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileEvent
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileFragment
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileTabItem
import co.lanvizo.fable.ui.main.profile.publicprofile.PublicProfileViewModel
import co.lanvizo.fable.ui.main.reviews.BookReviewFullViewDialog
import co.lanvizo.fable.ui.main.reviews.BookReviewFullViewModel
import co.lanvizo.fable.ui.main.reviews.ConfirmDeleteReviewDialog
import co.lanvizo.fable.ui.main.reviews.ReviewResultsDialog
import co.lanvizo.fable.ui.main.reviews.ReviewResultsViewModel
import co.lanvizo.fable.ui.main.reviews.CreateBookReviewFragment
import co.lanvizo.fable.ui.main.reviews.CreateBookReviewViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableResult
import co.lanvizo.core.di.FableGraph
import kotlinx.coroutines.runBlocking
import co.lanvizo.reviews.StarScreenEvent
import co.lanvizo.reviews.TextScreenEvent
import co.lanvizo.uiutils.BookListDetailsModule
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.tabs.TabLayout
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The library tab, book lists and reviews, each reached from the app's start the way the app routes it. */
class LibraryJobsTest : FableAppTest() {

    /**
     * ada and ben are reader ids used as review authors and as the profile to open.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"
    private val ben = "11111111-1111-4111-8111-000000000002"
    /**
     * Winter Reads is expected to hold glassOrchard and to accept smallLanterns.
     */
    private val winterReads = UserBookListV2(id = "44444444-4444-4444-8444-000000000004", name = "Winter Reads", type = UserBookListV2.TYPE_CUSTOM)
    private val glassOrchard = "33333333-3333-4333-8333-000000000001"
    private val smallLanterns = "33333333-3333-4333-8333-000000000005"
    private val saltRoads = "33333333-3333-4333-8333-000000000004"
    private val wantToRead = "44444444-4444-4444-8444-000000000001"

    /**
     * Dispatches action, waits for destination and returns the current fragment; check throws with
     * the destination actually shown when it never arrives.
     */
    private fun MainActivity.goTo(action: Any, destination: Int): Fragment {
        Common.dispatch(action)
        check(waitUntil { navController.currentDestination?.id == destination }) { "not shown: ${navController.currentDestination}" }
        return currentFragment()!!
    }

    /**
     * Looks among the nav host's child fragments, which is where sheets and dialogs reached as
     * navigation destinations live; returns null if none of type T is there.
     */
    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /**
     * Returns an empty list while the library has no BookListIndexFragment child, so a waitUntil
     * poll simply sees false until it loads.
     */
    private fun MainActivity.libraryLists(): List<UserBookListV2> =
        currentFragment()?.childFragmentManager?.fragments?.filterIsInstance<BookListIndexFragment>()?.firstOrNull()
            ?.let { ViewModelProvider(it)[BookListIndexViewModel::class.java].state.value.lists }.orEmpty()

    /** Opens the library with its bottom-navigation tab, then the pager tab [index] once the first page is laid out. */
    private inline fun <reified T : Fragment> MainActivity.libraryTab(index: Int): T {
        // Switching the bottom tab is what opens the library.
        binding!!.bottomNavigationView.selectedItemId = R.id.library_tabs_fragment
        // Waits for the first page to be resumed before touching the pager tabs, which the next
        // lines look up in the tabs fragment's view.
        check(waitUntil { (currentFragment() as? LibraryTabsFragment)?.childFragmentManager?.fragments?.any { it is BookListIndexFragment && it.isResumed } == true })
        val tabs = currentFragment()!!
        tabs.requireView().findViewById<TabLayout>(R.id.pager_tabs)!!.getTabAt(index)!!.select()
        // Waits until a fragment of type T is resumed, then returns the first one found.
        check(waitUntil { tabs.childFragmentManager.fragments.any { it is T && it.isResumed } }) { "tab $index not shown" }
        return tabs.childFragmentManager.fragments.filterIsInstance<T>().first()
    }

    /**
     * Each stored name prints with surrounding quotes, which trim removes; a record without a name
     * gives null.
     */
    private fun listNames(): List<String?> = api.records("book_lists").map { it["name"]?.toString()?.trim('"') }

    /**
     * Matches with contains on the printed values, so the surrounding quotes do not matter.
     */
    private fun inList(listId: String, bookId: String) = api.records("list_books").any { it["list_id"].toString().contains(listId) && it["book_id"].toString().contains(bookId) }

    /** The root views of the app's windows (activity, dialogs), oldest first. */
    @Suppress("UNCHECKED_CAST")
    private fun windows(): List<View> = Class.forName("android.view.WindowManagerGlobal").let { c ->
        c.getDeclaredField("mViews").apply { isAccessible = true }.get(c.getMethod("getInstance").invoke(null)) as List<View>
    }.toList()

    /** Taps the control that reads [text] in a dialog drawn with Compose. */
    private fun tap(text: String) {
        // Searches newest window first, so a dialog on top is found before the activity beneath
        // it; the poll stops at the first window with a matching button.
        var button: SemanticsNode? = null
        check(waitUntil { button = windows().reversed().firstNotNullOfOrNull { it.composeButton { n -> text in n.texts() } }; button != null }) { "no \"$text\"" }
        // Runs the node's click action directly; the !! fails if the node has no click action.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** A snackbar (or any view) of the activity shows [text]. */
    private fun MainActivity.shows(text: String): Boolean {
        // Flattens the view tree depth-first, root included.
        fun all(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.children?.flatMap { all(it) }?.toList() ?: emptyList())
        // Needs an exact match of the whole text.
        return all(window.decorView).any { (it as? TextView)?.text?.toString() == text }
    }

    @Test
    fun theLibraryTabShowsTheReadersLists() {
        val activity = launchSignedIn()
        // Tab navigation to the library, as the bottom bar would do it.
        activity.goTo(FableNavigation.GoToBookList(isTabNavigation = true), R.id.library_tabs_fragment)

        assertTrue(waitUntil { activity.libraryLists().any { it.name == "Winter Reads" } })
    }

    @Test
    fun theWatchListsTabShowsOnlyWatchLists() {
        val activity = launchSignedIn()
        // Creating the list opens its detail screen, which the next line waits for before
        // switching tabs.
        activity.lifecycleScope.launch { BookListDetailsModule().createBookList(AnalyticsOrigin.Library, "Rainy Shows", "", null, MediaType.watch, "public") }
        check(waitUntil { "Rainy Shows" in listNames() && activity.navController.currentDestination?.id == R.id.media_list_detail_fragment })
        val watchLists = activity.libraryTab<WatchListIndexFragment>(1)

        // The watch tab must list exactly "Rainy Shows", so no book list may appear there.
        assertTrue(waitUntil { ViewModelProvider(watchLists)[BookListIndexViewModel::class.java].state.value.lists.map { it.name } == listOf("Rainy Shows") })
    }

    @Test
    fun theYourBooksTabShowsTheOwnedBooks() {
        val yourBooks = launchSignedIn().libraryTab<YourBooksFragment>(2)

        assertTrue(waitUntil {
            // The list counts only when visible and holding at least one item.
            yourBooks.view?.findViewById<RecyclerView>(R.id.books)?.let { it.visibility == View.VISIBLE && (it.adapter?.itemCount ?: 0) > 0 } == true
        })
    }

    @Test
    fun aListsDetailShowsItsBooks() {
        val detail = launchSignedIn().goTo(FableNavigation.GoToBookListDetail(winterReads.id), R.id.media_list_detail_fragment)
        // Reads the detail's books from the fragment's view model rather than from its views.
        val viewModel = ViewModelProvider(detail as MediaListDetailFragment)[BookListDetailViewModel::class.java]

        assertTrue(waitUntil { viewModel.state.value.books.map { it.book.id }.contains(glassOrchard) })
    }

    @Test
    fun aListSortsZToAAndFiltersByGenre() {
        // Cleo's Maps and Mysteries: A Murder at Low Tide, The Salt Roads (History), The Glass Orchard (Fantasy)
        val detail = launchSignedIn().goTo(FableNavigation.GoToBookListDetail("44444444-4444-4444-8444-000000000007"), R.id.media_list_detail_fragment)
        val viewModel = ViewModelProvider(detail as MediaListDetailFragment)[BookListDetailViewModel::class.java]
        // The list must be fully loaded (three books) before sorting, or the order check could
        // pass on partial data.
        check(waitUntil { viewModel.state.value.books.size == 3 })

        viewModel.handleEvent(BookListDetailEvent.OnNewSortOption(SortOption.TitleDescending))
        // Title Z to A: The Salt Roads, The Glass Orchard, then A Murder at Low Tide (id ending
        // 002).
        assertTrue(waitUntil { viewModel.state.value.books.map { it.book.id } == listOf(saltRoads, glassOrchard, "33333333-3333-4333-8333-000000000002") })
        // Filtering by these two ids drops the third book and keeps the descending order.
        viewModel.handleEvent(BookListDetailEvent.FiltersUpdated(setOf("aaaaaaaa-aaaa-4aaa-8aaa-000000000004", "aaaaaaaa-aaaa-4aaa-8aaa-000000000001"), null))
        assertTrue(waitUntil { viewModel.state.value.books.map { it.book.id } == listOf(saltRoads, glassOrchard) })
    }

    @Test
    fun creatingAListStoresItAndOpensIt() {
        val activity = launchSignedIn()
        val form = activity.goTo(FableNavigation.GoToCreateBookList(AnalyticsOrigin.Library), R.id.create_book_list_fragment) as CreateBookListFragment
        form.requireView().findViewById<EditText>(R.id.list_title_edit_text)!!.setText("Beach Reads")
        // Polls until the tap lands, since the done control may not be ready right away.
        assertTrue(waitUntil { form.requireView().tap(form.getString(R.string.new_book_list_done)) })

        assertTrue(waitUntil { "Beach Reads" in listNames() })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.media_list_detail_fragment })
    }

    @Test
    fun addingABookToAListStoresIt() {
        val activity = launchSignedIn()
        // This action is what the save button sends; it routes to the add-to-list sheet.
        activity.goTo(FableAction.UserBookListAction.BookSaveButtonPressed(AnalyticsOrigin.Library, smallLanterns, "book"), R.id.add_book_to_list_fragment)
        val sheet = activity.shown<AddBookToListFragment>()!!
        val viewModel = ViewModelProvider(sheet)[AddBookToListViewModel::class.java]
        // ListClick takes the list object from state, so the custom lists must load first.
        check(waitUntil { viewModel.state.value.customLists.any { it.id == winterReads.id } })

        // onEvent suspends, so both events run in the sheet's scope, click before save.
        sheet.lifecycleScope.launch {
            viewModel.onEvent(AddBookToListEvent.ListClick(viewModel.state.value.customLists.first { it.id == winterReads.id }))
            viewModel.onEvent(AddBookToListEvent.SaveClick)
        }

        assertTrue(waitUntil {
            api.records("list_books").any { it["list_id"].toString().contains(winterReads.id) && it["book_id"].toString().contains(smallLanterns) }
        })
    }

    @Test
    fun aListABookWasAddedToRefreshesItsImages() {
        launchSignedIn()
        // Reads the list straight from the app database, blocking the test thread.
        val stored = { runBlocking { FableGraph.database.bookListRepository.getBookList(winterReads.id) } }
        Common.dispatch(FableAction.UserBookListAction.RefreshCurrentUserLists()) // as the library does
        check(waitUntil { stored() != null })
        waitUntil(1_000) { false } // the start's loads have landed
        // updatedAt is taken only after the start's loads have landed, so later changes are
        // measured from a settled value.
        val before = stored()!!.updatedAt
        // what the add-to-list sheet dispatches once the API has added the book
        Common.dispatch(FableAction.UserBookListAction.BookAddedToLists(AnalyticsOrigin.Library, Book(id = smallLanterns, type = "book"), listOf(winterReads.id), result = FableResult(Unit)))

        // The wait of up to 20 seconds leaves room for the delayed refresh; exactly one increment
        // is expected.
        assertTrue(waitUntil(20_000) { stored()!!.updatedAt == before + 1 }) // three seconds after the addition
    }

    /** The lists cannot be fetched (the API is down): the stored ones stay. */
    @Test
    fun listsThatCannotBeFetchedStayStored() {
        val activity = launchSignedIn()
        val stored = { runBlocking { FableGraph.database.bookListRepository.getBookList(winterReads.id) } }
        Common.dispatch(FableAction.UserBookListAction.RefreshCurrentUserLists())
        check(waitUntil { stored() != null })
        waitUntil(1_000) { false } // the start's loads have landed
        // From here on every API call fails until serveSeed runs in finally.
        api.shutdown()
        try {
            var fetched = false
            // fetched is set only if getCurrentUserBookLists returns, so the check fails if the
            // failed fetch throws instead.
            activity.lifecycleScope.launch { BookListDetailsModule().getCurrentUserBookLists(); fetched = true }
            check(waitUntil { fetched })

            assertTrue(stored() != null)
        } finally {
            serveSeed { it } // the API for the tests after this one
        }
    }

    @Test
    fun deletingAListAsksFirstThenRemovesIt() {
        val activity = launchSignedIn()
        // A list of its own: the stand-in lives for the whole class and the other tests read Winter Reads.
        activity.lifecycleScope.launch { BookListDetailsModule().createBookList(AnalyticsOrigin.Library, "Old Reads", "", null, MediaType.book, "public") }
        check(waitUntil { "Old Reads" in listNames() })
        // Takes the new list's id from its record, trimming the quotes its printed value carries.
        val oldReads = UserBookListV2(id = api.records("book_lists").first { "Old Reads" in it["name"].toString() }["id"].toString().trim('"'), name = "Old Reads", type = UserBookListV2.TYPE_CUSTOM)
        Common.dispatch(FableAction.UserBookListAction.ConfirmDeleteBookList(oldReads))
        // The confirm dialog is looked up in the activity's fragment manager, not in the nav host.
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteBookListDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDeleteBookListDialog>().first()

        (dialog.elements[2] as DialogElement.ButtonElement).onClick(dialog.requireView(), dialog)

        assertTrue(waitUntil { "Old Reads" !in listNames() })
    }

    @Test
    fun editingAListStoresIt() {
        val activity = launchSignedIn()
        // The edited copy starts with an empty description, so the later check sees only the typed
        // text.
        val form = activity.goTo(FableNavigation.GoToCreateBookList(AnalyticsOrigin.Library, mediaType = "book", listToEdit = winterReads.copy(description = "")), R.id.create_book_list_fragment) as CreateBookListFragment
        form.requireView().findViewById<EditText>(R.id.list_description_edit_text)!!.setText("For cold nights.")
        form.requireView().findViewById<View>(R.id.done_button)!!.performClick()

        // The record must keep its name and gain the new description.
        assertTrue(waitUntil { api.records("book_lists").any { it["id"].toString().contains(winterReads.id) && "For cold nights." in it["description"].toString() && "Winter Reads" in it["name"].toString() } })
    }

    @Test
    fun deletingAnotherReadersListIsRefusedAndSaysSo() {
        val activity = launchSignedIn()
        // A list the test expects the signed-in reader to be unable to delete.
        val cosyCrime = UserBookListV2(id = "44444444-4444-4444-8444-000000000006", name = "Cosy Crime", type = UserBookListV2.TYPE_CUSTOM)
        Common.dispatch(FableAction.UserBookListAction.ConfirmDeleteBookList(cosyCrime))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteBookListDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDeleteBookListDialog>().first()

        (dialog.elements[2] as DialogElement.ButtonElement).onClick(dialog.requireView(), dialog)

        // The error text comes from the shared ui module's resources, not from the app's R.
        assertTrue(waitUntil { activity.shows(activity.getString(co.lanvizo.ui.R.string.error_deleting_book_list)) })
        assertTrue("Cosy Crime" in listNames())
    }

    @Test
    fun removingABookFromTheLibraryAsksFirstThenTakesItFromItsLists() {
        val activity = launchSignedIn()
        activity.goTo(FableAction.UserBookListAction.RemoveBookFromLibrary(saltRoads, "book"), R.id.remove_book_from_library_confirm)
        // The precondition is that the book is in Want to Read before the removal.
        check(inList(wantToRead, saltRoads))

        tap(activity.getString(co.lanvizo.ui.R.string.remove_from_library_confirm))

        assertTrue(waitUntil { !inList(wantToRead, saltRoads) })
    }

    @Test
    fun removingAnOwnedBookAsksFirstThenRemovesIt() {
        val activity = launchSignedIn()
        // Only the id matters to the removal check; the isbn is left empty.
        Common.dispatch(FableAction.UI.ShowRemoveOwnedBookDialog(OwnedBook(id = smallLanterns, title = "Small Lanterns", isbn = "")))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is RemoveOwnedBookDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<RemoveOwnedBookDialog>().first()

        (dialog.elements[2] as DialogElement.ButtonElement).onClick(dialog.requireView(), dialog)

        assertTrue(waitUntil { api.records("owned_books").none { it["book_id"].toString().contains(smallLanterns) } })
    }

    @Test
    fun deletingAReviewAsksFirstThenRemovesIt() {
        val activity = launchSignedIn()
        // Review 002 is by ada on Small Lanterns and carries "Short and bright.".
        Common.dispatch(FableAction.ReviewAction.ConfirmDeleteReview(review("88888888-8888-4888-8888-000000000002", ada, smallLanterns)))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteReviewDialog } })

        tap(activity.getString(R.string.book_review_delete))

        assertTrue(waitUntil { api.records("reviews").none { "Short and bright." in it.toString() } })
    }

    @Test
    fun deletingAnotherReadersReviewIsRefusedAndSaysSo() {
        val activity = launchSignedIn()
        // Review 001 is ben's on The Glass Orchard; the test expects its deletion to be refused
        // and its text to remain.
        Common.dispatch(FableAction.ReviewAction.ConfirmDeleteReview(review("88888888-8888-4888-8888-000000000001", ben, glassOrchard)))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteReviewDialog } })

        tap(activity.getString(R.string.book_review_delete))

        assertTrue(waitUntil { activity.shows(activity.getString(R.string.book_review_delete_failed)) })
        assertTrue(api.records("reviews").any { "Quiet, strange and warm." in it.toString() })
    }

    @Test
    fun aReadersProfileShowsTheirReviews() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.GoToPublicProfile(ben))
        // Waits for a profile whose arguments carry ben's id, so a profile from another screen is
        // not taken.
        check(waitUntil { activity.shown<PublicProfileFragment>()?.arguments?.toString()?.contains(ben) == true })
        val profile = activity.shown<PublicProfileFragment>()!!
        val viewModel = ViewModelProvider(profile)[PublicProfileViewModel::class.java]
        // REVIEWS must appear among the tabs before it can be clicked.
        check(waitUntil { PublicProfileTabItem.REVIEWS in viewModel.state.value.tabs })

        profile.lifecycleScope.launch { viewModel.handleEvent(PublicProfileEvent.OnTabClick(PublicProfileTabItem.REVIEWS)) }

        assertTrue(waitUntil { viewModel.state.value.reviewsState?.reviews.orEmpty().any { it.review == "Quiet, strange and warm." } })
    }

    @Test
    fun aBooksReviewResultsShowTheAverage() {
        val activity = launchSignedIn()
        Common.dispatch(FableAction.ReviewAction.ShowRatingResults(bookId = glassOrchard))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ReviewResultsDialog } })
        val viewModel = ViewModelProvider(activity.supportFragmentManager.fragments.filterIsInstance<ReviewResultsDialog>().first())[ReviewResultsViewModel::class.java]

        // One rating of 4.5 gives an average of 4.5.
        assertTrue(waitUntil { viewModel.state.value.let { !it.isLoading && it.numRatings == 1 && it.average == 4.5f } })
    }

    @Test
    fun reviewResultsTheServerRefusesSaySo() {
        launchSignedIn()
        // A book id the server refuses; the failure shows only as a toast.
        Common.dispatch(FableAction.ReviewAction.ShowRatingResults(bookId = "33333333-3333-4333-8333-00000000dead"))

        assertTrue(waitUntil { ShadowToast.getTextOfLatestToast() == RuntimeEnvironment.getApplication().getString(R.string.network_error_fetching_review_summary) })
    }

    private fun review(id: String, userId: String, bookId: String) =
        BookReview(id = id, user = User(id = userId), book = Book(id = bookId), rating = 4f, emoji_reaction = null, created_at = "", updated_at = "")

    @Test
    fun writingAReviewOffersTheApisTagsAndStoresIt() {
        val activity = launchSignedIn()
        check(waitUntil { Common.state.reviews.categorizedTags.isNotEmpty() }) // loaded at start
        val book = Book(id = "33333333-3333-4333-8333-000000000004", title = "The Salt Roads", type = "book")
        val editor = activity.goTo(FableNavigation.OpenBookReviewEditor(book, null, origin = AnalyticsOrigin.Library), R.id.create_book_review_fragment)
        val viewModel = ViewModelProvider(editor as CreateBookReviewFragment)[CreateBookReviewViewModel::class.java]
        // The editor must offer the api's Mood tag "Hopeful" before the review is written.
        assertTrue(waitUntil { viewModel.state.value.tagsScreenState.categorizedTags.any { c -> c.name == "Mood" && c.attributes.any { it.name == "Hopeful" } } })

        editor.lifecycleScope.launch {
            // Rating, text, then completion, in the order the editor's screens take them.
            viewModel.handleEvent(StarScreenEvent.StarUpdate(0.8f))
            viewModel.handleEvent(TextScreenEvent.TextReviewUpdate("Salt on every page."))
            viewModel.handleEvent(TextScreenEvent.TextReviewComplete)
        }

        assertTrue(waitUntil { api.records("reviews").any { it.toString().contains("Salt on every page.") } })
        assertTrue(waitUntil { activity.shows(activity.getString(R.string.book_review_create_success)) })
        assertTrue(activity.reaches(R.id.home_feed_fragment)) // the editor closed
    }

    @Test
    fun readingAReviewShowsIt() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.OpenBookReviewByBookIdUserIdFullView(userId = ben, bookId = glassOrchard, origin = AnalyticsOrigin.Library))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.book_review_full_view_dialog })

        // The full view must load ben's review of The Glass Orchard.
        assertTrue(waitUntil { activity.shown<BookReviewFullViewDialog>()?.let { ViewModelProvider(it)[BookReviewFullViewModel::class.java] }?.state?.value?.review?.review == "Quiet, strange and warm." })
    }
}
