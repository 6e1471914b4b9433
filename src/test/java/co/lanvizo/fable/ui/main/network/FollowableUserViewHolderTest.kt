/*
 * Binds a FollowableUserViewHolder to SocialConnection data and checks what the row shows and what
 * its taps send through the store. A fresh store is created before each test with a middleware
 * that records calls. Follow and unfollow are recorded by overridden methods, while a dynamic
 * proxy catches every NavigationMiddleware call and records the method name and first argument.
 * The holder is inflated under a Material 3 theme wrapper, and each test compares the ordered list
 * of recorded calls.
 */
package co.lanvizo.fable.ui.main.network

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import co.lanvizo.common.Common
import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.SmallFableUser
import co.lanvizo.data.SocialConnection
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableRedux
import co.lanvizo.ui.R
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A followers/following row shows the user and follows, unfollows or opens the profile through the store. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FollowableUserViewHolderTest {

    private val calls = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        // The proxy returns null from every method. For a call with no arguments args is null, and
        // the safe call records the text null.
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            calls += method.name + "(" + args?.firstOrNull() + ")"
            null
        } as NavigationMiddleware

        override fun followUser(userId: String, origin: AnalyticsOrigin) {
            calls += "followUser($userId,$origin)"
        }

        override fun unfollowUser(userId: String, origin: AnalyticsOrigin) {
            calls += "unfollowUser($userId,$origin)"
        }
    }

    @Before
    fun setUp() {
        FableRedux.unregisterAllMiddlewares()
        // Replacing Common.fableReduxStore makes the holder's dispatches reach this store and its
        // recording middleware.
        Common.fableReduxStore = FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle)
    }

    @After
    fun tearDown() = FableRedux.unregisterAllMiddlewares()

    private fun holder(): FollowableUserViewHolder {
        // A Material 3 theme is wrapped around the application context, because Material
        // components read theme attributes when inflated.
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext<Application>(),
            com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar
        )
        return FollowableUserViewHolder(LayoutInflater.from(context), FrameLayout(context))
    }

    @Test
    fun followedUserShowsUnfollowAndUnfollows() {
        val holder = holder()
        // is_following true is expected to show the unfollow label.
        holder.bind(SocialConnection(SmallFableUser(id = "user-2", display_name = "Ada", pronouns = "she/her"), is_following = true))

        assertEquals("Ada", holder.binding.name.text.toString())
        assertEquals("she/her", holder.binding.pronouns.text.toString())
        assertEquals(holder.itemView.context.getString(R.string.network_action_unfollow), holder.binding.socialBtn.text.toString())
        holder.binding.socialBtn.performClick()
        // The expected list holds exactly one call per tap, so the button's click must not also
        // open the profile.
        holder.itemView.performClick()

        assertEquals(listOf("unfollowUser(user-2,${AnalyticsOrigin.SocialNetwork})", "goToUserProfile(user-2)"), calls)
    }

    @Test
    fun notFollowedUserWithoutPronounsShowsFollowAndFollows() {
        val holder = holder()
        // is_following null counts as not following. Missing pronouns hide the pronouns view
        // entirely (GONE), not just leave it empty.
        holder.bind(SocialConnection(SmallFableUser(id = "user-3", display_name = "Bo"), is_following = null))

        assertEquals(View.GONE, holder.binding.pronouns.visibility)
        assertEquals(holder.itemView.context.getString(R.string.network_action_follow), holder.binding.socialBtn.text.toString())
        holder.binding.socialBtn.performClick()

        // The origin is compared through its string form, the same form the middleware records.
        assertEquals(listOf("followUser(user-3,${AnalyticsOrigin.SocialNetwork})"), calls)
    }
}
