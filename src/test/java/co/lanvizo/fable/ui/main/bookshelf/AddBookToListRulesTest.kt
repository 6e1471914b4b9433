/*
 * Tests the selection rules of the add-to-lists sheet by sending events to AddBookToListViewModel
 * and reading its state. The fixtures are four lists: two system book lists, one custom book list
 * and one custom watch list. Each test loads the lists with two ListsLoad events, first the lists
 * and then the ids of the lists that already hold the book. The DatabaseBookRepository is a proxy
 * that returns null for every call. Dispatched actions are recorded so the tests can check that
 * cancelling sends nothing.
 */
package co.lanvizo.fable.ui.main.bookshelf

import co.lanvizo.core.DatabaseBookRepository
import co.lanvizo.data.MediaType
import co.lanvizo.data.UserBookListV2
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The add-to-lists sheet's selection rules, driven through its view model's events. */
@RunWith(RobolectricTestRunner::class)
class AddBookToListRulesTest {

    /**
     * wantToRead ("s1") comes first of the two system lists.
     */
    private val wantToRead = UserBookListV2(id = "s1", type = UserBookListV2.TYPE_SYSTEM, mediaType = MediaType.book)
    private val reading = UserBookListV2(id = "s2", type = UserBookListV2.TYPE_SYSTEM, mediaType = MediaType.book)
    private val summer = UserBookListV2(id = "a", type = UserBookListV2.TYPE_CUSTOM, mediaType = MediaType.book)
    /**
     * The only list with MediaType.watch; the first test expects it to be left out of both the
     * system and the custom lists.
     */
    private val shows = UserBookListV2(id = "w", type = UserBookListV2.TYPE_CUSTOM, mediaType = MediaType.watch)

    private val dispatched = mutableListOf<Any>()
    private val viewModel = AddBookToListViewModel(
        databaseBookRepository = Proxy.newProxyInstance(
            DatabaseBookRepository::class.java.classLoader, arrayOf(DatabaseBookRepository::class.java)
        ) { _, _, _ -> null } as DatabaseBookRepository,
        dispatch = { dispatched += it },
        track = {},
    )

    /**
     * runBlocking waits for each suspending onEvent to finish before the next line asserts.
     */
    private fun send(event: AddBookToListEvent) = runBlocking { viewModel.onEvent(event) }
    /**
     * Read again on each access, so it always reflects the latest state.
     */
    private val selected get() = viewModel.state.value.selectedLists

    @Test
    fun aBookInNoListStartsOnTheFirstSystemListAndShowsOnlyBookLists() {
        send(AddBookToListEvent.ListsLoad(lists = listOf(wantToRead, reading, summer, shows)))
        // The book is in no list, so the first system list, s1, is preselected.
        send(AddBookToListEvent.ListsLoad(listsWithBook = emptySet()))

        assertEquals(listOf("s1", "s2"), viewModel.state.value.systemLists.map { it.id })
        assertEquals(listOf("a"), viewModel.state.value.customLists.map { it.id })
        assertEquals(setOf("s1"), selected)
    }

    @Test
    fun onlyOneSystemListAtATimeWhileCustomListsToggle() {
        send(AddBookToListEvent.ListsLoad(lists = listOf(wantToRead, reading, summer)))
        send(AddBookToListEvent.ListsLoad(listsWithBook = emptySet()))

        // Trace: {s1} becomes {s2} because picking a system list replaces the other system list.
        send(AddBookToListEvent.ListClick(reading))
        assertEquals(setOf("s2"), selected)
        // Custom lists add to the selection: {s2} becomes {s2, a}.
        send(AddBookToListEvent.ListClick(summer))
        assertEquals(setOf("s2", "a"), selected)
        // A second click on summer removes it, and clicking the already-selected system list
        // reading leaves {s2}, so a system list cannot be deselected this way.
        send(AddBookToListEvent.ListClick(summer))
        send(AddBookToListEvent.ListClick(reading))
        assertEquals(setOf("s2"), selected)
    }

    @Test
    fun theListsTheBookIsAlreadyInAreSelectedAndEnableRemove() {
        send(AddBookToListEvent.ListsLoad(lists = listOf(wantToRead, reading, summer)))
        // Lists already holding the book are preselected, and the remove and save buttons are
        // enabled.
        send(AddBookToListEvent.ListsLoad(listsWithBook = setOf("s2", "a")))

        assertEquals(setOf("s2", "a"), selected)
        assertEquals(true, viewModel.state.value.removeButtonEnabled)
        assertEquals(true, viewModel.state.value.saveButtonEnabled)
    }

    @Test
    fun removeFromAllAsksForConfirmationAndCancelCloses() {
        // Works with nothing loaded; Cancel only closes the dialog and dispatches no action.
        send(AddBookToListEvent.RemoveFromAllClick)
        assertEquals(true, viewModel.state.value.showConfirmDialog)
        send(AddBookToListEvent.RemoveFromAllCancel)
        assertEquals(false, viewModel.state.value.showConfirmDialog)
        assertEquals(emptyList<Any>(), dispatched)
    }
}
