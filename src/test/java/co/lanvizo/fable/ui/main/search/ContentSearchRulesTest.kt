/*
 * Checks ContentSearchViewModel's rules without a server. The view model sits on a FableApi proxy,
 * its dispatch function records actions into dispatched, and results are fed straight in through
 * updateSearchResults. Each test sends OnStart through start, then events, and then reads
 * stateFlow or the recorded actions. The rules checked are the loading state while a query runs,
 * paging until an empty page, where a chosen book leads, and that a book request opens a dialog
 * without searching.
 */
package co.lanvizo.fable.ui.main.search

import co.lanvizo.client.FableApi
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.FableRepository
import co.lanvizo.core.Searches
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ContentType
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the search screen shows while a query runs and pages in, and where a chosen book leads. */
@RunWith(RobolectricTestRunner::class)
class ContentSearchRulesTest {

    private val dispatched = mutableListOf<Any>()
    /**
     * Every method of this FableApi returns null, so the view model's own requests bring no data
     * back and pages arrive only through updateSearchResults.
     */
    private val api = Proxy.newProxyInstance(FableApi::class.java.classLoader, arrayOf(FableApi::class.java)) { _, _, _ -> null } as FableApi
    /**
     * The second argument records each dispatched action; the third does nothing.
     */
    private val model = ContentSearchViewModel(FableRepository(FableApiInstance(api, api, Environment.Production())), { dispatched += it }, {})

    private fun start(freeOnly: Boolean = false, clubId: String? = null) = model.onEvent(
        ContentSearchEvent.OnStart(ContentType.BOOK, clubIdToPostSelectionTo = clubId, origin = AnalyticsOrigin.BookStore, freeEbooksOnly = freeOnly)
    )

    @Test
    fun aQueryShowsLoadingThenItsPagesUntilAnEmptyOne() {
        start(freeOnly = true)
        assertEquals(R.string.search_free_hint, model.stateFlow.value.headerHintTextResId)

        model.onEvent(ContentSearchEvent.QueryEdited("dune"))
        val loading = model.stateFlow.value as ContentSearchState.ContentQuery
        assertEquals("dune", loading.query)
        assertTrue(loading.loading)

        // The first page holds one book at offset 20, and the test expects it to end the loading
        // state.
        model.updateSearchResults(Searches(currentQuery = "dune", currentBookResults = listOf(Book(id = "b1")), offset = 20))
        val firstPage = model.stateFlow.value as ContentSearchState.ContentQuery
        assertEquals(listOf("b1"), firstPage.books.map { it.id })
        assertEquals(false, firstPage.loading)

        // A page with no books marks the end. dispatched is cleared first so that only the later
        // scroll's actions are checked, and that scroll must dispatch nothing.
        model.updateSearchResults(Searches(currentQuery = "dune", currentBookResults = emptyList(), offset = 40))
        assertTrue((model.stateFlow.value as ContentSearchState.ContentQuery).hasReachedEnd)
        dispatched.clear()
        model.onEvent(ContentSearchEvent.OnScrollToBottom)
        assertTrue(dispatched.isEmpty())
    }

    @Test
    fun aChosenBookOpensItsPageCarryingTheClubItIsPickedFor() {
        start(clubId = "club-1")
        model.onEvent(ContentSearchEvent.BookResultSelected(Book(id = "b1")))

        assertEquals(
            FableNavigation.GoToBookDetail("b1", clubIdToPostSelectionTo = "club-1", indexToAddForInPoll = 0, origin = AnalyticsOrigin.BookStore),
            dispatched.filterIsInstance<FableNavigation.GoToBookDetail>().single()
        )
    }

    @Test
    fun requestingABookOpensTheRequestDialog() {
        start()
        model.onEvent(ContentSearchEvent.RequestAddBook)
        assertEquals(FableNavigation.GoToRequestAddBookDialog, dispatched.last())
        // The request only navigates; no SearchBooks action goes out with it.
        assertTrue(dispatched.none { it is FableAction.SearchAction.SearchBooks })
    }
}
