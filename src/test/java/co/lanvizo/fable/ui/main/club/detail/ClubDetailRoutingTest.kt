/*
 * Checks which handler each club-detail action reaches in a store built with a recording
 * FableMiddleware. The NavigationMiddleware proxy records the method name with its first argument,
 * and the two overridden middleware methods record their key arguments. Each test compares the
 * recorded list exactly, and registrations are cleared before and after every test.
 */
package co.lanvizo.fable.ui.main.club.detail

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Book
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.PastDiscussion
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
 * Each club-detail job is reached by the action its caller dispatches: the app's store routes it to
 * the NavigationModule route (navigationMiddleware) or the FableMiddleware method (MainActivity,
 * MainActivityClubDetail.kt) that opens it.
 */
@RunWith(RobolectricTestRunner::class)
class ClubDetailRoutingTest {

    private val navigated = mutableListOf<String>()
    private val calls = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args -> navigated += "${method.name}(${args?.firstOrNull()})"; null } as NavigationMiddleware

        override fun openPdf(url: String) { calls += "openPdf($url)" }
        override fun showReadLockedExplainerDialog(bookId: String, clubData: ClubData, origin: AnalyticsOrigin) {
            calls += "readLocked($bookId,${clubData.clubBookId})"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun clubPage() {
        store.dispatch(FableNavigation.ClubSelected(clubId = "club-1"))
        // ClubSelected reaches goToClub with the club id as its first argument.
        assertEquals(listOf("goToClub(club-1)"), navigated)
    }

    @Test
    fun createChatRoom() {
        store.dispatch(
            FableNavigation.GoToCreateChatRoom(
                clubId = "club-1", roomId = null, editName = null, editEmoji = null, editDescription = null,
                editPrevCoverPhotoUrl = "", editAudienceType = ModeratorType.MODERATOR
            )
        )
        // Only the club id is recorded, since it is the route's first argument; the edit fields do
        // not show.
        assertEquals(listOf("goToCreateChatRoom(club-1)"), navigated)
    }

    @Test
    fun pastDiscussionsAndPastBook() {
        // Positional fields: id cb-1, not the current book, rooms enabled, the book, and a
        // created-at string.
        val pastBook = PastDiscussion("cb-1", false, true, Book(id = "book-1"), "2024-01-01")
        store.dispatch(FableNavigation.GoToClubBookshelf(clubId = "club-1"))
        store.dispatch(FableNavigation.GoToPastClubBook(clubId = "club-1", pastBook = pastBook))
        // The bookshelf opens goToPastDiscussions, and a past book opens goToPastDiscussion, each
        // keyed by the club id.
        assertEquals(listOf("goToPastDiscussions(club-1)", "goToPastDiscussion(club-1)"), navigated)
    }

    @Test
    fun clubPageResourcesAndLockedChapter() {
        store.dispatch(FableAction.ShareAction.OpenPdf(url = "https://example.com/guide.pdf"))
        // Though a FableNavigation action, the locked-chapter explainer is expected at the
        // middleware method, which receives clubBookId cb-1.
        store.dispatch(FableNavigation.ShowReadLockedExplainerDialog("book-1", ClubData("club-1", "cb-1"), AnalyticsOrigin.ClubDetails))
        assertEquals(listOf("openPdf(https://example.com/guide.pdf)", "readLocked(book-1,cb-1)"), calls)
    }
}
