package co.lanvizo.fable.ui.main.settings

import co.lanvizo.common.Common
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import androidx.lifecycle.ViewModelProvider
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.fable.ui.main.webview.WebViewFragment
import co.lanvizo.fable.ui.main.webview.WebViewViewModel
import org.junit.Assert.assertTrue
import org.junit.Test
import co.lanvizo.redux.FableNavigation

/** Settings, subscription, devices and the in-app web view, from the app's start, signed in as Ada. */
class SettingsJobsTest : FableAppTest() {

    private fun MainActivity.reach(action: Any, destination: Int) {
        Common.dispatch(action)
        check(waitUntil { navController.currentDestination?.id == destination }) {
            "did not reach $destination: ${navController.currentDestination}"
        }
    }

    @Test
    fun theWebViewOpensTheUrlWithTheReadersToken() {
        val activity = launchSignedIn()
        activity.reach(FableNavigation.GoToAuthenticatedWebView("https://books.example/scout", AnalyticsOrigin.Settings), R.id.webview_fragment)
        val model = ViewModelProvider(activity.currentFragment() as WebViewFragment)[WebViewViewModel::class.java]
        assertTrue(waitUntil { model.state.value.url?.startsWith("https://books.example/scout?") == true })
        assertTrue(model.state.value.url!!.contains("authToken="))
    }
}
