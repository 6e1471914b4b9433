/*
 * Checks which store actions reach which middleware hooks, with no UI. The store is built over a
 * FableMiddleware whose own methods append their names to calls. Its navigationMiddleware is a
 * proxy that appends each method called on it to navigated. Each test dispatches actions in order
 * and compares both logs, so the order and count of hook calls matter as well as which hooks run.
 */
package co.lanvizo.fable.ui.main.settings

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.PostSubscribeAction
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import java.lang.reflect.Proxy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Routing rules the job tests (SettingsJobsTest) do not reach: the app's store hands each action to the
 * NavigationModule route (navigationMiddleware) or to the FableMiddleware method MainActivity implements
 * (MainActivitySettings.kt), with the arguments its caller set.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRoutingTest {

    private val calls = mutableListOf<String>()
    private val navigated = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        // Each call is logged as its method name plus its String and Boolean arguments in
        // parentheses. Other arguments, nulls included, are dropped, so the web view call logs as
        // goToAuthenticatedWebView(url,true,false).
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            navigated += method.name + (args?.filter { it is String || it is Boolean }
                ?.joinToString(",", "(", ")") ?: "")
            null
        } as NavigationMiddleware

        override fun showRemoveGoodReadsImportDialog() { calls += "showRemoveGoodReadsImportDialog" }
        override fun removeGoodReadsImport() { calls += "removeGoodReadsImport" }
        override fun showSubscribeSuccessDialog(club: co.lanvizo.data.Club?) { calls += "showSubscribeSuccessDialog" }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    /**
     * Runs before and after each test, so middlewares registered by one store never receive
     * another test's actions.
     */
    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun removingTheGoodreadsImportAsksFirst() {
        store.dispatch(FableAction.UI.ShowRemoveGoodReadsImportDialog)
        store.dispatch(FableAction.GlobalAppState.RemoveGoodReadsImport)

        assertEquals(listOf("showRemoveGoodReadsImportDialog", "removeGoodReadsImport"), calls)
    }

    @Test
    fun subscribingSubscriptionInfoAndTheSuccessDialog() {
        store.dispatch(FableNavigation.SetPostSubscribeAction(PostSubscribeAction.JOIN_PUBLIC_CLUB))
        store.dispatch(FableNavigation.GoToSubscribePageFromSettings)
        store.dispatch(FableNavigation.ClearPostSubscribeAction)
        store.dispatch(FableNavigation.GoToSubscriptionInfo)
        store.dispatch(FableNavigation.GoToSubscribeSuccessDialog())

        // The two post-subscribe actions reach no hook. Only the two navigations are logged, and
        // the success dialog goes to the FableMiddleware method.
        assertEquals(listOf("goToSubscribeFromSettings", "goToSubscriptionInfo"), navigated)
        assertEquals(listOf("showSubscribeSuccessDialog"), calls)
        // After ClearPostSubscribeAction, the stored post-subscribe action is null again.
        assertNull(store.state.purchases.postSubscribeAction)
    }

    @Test
    fun theShelfieWebViewAddsItsJavaScriptHandler() {
        store.dispatch(FableNavigation.GoToAuthenticatedWebView("https://books.example/profile/shelfie", AnalyticsOrigin.Settings, null, true))

        assertEquals(listOf("goToAuthenticatedWebView(https://books.example/profile/shelfie,true,false)"), navigated)
    }
}
