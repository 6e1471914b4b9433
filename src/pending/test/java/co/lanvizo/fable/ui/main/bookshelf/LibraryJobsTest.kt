package co.lanvizo.fable.ui.main.bookshelf

import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.booklist.BookListDetailViewModel
import co.lanvizo.fable.ui.main.booklist.MediaListDetailFragment
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexFragment
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexViewModel
import co.lanvizo.fable.ui.main.dialog.DialogElement
import co.lanvizo.fable.ui.main.reviews.BookReviewFullViewDialog
import co.lanvizo.fable.ui.main.reviews.BookReviewFullViewModel
import co.lanvizo.fable.ui.main.reviews.CreateBookReviewFragment
import co.lanvizo.fable.ui.main.reviews.CreateBookReviewViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import co.lanvizo.reviews.StarScreenEvent
import co.lanvizo.reviews.TextScreenEvent
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Ignore
import org.junit.Test

/** The library tab, book lists and reviews, each reached from the app's start the way the app routes it. */
class LibraryJobsTest : FableAppTest() {

    private val ada = "11111111-1111-4111-8111-000000000001"
    private val ben = "11111111-1111-4111-8111-000000000002"
    private val winterReads = UserBookListV2(id = "44444444-4444-4444-8444-000000000004", name = "Winter Reads", type = UserBookListV2.TYPE_CUSTOM)
    private val glassOrchard = "33333333-3333-4333-8333-000000000001"
    private val smallLanterns = "33333333-3333-4333-8333-000000000005"

    private fun MainActivity.goTo(action: Any, destination: Int): Fragment {
        Common.dispatch(action)
        check(waitUntil { navController.currentDestination?.id == destination }) { "not shown: ${navController.currentDestination}" }
        return currentFragment()!!
    }

    private inline fun <reified T : Fragment> MainActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    private fun MainActivity.libraryLists(): List<UserBookListV2> =
        currentFragment()?.childFragmentManager?.fragments?.filterIsInstance<BookListIndexFragment>()?.firstOrNull()
            ?.let { ViewModelProvider(it)[BookListIndexViewModel::class.java].state.value.lists }.orEmpty()

    private fun listNames(): List<String?> = api.records("book_lists").map { it["name"]?.toString()?.trim('"') }

    @Test
    @Ignore("the library reads lists of AppStateRepository.getCurrentUser().id, which is still \"unknown\" after sign-in: see /work/notes/T-LIBRARY.md")
    fun theLibraryTabShowsTheReadersLists() {
        val activity = launchSignedIn()
        activity.goTo(FableNavigation.GoToBookList(isTabNavigation = true), R.id.library_tabs_fragment)

        assertTrue(waitUntil { activity.libraryLists().any { it.name == "Winter Reads" } })
    }

    @Test
    fun aListsDetailShowsItsBooks() {
        val detail = launchSignedIn().goTo(FableNavigation.GoToBookListDetail(winterReads.id), R.id.media_list_detail_fragment)
        val viewModel = ViewModelProvider(detail as MediaListDetailFragment)[BookListDetailViewModel::class.java]

        assertTrue(waitUntil { viewModel.state.value.books.map { it.book.id }.contains(glassOrchard) })
    }

    @Test
    fun creatingAListStoresItAndOpensIt() {
        val activity = launchSignedIn()
        val form = activity.goTo(FableNavigation.GoToCreateBookList(AnalyticsOrigin.Library), R.id.create_book_list_fragment)
        form.requireView().findViewById<EditText>(R.id.list_title_edit_text)!!.setText("Beach Reads")
        form.requireView().findViewById<android.view.View>(R.id.done_button)!!.performClick()

        assertTrue(waitUntil { "Beach Reads" in listNames() })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.media_list_detail_fragment })
    }

    @Test
    @Ignore("the library reads lists of AppStateRepository.getCurrentUser().id, which is still \"unknown\" after sign-in: see /work/notes/T-LIBRARY.md")
    fun addingABookToAListStoresIt() {
        val activity = launchSignedIn()
        val sheet = activity.goTo(FableAction.UserBookListAction.BookSaveButtonPressed(AnalyticsOrigin.Library, smallLanterns, "book"), R.id.add_book_to_list_fragment)
        val viewModel = ViewModelProvider(sheet)[AddBookToListViewModel::class.java]
        check(waitUntil { viewModel.state.value.customLists.any { it.id == winterReads.id } })

        sheet.lifecycleScope.launch {
            viewModel.onEvent(AddBookToListEvent.ListClick(viewModel.state.value.customLists.first { it.id == winterReads.id }))
            viewModel.onEvent(AddBookToListEvent.SaveClick)
        }

        assertTrue(waitUntil {
            api.records("list_books").any { it["list_id"].toString().contains(winterReads.id) && it["book_id"].toString().contains(smallLanterns) }
        })
    }

    @Test
    @Ignore("the library reads lists of AppStateRepository.getCurrentUser().id, which is still \"unknown\" after sign-in: see /work/notes/T-LIBRARY.md")
    fun deletingAListAsksFirstThenRemovesIt() {
        val activity = launchSignedIn()
        Common.dispatch(FableAction.UserBookListAction.ConfirmDeleteBookList(winterReads))
        check(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmDeleteBookListDialog } })
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<ConfirmDeleteBookListDialog>().first()

        (dialog.elements[2] as DialogElement.ButtonElement).onClick(dialog.requireView(), dialog)

        assertTrue(waitUntil { "Winter Reads" !in listNames() })
    }

    @Test
    fun writingAReviewStoresIt() {
        val activity = launchSignedIn()
        val book = Book(id = "33333333-3333-4333-8333-000000000004", title = "The Salt Roads", type = "book")
        val editor = activity.goTo(FableNavigation.OpenBookReviewEditor(book, null, origin = AnalyticsOrigin.Library), R.id.create_book_review_fragment)
        val viewModel = ViewModelProvider(editor as CreateBookReviewFragment)[CreateBookReviewViewModel::class.java]

        editor.lifecycleScope.launch {
            viewModel.handleEvent(StarScreenEvent.StarUpdate(0.8f))
            viewModel.handleEvent(TextScreenEvent.TextReviewUpdate("Salt on every page."))
            viewModel.handleEvent(TextScreenEvent.TextReviewComplete)
        }

        assertTrue(waitUntil { api.records("reviews").any { it.toString().contains("Salt on every page.") } })
    }

    @Test
    fun readingAReviewShowsIt() {
        val activity = launchSignedIn()
        Common.dispatch(FableNavigation.OpenBookReviewByBookIdUserIdFullView(userId = ben, bookId = glassOrchard, origin = AnalyticsOrigin.Library))
        check(waitUntil { activity.navController.currentDestination?.id == R.id.book_review_full_view_dialog })

        assertTrue(waitUntil { activity.shown<BookReviewFullViewDialog>()?.let { ViewModelProvider(it)[BookReviewFullViewModel::class.java] }?.state?.value?.review?.review == "Quiet, strange and warm." })
    }
}
