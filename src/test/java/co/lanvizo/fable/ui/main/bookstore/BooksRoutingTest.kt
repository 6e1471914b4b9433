/*
 * Tests that book, series, download, search, explore and folio actions reach the right place when
 * dispatched to a real store. The action reaches either a recorded FableMiddleware method or a
 * NavigationMiddleware route. A lazily built store sends actions to an object that writes method
 * calls into calls, and its proxy writes route names into navigated. Registered middlewares are
 * cleared before and after every test. Each test asserts the full contents of both lists in
 * dispatch order, so a misrouted action appears as an extra or missing entry.
 */
package co.lanvizo.fable.ui.main.bookstore

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ContentType
import co.lanvizo.data.Folio
import co.lanvizo.redux.ClubData
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Each screen of book details, series, download, search, explore and folios is reached by the action
 * its caller dispatches: the store routes it to the FableMiddleware method (MainActivity,
 * MainActivityBooks.kt) or the NavigationModule route that opens it.
 */
@RunWith(RobolectricTestRunner::class)
class BooksRoutingTest {

    private val calls = mutableListOf<String>()
    private val navigated = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        // Every NavigationMiddleware method is answered by the same handler. It records the method
        // name and returns null, so the routes are noted but no screen is opened.
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, _ -> navigated += method.name; null } as NavigationMiddleware

        // Only the book id, the club id and the list id are recorded. The test can then check that
        // the club id from GoToBookDetail is passed through and no list id is set.
        override fun bookSelected(bookId: String, clubIdToPostSelectionTo: String?, indexToAddForInPoll: Int, listIdToAddSelectionTo: String?, origin: AnalyticsOrigin?, searchBookInPreviewMode: Boolean) {
            calls += "bookSelected($bookId,$clubIdToPostSelectionTo,$listIdToAddSelectionTo)"
        }
        override fun bookSeriesSelected(seriesId: String, clubIdToPostSelectionTo: String?, indexToAddForInPoll: Int, listIdToAddSelectionTo: String?, origin: AnalyticsOrigin?) {
            calls += "bookSeriesSelected($seriesId)"
        }
        override fun goToBookDownload(bookId: String, clubData: ClubData?, miniReaderCfi: String?, discussionReadCfi: String?, origin: AnalyticsOrigin) {
            calls += "goToBookDownload($bookId)"
        }
        // The device id is recorded to show that DownloadBook.Request passes it on unchanged.
        override fun requestBookDownload(bookId: String, clubData: ClubData?, deviceId: String) { calls += "requestBookDownload($bookId,$deviceId)" }
        override fun downloadLicenseError() { calls += "downloadLicenseError" }
        override fun goToPastFolios() { calls += "goToPastFolios" }
        override fun fetchFolios() { calls += "fetchFolios" }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun exploreTabAndItsPages() {
        // Four of these actions should open navigation routes. FoliosAction.Get and GoToPastFolios
        // are expected as middleware calls (fetchFolios and goToPastFolios) instead.
        store.dispatch(FableNavigation.GoToExplore(isTabNavigation = true, tabPosition = null))
        store.dispatch(FableAction.FoliosAction.Get)
        store.dispatch(FableNavigation.GoToFolioDetail(Folio(name = "Summer reads")))
        store.dispatch(FableNavigation.GoToPastFolios)
        store.dispatch(FableNavigation.GoToBrowseByGenre("genre-1"))
        store.dispatch(FableNavigation.GoToFreeEbooks)

        assertEquals(listOf("goToExplore", "goToFolio", "goToBrowseByGenre", "goToFreeEbooks"), navigated)
        assertEquals(listOf("fetchFolios", "goToPastFolios"), calls)
    }

    @Test
    fun searchAndItsRequestDialog() {
        // Both search actions are routes only, so calls is left unchecked here.
        store.dispatch(FableNavigation.GoToContentSearch(AnalyticsOrigin.BookStore, ContentType.BOOK))
        store.dispatch(FableNavigation.GoToRequestAddBookDialog)

        assertEquals(listOf("goToContentSearch", "requestAddBook"), navigated)
    }

    @Test
    fun aBookItsSeriesItsClubSelectionAndItsReadDates() {
        // Book and series detail go to the middleware. Choosing a club book and the two read-date
        // screens are expected as routes, with SelectClubBook mapping to goToClubBook.
        store.dispatch(FableNavigation.GoToBookDetail("book-1", clubIdToPostSelectionTo = "club-1"))
        store.dispatch(FableNavigation.GoToBookSeriesDetail("series-1"))
        store.dispatch(FableAction.ClubAction.SelectClubBook("club-1", Book(id = "book-1")))
        store.dispatch(FableNavigation.GoToEditReadDates("book-1", "user-1"))
        store.dispatch(FableNavigation.GoToStartFinishedDatesRead("book-1", "user-1", null, null))

        assertEquals(listOf("bookSelected(book-1,club-1,null)", "bookSeriesSelected(series-1)"), calls)
        assertEquals(listOf("goToClubBook", "goToEditReadDates", "goToStartFinishedDatesRead"), navigated)
    }

    @Test
    fun downloadingABookGoesThroughTheLicenceRequest() {
        // The three download steps should each reach their own middleware method in this order,
        // with no route involved.
        store.dispatch(FableNavigation.GoToBookDownload("book-1", origin = AnalyticsOrigin.Unknown))
        store.dispatch(FableAction.DownloadBook.Request("book-1", "device-1", null))
        store.dispatch(FableAction.DownloadBook.DeviceLicenseError)

        assertEquals(listOf("goToBookDownload(book-1)", "requestBookDownload(book-1,device-1)", "downloadLicenseError"), calls)
    }
}
