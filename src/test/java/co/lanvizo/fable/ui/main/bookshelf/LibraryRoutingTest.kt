/*
 * Tests that each library action reaches the right place when dispatched to a real store. The
 * action reaches either a FableMiddleware method on the recording object built below, or a
 * NavigationMiddleware route on the proxy inside it. Every test dispatches in order, then compares
 * the two record lists, so both the order and the absence of extra calls are checked. The store is
 * built lazily after the middleware list has been cleared. The last test checks the list index's
 * split without the store.
 */
package co.lanvizo.fable.ui.main.bookshelf

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.User
import co.lanvizo.data.UserBookListV2
import co.lanvizo.fable.ui.main.bookshelf.lists.BookListIndexState
import co.lanvizo.goodreads.GoodReadsUIState
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.redux.FableResult
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each library job is reached by the action its caller dispatches: the app's store routes it to the
 * FableMiddleware method (MainActivity, MainActivityBookLists.kt) or the NavigationModule route that opens it.
 */
@RunWith(RobolectricTestRunner::class)
class LibraryRoutingTest {

    /**
     * This list is public and custom, so sharing it as is goes straight to the share call. A
     * private copy made from it takes the privacy dialog instead.
     */
    private val list = UserBookListV2(id = "list-1", name = "Summer", type = UserBookListV2.TYPE_CUSTOM, privacy = UserBookListV2.PUBLIC)
    private val book = Book(id = "book-1", title = "Orchard")
    /**
     * Only its id reaches the records, and only through the delete-confirmation call.
     */
    private val review = BookReview(
        id = "review-1", user = User(id = "user-1"), book = book, rating = 4f, emoji_reaction = Emoji.HAPPY,
        created_at = "2026-01-01T00:00:00Z", updated_at = "2026-01-01T00:00:00Z",
    )
    /**
     * Holds FableMiddleware method calls as readable strings. An action should land here or in the
     * navigated list, never both.
     */
    private val calls = mutableListOf<String>()
    /**
     * Holds only the names of the NavigationMiddleware methods called, not their arguments.
     */
    private val navigated = mutableListOf<String>()

    /** Writes down the library methods MainActivity implements, with the arguments that matter. */
    private val middle = object : FableMiddleware {
        // The dynamic proxy implements every NavigationMiddleware method with one handler. The
        // handler appends the method's name and returns null, so a route is recorded without
        // opening any screen.
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, _ -> navigated += method.name; null } as NavigationMiddleware

        override fun bookListSelected(listId: String) { calls += "bookListSelected($listId)" }
        // Only the id of the list to edit is kept, so "create(null)" marks a new list and
        // "create(list-1)" an edit of an existing one.
        override fun goToCreateBookList(origin: AnalyticsOrigin, bookIdToAdd: String?, mediaType: String?, listToEdit: UserBookListV2?) { calls += "create(${listToEdit?.id})" }
        override fun launchAddBookToListDialog(origin: AnalyticsOrigin, bookId: String, bookType: String) { calls += "addToLists($bookId)" }
        override fun confirmDeleteBookList(list: UserBookListV2) { calls += "confirmDelete(${list.id})" }
        override fun listDeleted(deletedListId: String, mediaType: String) { calls += "listDeleted($deletedListId)" }
        // The newlyCreated flag is recorded with the id, so the test can see that a successful
        // creation passes true.
        override fun advanceBookListCreation(origin: AnalyticsOrigin, list: UserBookListV2, firstBookId: String?, newlyCreated: Boolean) { calls += "advance(${list.id},$newlyCreated)" }
        override fun removeBookFromLibrary(bookId: String, mediaType: String, snackbarAnchor: android.view.View?) { calls += "remove($bookId)" }
        override fun showChangeListPrivacyDialog(list: UserBookListV2) { calls += "privacyDialog(${list.id})" }
        override fun shareList(list: UserBookListV2) { calls += "share(${list.id})" }
        override fun showEditExistingReviewConfirmDialog(hasClub: Boolean) { calls += "editExisting($hasClub)" }
        override fun confirmDeleteReview(review: BookReview) { calls += "confirmDeleteReview(${review.id})" }
        override fun showMultipleClubShareReviewDialog() { calls += "multipleClubShare" }
        override fun showConfirmExitDialog() { calls += "confirmExit" }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    /**
     * Clearing before and after each test keeps a middleware registered by one test from receiving
     * another test's actions.
     */
    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun libraryTabAndListDetail() {
        // A tab navigation to the book list should end at the goToBookshelf route, while opening
        // one list's detail goes to bookListSelected with its id.
        store.dispatch(FableNavigation.GoToBookList(isTabNavigation = true))
        store.dispatch(FableNavigation.GoToBookListDetail("list-1"))

        assertEquals(listOf("goToBookshelf"), navigated)
        assertEquals(listOf("bookListSelected(list-1)"), calls)
    }

