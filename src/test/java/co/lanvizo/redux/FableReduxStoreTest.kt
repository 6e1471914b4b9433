/*
 * Checks the store from FableRedux.createStore with the app's real reducers, one behaviour per
 * test. Plain actions change state, and navigation actions reach the middleware's navigation
 * delegate. An action no reducer handles leaves state equal. Middleware runs before the reducer
 * and subscribers after it, and GoToRoom picks the milestone that covers a room. Middleware is
 * observed through two kinds of recorder: a FableMiddleware that logs goUp, and
 * java.lang.reflect.Proxy instances of NavigationMiddleware that log the names of the methods
 * called on them. Registered middlewares are cleared before and after every test, so no recorder
 * from one test sees another test's actions.
 */
package co.lanvizo.redux

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.core.Books
import co.lanvizo.core.ClubEntry
import co.lanvizo.core.Clubs
import co.lanvizo.data.Chapter
import co.lanvizo.data.Club
import co.lanvizo.data.ClubBook
import co.lanvizo.data.Milestone
import co.lanvizo.data.PostSubscribeAction
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The store built by FableRedux.createStore, driven through the app's own reducers and middleware.
 */
@RunWith(RobolectricTestRunner::class)
class FableReduxStoreTest {

    /** Records the FableMiddleware calls it gets. */
    private class RecordingMiddleware : FableMiddleware {
        /**
         * Only goUp is overridden, so it is the only call logged; every other FableMiddleware
         * method keeps its interface default.
         */
        val calls = mutableListOf<String>()
        override var navigationMiddleware: NavigationMiddleware? = null
        override fun goUp() {
            calls += "goUp"
        }
    }

