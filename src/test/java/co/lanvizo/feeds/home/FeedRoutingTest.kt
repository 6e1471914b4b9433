/*
 * Routes actions through a real store built by FableRedux.createStore, using a recording
 * middleware in place of the app's handlers. Navigation calls reach a java.lang.reflect.Proxy that
 * logs each method name with its String arguments into navigated. The post methods of the
 * middleware log into calls. Each test dispatches actions and compares the two logs with the exact
 * expected strings. Middlewares are registered globally, so they are cleared before and after
 * every test, and the lazy store is built only after that clearing.
 */
package co.lanvizo.feeds.home

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.UserActivity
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
 * Each home feed, post and notification center job is reached by the action its caller dispatches:
 * the app's store routes it to the NavigationModule route (navigationMiddleware) or to the
 * FableMiddleware method MainActivity implements (MainActivityPosts.kt).
 */
@RunWith(RobolectricTestRunner::class)
class FeedRoutingTest {

    /**
     * This item is used only by GoToPostDetailFromHomeFeed. Its fields are not Strings, so they
     * never show up in the log.
     */
    private val item = UserActivity(id = "activity-1", type = "CreateUserContent")
    private val calls = mutableListOf<String>()
    private val navigated = mutableListOf<String>()

    /** Writes down the routes taken, with the arguments that matter. */
    private val middle = object : FableMiddleware {
        // The proxy handles every NavigationMiddleware method. It appends the name, plus any
        // String arguments in parentheses, joined by commas. A call with no arguments logs the
        // bare name, for example "goToHomeFeed". A call whose arguments include no Strings logs
        // "()". The proxy returns null, which suits methods that return nothing; a method with a
        // primitive return type would throw when unboxing.
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            navigated += method.name + (args?.filterIsInstance<String>()?.joinToString(",", "(", ")") ?: "")
            null
        } as NavigationMiddleware

        // The origin is left out of the log, so the tests check only the post and activity ids.
        override fun confirmDeletePost(postId: String, activityId: String?, origin: AnalyticsOrigin) {
            calls += "confirmDeletePost($postId,$activityId)"
        }

        override fun deleteUserPost(postId: String, activityId: String?, origin: AnalyticsOrigin) {
            calls += "deleteUserPost($postId,$activityId)"
        }

        override fun reportUserPost(postId: String, postUserId: String) {
            calls += "reportUserPost($postId,$postUserId)"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    /**
     * Both annotations run the same clearing, so no middleware from a test leaks into the next
     * test or into other test classes.
     */
    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun homeTab() {
        store.dispatch(FableNavigation.GoToHomeFeed)
        store.dispatch(FableNavigation.GoBackToHomeFeed())
        store.dispatch(FableNavigation.UpdateHomeFeedAfterDeletingPost("activity-1"))

        // GoBackToHomeFeed() reaches a method that takes arguments, none of them Strings, so it
        // logs "goBackToHomeFeed()" and not a bare name.
        assertEquals(listOf("goToHomeFeed", "goBackToHomeFeed()", "updateHomeFeedAfterDeletingPost(activity-1)"), navigated)
    }

    @Test
    fun itemDetailThreadAndPostDetail() {
        store.dispatch(FableNavigation.GoToHomeFeedItemDetail("activity-1", "post-1", "CreateUserContent"))
        store.dispatch(FableNavigation.GoToHomeFeedItemThread("post-1", "comment-1", "CreateUserContent"))
        // The UserActivity and the Boolean are not Strings, so this call logs as
        // "goToPostDetail()".
        store.dispatch(FableNavigation.GoToPostDetailFromHomeFeed(item, true))

        assertEquals(
            listOf(
                "goToHomeFeedItemDetail(activity-1,post-1,CreateUserContent)",
                "goToHomeFeedItemThread(post-1,comment-1,CreateUserContent)",
                "goToPostDetail()"
            ),
            navigated
        )
    }

    @Test
    fun creatingAndDeletingAPost() {
        store.dispatch(FableNavigation.GoToCreatePost(postId = "CREATE", origin = AnalyticsOrigin.CreateOnFable))
        store.dispatch(FableAction.UserPostAction.ShowDeleteConfirmationDialog("post-1", "activity-1", AnalyticsOrigin.HomeFeed))
        store.dispatch(FableAction.UserPostAction.DeletePost("post-1", "activity-1", AnalyticsOrigin.HomeFeed))
        store.dispatch(FableAction.UserPostAction.ReportPost("post-1", "user-2"))

        // Of these four actions only GoToCreatePost navigates. The three UserPostActions go to the
        // middleware's own methods, in order.
        assertEquals(listOf("goToCreatePost(CREATE)"), navigated)
        assertEquals(
            listOf("confirmDeletePost(post-1,activity-1)", "deleteUserPost(post-1,activity-1)", "reportUserPost(post-1,user-2)"),
            calls
        )
    }

    @Test
    fun notificationCenter() {
        store.dispatch(FableNavigation.GoToNotificationCenter)

        assertEquals(listOf("goToNotificationCenter"), navigated)
    }
}