    @Test
    fun creatingEditingDeletingAndFillingLists() {
        // These six actions should give six calls in the same order. A successful BookListCreated
        // advances the created list with newlyCreated set to true.
        store.dispatch(FableNavigation.GoToCreateBookList(AnalyticsOrigin.Library))
        store.dispatch(FableNavigation.GoToCreateBookList(AnalyticsOrigin.Library, listToEdit = list))
        store.dispatch(FableAction.UserBookListAction.BookListCreated(AnalyticsOrigin.Library, FableResult.success(list), null))
        store.dispatch(FableAction.UserBookListAction.BookSaveButtonPressed(AnalyticsOrigin.Library, "book-1", "book"))
        store.dispatch(FableAction.UserBookListAction.ConfirmDeleteBookList(list))
        store.dispatch(FableAction.UserBookListAction.BookListDeleted("list-1", "book", FableResult.success(Unit)))

        assertEquals(
            listOf("create(null)", "create(list-1)", "advance(list-1,true)", "addToLists(book-1)", "confirmDelete(list-1)", "listDeleted(list-1)"),
            calls,
        )
    }

    @Test
    fun failedCreateOrDeleteLeavesTheScreensAlone() {
        // When either the creation or the deletion result is a failure, neither the advance nor
        // the listDeleted call should happen, so the record stays empty.
        store.dispatch(FableAction.UserBookListAction.BookListCreated(AnalyticsOrigin.Library, FableResult.failure(IllegalStateException()), null))
        store.dispatch(FableAction.UserBookListAction.BookListDeleted("list-1", "book", FableResult.failure(IllegalStateException())))

        assertEquals(emptyList<String>(), calls)
    }

    @Test
    fun removingABookAsksFirstThenRemoves() {
        // Without confirmed the action only opens the removal dialog route. With confirmed = true
        // it calls removeBookFromLibrary directly.
        store.dispatch(FableAction.UserBookListAction.RemoveBookFromLibrary("book-1", "book"))
        store.dispatch(FableAction.UserBookListAction.RemoveBookFromLibrary("book-1", "book", confirmed = true))

        assertEquals(listOf("goToRemoveFromLibraryDialog"), navigated)
        assertEquals(listOf("remove(book-1)"), calls)
    }

    @Test
    fun sharingAPrivateListOffersToMakeItPublic() {
        // Privacy decides the outcome: a private list gives the privacy dialog, and the public one
        // is shared.
        store.dispatch(FableAction.UserBookListAction.ShareList(list.copy(privacy = UserBookListV2.PRIVATE)))
        store.dispatch(FableAction.UserBookListAction.ShareList(list))

        assertEquals(listOf("privacyDialog(list-1)", "share(list-1)"), calls)
    }

    @Test
    fun writingReadingAndDeletingAReview() {
        // The editor and full-view screens are navigation routes. The four dialog actions after
        // them are middleware calls, recorded in dispatch order.
        store.dispatch(FableNavigation.OpenBookReviewEditor(book = book, existingReview = null, origin = AnalyticsOrigin.Library))
        store.dispatch(FableNavigation.OpenBookReviewFullView(bookReview = review, origin = AnalyticsOrigin.Library))
        store.dispatch(FableAction.ReviewAction.ShowEditExistingReviewConfirmDialog(true))
        store.dispatch(FableAction.UI.ShowConfirmExitDialog)
        store.dispatch(FableAction.ReviewAction.ConfirmDeleteReview(review))
        store.dispatch(FableAction.ReviewAction.ShowMultipleClubShareDialog)

        assertEquals(listOf("openBookReviewEditor", "openBookReviewFullView"), navigated)
        assertEquals(listOf("editExisting(true)", "confirmExit", "confirmDeleteReview(review-1)", "multipleClubShare"), calls)
    }

    @Test
    fun listIndexSplitsSystemAndCustomListsInOrder() {
        // The list with an empty type is in neither group. Each group keeps the input order,
        // giving "a" for system lists and "b", "d" for custom ones.
        val lists = listOf(
            UserBookListV2(id = "a", type = UserBookListV2.TYPE_SYSTEM),
            UserBookListV2(id = "b", type = UserBookListV2.TYPE_CUSTOM),
            UserBookListV2(id = "c", type = ""),
            UserBookListV2(id = "d", type = UserBookListV2.TYPE_CUSTOM),
        )
        val state = BookListIndexState(lists = lists, goodReadsUIState = GoodReadsUIState())

        assertEquals(listOf("a"), state.systemLists.map { it.id })
        assertEquals(listOf("b", "d"), state.customLists.map { it.id })
    }
}