    /** A NavigationMiddleware that only writes down the names of the methods called on it. */
    private fun recordingNavigation(names: MutableList<String>): NavigationMiddleware =
        Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader,
            arrayOf(NavigationMiddleware::class.java)
        ) { _, method, _ ->
            names += method.name
            // Every proxied call returns null. That suits methods returning Unit or a reference
            // type, but a method with a primitive return would throw when the proxy unboxes the
            // null.
            null
        } as NavigationMiddleware

    @Before
    @After
    fun forgetMiddlewares() {
        // This runs both before and after each test, so a middleware left registered by an earlier
        // test cannot receive this test's actions.
        FableRedux.unregisterAllMiddlewares()
    }

    @Test
    fun actionChangesStateAsItsReducerSays() {
        // fableMiddle is left at its default here, so the assertions see what the reducers make of
        // the actions.
        val store = FableRedux.createStore(initialAppState = AppState())

        store.dispatch(FableAction.NotificationAction.UpdateUnreadCount(7))
        // This navigation action is also reduced: it sets purchases.postSubscribeAction, and
        // ClearPostSubscribeAction below sets it back to null.
        store.dispatch(FableNavigation.SetPostSubscribeAction(PostSubscribeAction.CHAT_PUBLIC_CLUB))

        assertEquals(7, store.state.notifications.unreadCount)
        assertEquals(PostSubscribeAction.CHAT_PUBLIC_CLUB, store.state.purchases.postSubscribeAction)

        store.dispatch(FableNavigation.ClearPostSubscribeAction)
        assertEquals(null, store.state.purchases.postSubscribeAction)
    }

    @Test
    fun navigationActionReachesTheNavigationMiddleware() {
        val navigated = mutableListOf<String>()
        val middleware = RecordingMiddleware().apply {
            navigationMiddleware = recordingNavigation(navigated)
        }
        val store = FableRedux.createStore(initialAppState = AppState(), fableMiddle = middleware)

        store.dispatch(FableNavigation.GoToHomeFeed)
        store.dispatch(FableNavigation.GoToUserSearch)
        // GoUp goes to the FableMiddleware's own goUp, not to the navigation proxy. The two
        // recorders therefore split the three actions two and one.
        store.dispatch(FableNavigation.GoUp)

        assertEquals(listOf("goToHomeFeed", "goToUserSearch"), navigated)
        assertEquals(listOf("goUp"), middleware.calls)
    }

    @Test
    fun actionNoReducerHandlesLeavesStateUnchanged() {
        val store = FableRedux.createStore(initialAppState = AppState())
        // The comparison uses AppState.equals, so it passes whether the store keeps the same
        // instance or hands back an equal one.
        val before = store.state

        store.dispatch(FableAction.UI.CloseDialog)
        // A String is no FableAction at all; dispatching it must neither throw nor change state.
        store.dispatch("not an app action")

        assertEquals(before, store.state)
    }

    @Test
    fun middlewareSeesStateBeforeTheReducerRuns() {
        // lateinit lets the middleware object, which is built before the store exists, read
        // store.state when it is called.
        lateinit var store: org.reduxkotlin.Store<AppState>
        val seenByMiddleware = mutableListOf<Long>()
        val middleware = object : FableMiddleware {
            override var navigationMiddleware: NavigationMiddleware? = null
            override fun showSnackbar(
                anchorView: android.view.View?,
                icon: Int,
                message: co.lanvizo.textresource.TextResource,
                action: co.lanvizo.textresource.TextResource?,
                actionFunc: (() -> Unit)?,
                duration: Int
            ) {
                // Records the setting as the middleware sees it during dispatch. The assertion
                // below expects exactly one recorded value, so ResetAppReviewDialogTimer reaches
                // showSnackbar once.
                seenByMiddleware += store.state.settings.lastAppReviewDialogAttempt
            }
        }
        store = FableRedux.createStore(initialAppState = AppState(), fableMiddle = middleware)
        val before = store.state.settings.lastAppReviewDialogAttempt

        store.dispatch(FableNavigation.ResetAppReviewDialogTimer)

        // The recorded value equals the one read before dispatch while the final state is 0, so
        // the middleware ran before the reducer stored the reset.
        assertEquals(listOf(before), seenByMiddleware)
        assertEquals(0L, store.state.settings.lastAppReviewDialogAttempt)
    }

    @Test
    fun subscribersAreToldAfterTheReducerRan() {
        val store = FableRedux.createStore(initialAppState = AppState())
        val seen = mutableListOf<Int>()
        // The listener reads store.state itself, and subscribe returns the function that removes
        // the listener.
        val unsubscribe = store.subscribe { seen += store.state.notifications.unreadCount }

        store.dispatch(FableAction.NotificationAction.UpdateUnreadCount(3))
        // After unsubscribing, the next dispatch still sets the count to 4 but no longer reaches
        // the listener, so seen holds only 3.
        unsubscribe()
        store.dispatch(FableAction.NotificationAction.UpdateUnreadCount(4))

        assertEquals(listOf(3), seen)
        assertEquals(4, store.state.notifications.unreadCount)
    }

    @Test
    fun goToRoomOpensTheMilestoneThatHoldsTheRoom() {
        // Six chapters, c0 to c5, each with its own room, r0 to r5.
        val chapters = (0..5).map { Chapter(id = "c$it", title = "Chapter $it", room_id = "r$it") }
        // Milestones start at chapters 0, 2 and 4 and end at the next chapter: m0 spans c0–c1, m2
        // spans c2–c3 and m4 spans c4–c5.
        val milestones = listOf(0, 2, 4).map {
            Milestone(id = "m$it", type = "chapter", date = "", start_chapter = chapters[it], end_chapter = chapters[it + 1])
        }
        // The club book id cb ties the data together: the club's book list, the milestone map and
        // the chapter map all use it.
        val state = AppState(
            clubs = Clubs(
                userClubsMap = mapOf("club" to ClubEntry(Club(id = "club"), listOf(ClubBook(id = "cb")))),
                milestonesByClubBookIdMap = mapOf("cb" to milestones),
            ),
            books = Books(bookChapters = mapOf("cb" to chapters)),
        )
        val opened = mutableListOf<Any?>()
        val middleware = RecordingMiddleware().apply {
            navigationMiddleware = Proxy.newProxyInstance(
                NavigationMiddleware::class.java.classLoader,
                arrayOf(NavigationMiddleware::class.java)
            ) { _, method, args ->
                if (method.name == "goToRoomDialog") opened += args[2]
                null
            } as NavigationMiddleware
        }
        val store = FableRedux.createStore(initialAppState = state, fableMiddle = middleware)

        // r0 is the room of c0, the start of m0, and r5 is the room of c5, the end chapter of m4.
        // The expected result is [m0, m4] (m4 sits at index 2 of milestones), so a room in a
        // milestone's end chapter counts as well.
        store.dispatch(FableNavigation.GoToRoom("cb", "r0"))
        store.dispatch(FableNavigation.GoToRoom("cb", "r5"))

        assertEquals(listOf(milestones[0], milestones[2]), opened)
    }
}
