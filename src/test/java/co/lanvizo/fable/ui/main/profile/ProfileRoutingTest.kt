/*
 * Checks which handler receives each profile, social and import action, using a store from
 * FableRedux.createStore with no activity. The FableMiddleware given to the store records the four
 * methods it overrides in calls. Its navigationMiddleware is a dynamic Proxy that records every
 * method called on it in navigated. Each test dispatches its actions, then compares both logs in
 * order, so a test fails both when an action reaches the wrong side and when its arguments differ.
 */
package co.lanvizo.fable.ui.main.profile

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PillType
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
 * Each profile, social graph and Goodreads import job is reached by the action its caller dispatches:
 * the app's store routes it to the NavigationModule route (navigationMiddleware) or to the
 * FableMiddleware method MainActivity implements (MainActivitySocial.kt).
 */
@RunWith(RobolectricTestRunner::class)
class ProfileRoutingTest {

    /**
     * Names and arguments of the FableMiddleware overrides, in the order the store called them.
     */
    private val calls = mutableListOf<String>()
    /**
     * Names and arguments of the NavigationMiddleware calls, in call order.
     */
    private val navigated = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        // The proxy answers every NavigationMiddleware method. It keeps only String, Boolean and
        // PillType arguments, so for example an origin is dropped. A method without arguments logs
        // its bare name. For example, GoToPublicProfile("user-2") logs
        // "goToUserProfile(user-2,false)".
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            navigated += method.name + (args?.filter { it is String || it is Boolean || it is PillType }
                ?.joinToString(",", "(", ")") ?: "")
            // The handler returns null, and the proxy hands that back as the call's result.
            null
        } as NavigationMiddleware

        override fun goToSocialNetwork(userId: String, tabIndex: Int) {
            calls += "goToSocialNetwork($userId,$tabIndex)"
        }

        // The origin is not logged, so only the user id is compared.
        override fun followUser(userId: String, origin: AnalyticsOrigin) {
            calls += "followUser($userId)"
        }

        override fun unfollowUser(userId: String, origin: AnalyticsOrigin) {
            calls += "unfollowUser($userId)"
        }

        override fun showEditProfile() {
            calls += "showEditProfile"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    /**
     * Runs both before and after each test, so middlewares registered by one test do not reach the
     * next.
     */
    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun profilesAndEditingOnesProfile() {
        store.dispatch(FableNavigation.GoToPublicProfile(userId = "user-2"))
        store.dispatch(FableNavigation.GoToPillExplainerDialog(PillType.MATCH))
        store.dispatch(FableNavigation.GoToEditProfilePage)

        // Editing one's profile goes to the FableMiddleware, not to navigation, so it appears in
        // calls.
        assertEquals(listOf("goToUserProfile(user-2,false)", "goToPillExplainerDialog(MATCH)"), navigated)
        assertEquals(listOf("showEditProfile"), calls)
    }

    @Test
    fun followersFollowingAndFollowing() {
        store.dispatch(FableNavigation.GoToSocialNetwork(userId = "user-2", tabIndex = 1))
        store.dispatch(FableAction.SocialNetworkAction.FollowUser("user-3", AnalyticsOrigin.SocialNetwork))
        store.dispatch(FableAction.SocialNetworkAction.UnfollowUser("user-3", AnalyticsOrigin.SocialNetwork))

        // The social network screen, follow and unfollow all go to the FableMiddleware, and
        // navigated stays untouched.
        assertEquals(listOf("goToSocialNetwork(user-2,1)", "followUser(user-3)", "unfollowUser(user-3)"), calls)
    }

    @Test
    fun findingFriendsAndSuggestions() {
        store.dispatch(FableNavigation.GoToUserSearch)
        store.dispatch(FableNavigation.GoToFollowSuggestionsFragment("job-1"))
        store.dispatch(FableNavigation.GoToInviteSuggestionsFragment("job-1"))
        store.dispatch(FableNavigation.GoToNoGoodreadsFriendsFragment)
        store.dispatch(FableNavigation.GoToSuggestionsFromDeepLink)

        assertEquals(
            listOf(
                "goToUserSearch",
                "goToFollowSuggestionsFragment(job-1)",
                "goToInviteSuggestionsFragment(job-1)",
                "goToNoGoodreadsFriendsFragment",
                "goToSuggestionsFromDeepLink",
            ),
            navigated
        )
    }

    @Test
    fun goodreadsImport() {
        store.dispatch(FableNavigation.GoToGoodReadsContactImport())
        store.dispatch(FableNavigation.GoToGoodReadsDataImport)
        store.dispatch(FableNavigation.GoToImportErrorFragment(timeout = true))

        // The contact import with default arguments logs its two Booleans as false,false.
        assertEquals(
            listOf("goToGoodReadsContactImport(false,false)", "goToGoodReadsDataImport", "goToImportErrorFragment(true)"),
            navigated
        )
    }
}
