/*
 * Drives BookDownloadStateMachine directly, with no activity, and records each callback it fires
 * in calls. The repository lookups are lambdas with fixed results, so each test chooses only the
 * licence and the clubs reading the book, then checks the final state and the order of the
 * callbacks. Dispatchers.Unconfined runs launched work at once on the calling thread, so the state
 * can be read as soon as transition returns.
 */
package co.lanvizo.fable.ui.main.book

import co.lanvizo.data.Book
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.redux.ClubData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/**
 * The download flow opens the reader only when the device holds the book's licence; without one it
 * must ask the server for the download (which checks the licence) instead.
 */
class BookDownloadLicenceTest {

    /**
     * JUnit creates a new instance for each test, so this list starts empty every time. Tests
     * compare its order as well as its contents.
     */
    private val calls = mutableListOf<String>()

    /**
     * Every other lookup returns null, so only license and clubs steer the machine.
     */
    private fun machine(license: String?, clubs: List<Club> = emptyList(), clubData: ClubData? = null) =
        BookDownloadStateMachine(
            initialState = BookDownloadUiState.InitialState,
            bookId = "book-1",
            onDownloadBookData = { calls += "downloadBookData" },
            onDownloadBook = { calls += "downloadBook" },
            onStartReader = { id, _, _ -> calls += "startReader($id)" },
            getClubsForBookId = { clubs },
            getBookLicense = { license },
            getBook = { null },
            getBookChapters = { null },
            getOwnedBook = { null },
            scope = CoroutineScope(Dispatchers.Unconfined),
            clubData = clubData,
        )

    /**
     * Start followed by UpdateBookData with a one-chapter book. This is the path the licence tests
     * share, ending either in the reader or in a download request.
     */
    private fun BookDownloadStateMachine.loadBookData() {
        transition(BookDownloadEvent.Start("book-1", null, null, null))
        transition(BookDownloadEvent.UpdateBookData("book-1", Book(id = "book-1"), listOf(Chapter(id = "c1", title = "One"))))
    }

    @Test
    fun withoutALicenceTheBookIsRequestedNotOpened() {
        val machine = machine(license = null)
        machine.loadBookData()

        assertTrue(machine.stateMachine.state is BookDownloadUiState.RequestingBookDownload)
        // downloadBookData comes first, then downloadBook, with no startReader, because with no
        // licence the machine goes to the server.
        assertEquals(listOf("downloadBookData", "downloadBook"), calls)
    }

    @Test
    fun withTheLicenceTheReaderOpens() {
        val machine = machine(license = "licence-key")
        machine.loadBookData()

        assertEquals(BookDownloadUiState.Done, machine.stateMachine.state)
        // With a licence, the reader opens right after the book data, and the machine ends in
        // Done.
        assertEquals(listOf("downloadBookData", "startReader(book-1)"), calls)
    }

    @Test
    fun aRefusedDownloadEndsInTheErrorState() {
        val machine = machine(license = null)
        machine.loadBookData()
        machine.transition(BookDownloadEvent.OnError(co.lanvizo.textresource.TextResource.fromText("refused")))

        assertTrue(machine.stateMachine.state is BookDownloadUiState.Error)
        // After OnError, the reader must not have been started.
        assertTrue("startReader(book-1)" !in calls)
    }

    @Test
    fun aMemberOfAClubReadingTheBookChoosesHowToReadFirst() {
        val machine = machine(license = "licence-key", clubs = listOf(Club(id = "club-1")))
        // Only Start is sent. With a club reading the book, the machine stops at
        // ReadingModeSelector and fires no callback, not even downloadBookData.
        machine.transition(BookDownloadEvent.Start("book-1", null, null, null))

        assertEquals(BookDownloadUiState.ReadingModeSelector, machine.stateMachine.state)
        assertTrue(calls.isEmpty())
    }
}
