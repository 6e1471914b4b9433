/*
 * Builds a BookStoreAdapter from three fixed lists and checks the rows it produces after
 * rebuildBookStore. The checks cover the rows' ids and order, their storeIndex values, and which
 * list rows show a see-all button. The new-releases list is both in the list set and the featured
 * newReleases, but should appear as a row only once. Turning off the value prop, or building for
 * the shows page, drops the rows that are not book lists.
 */
package co.lanvizo.fable.ui.main.bookstore

import co.lanvizo.core.FeaturedBookLists
import co.lanvizo.core.Folios
import co.lanvizo.data.Book
import co.lanvizo.data.BookList
import co.lanvizo.data.User
import kotlinx.coroutines.flow.flowOf
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The explore page's rows: which rows show, in what order, and which list offers "see all". */
@RunWith(RobolectricTestRunner::class)
class BookStoreRowsTest {

    /**
     * Each list holds one book, so none is empty.
     */
    private val newReleases = BookList(id = "new", name = "New releases", entries = listOf(Book(id = "b1")))
    private val freeBooks = BookList(id = BookList.FREE_BOOKS_LIST_ID, name = "Free classics", entries = listOf(Book(id = "b2")))
    private val staffPicks = BookList(id = "staff", name = "Staff picks", entries = listOf(Book(id = "b3")))

    /**
     * Each list is handed back unchanged as a one-value flow. The adapter is rebuilt at once, so
     * bookStorePageItems is filled before the test reads it.
     */
    private fun adapter(isBookStore: Boolean = true, valuePropClosed: Boolean = false, reviewed: Set<Book> = emptySet()) = BookStoreAdapter(
        gridColumns = 3,
        horizontalParallax = {},
        valuePropCarouselClosed = valuePropClosed,
        getFlowForBookList = { flowOf(it) },
        initialUser = User(id = "u1"),
        initialFolios = Folios(),
        initialBookLists = FeaturedBookLists(lists = listOf(newReleases, freeBooks, staffPicks), newReleases = newReleases),
        initialReviewedBooks = reviewed,
        initialPopularGenres = emptyList(),
        initialForYouBooks = emptyList(),
        isBookStoreAdapter = isBookStore,
    ).apply { rebuildBookStore() }

    @Test
    fun booksPageRowsInOrderWithNewReleasesOnce() {
        // One reviewed book adds the recently reviewed row. The folios row falls between the
        // new-releases row and the free-books row.
        val rows = adapter(reviewed = setOf(Book(id = "r1"))).bookStorePageItems

        assertEquals(
            listOf("value prop carousel", "recently reviewed carousel", "book list new", "folios",
                "book list ${BookList.FREE_BOOKS_LIST_ID}", "book list staff"),
            rows.map { it.id }
        )
        // Each row's storeIndex should equal its position, from 0 to 5 here.
        assertEquals(rows.indices.toList(), rows.map { it.storeIndex })
    }

    @Test
    fun onlyTheFreeEbookListOffersSeeAll() {
        val lists = adapter().bookStorePageItems.filterIsInstance<BookStorePageItem.BookListRowItem>()

        // Of the three list rows, in order new, free and staff, only the free-books one shows the
        // button.
        assertEquals(listOf(false, true, false), lists.map { it.shouldShowSeeAllButton })
    }

    @Test
    fun aClosedValuePropAndTheShowsPageLeaveOutTheBookOnlyRows() {
        // With the carousel closed and nothing reviewed, the new-releases list is the first row.
        assertEquals("book list new",
            adapter(valuePropClosed = true).bookStorePageItems.first().id)
        // The shows page keeps only the three list rows, without the carousel or folios.
        assertEquals(
            listOf("book list new", "book list ${BookList.FREE_BOOKS_LIST_ID}", "book list staff"),
            adapter(isBookStore = false).bookStorePageItems.map { it.id }
        )
    }
}
