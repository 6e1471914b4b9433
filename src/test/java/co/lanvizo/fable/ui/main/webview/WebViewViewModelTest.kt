/*
 * Tests the web view's view model in isolation, with no network and no real store behind it. The
 * API is a reflective proxy that answers only authToken, flags all read false, and dispatch
 * appends each action to a list the tests read back. Each test sends one or two events through
 * handleEvent, then checks either the state's url or the exact list of dispatched actions. A new
 * redux store is built before each test and middlewares are unregistered before and after, so no
 * test's store or middleware reaches the next one.
 */
package co.lanvizo.fable.ui.main.webview

import co.lanvizo.client.FableApi
import co.lanvizo.common.Common
import co.lanvizo.common.SharedViewModel
import co.lanvizo.core.AppState
import co.lanvizo.core.Environment
import co.lanvizo.core.FableApiInstance
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AuthTokenResponse
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableMiddleware
import co.lanvizo.redux.FableNavigation
import co.lanvizo.redux.FableRedux
import co.lanvizo.utils.DeviceProvider
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The web view's rules: the authenticated stats URL, the page's messages, and a token failure. */
@RunWith(RobolectricTestRunner::class)
class WebViewViewModelTest {

    /**
     * Every action the view model dispatches, in order; tests compare it with the whole expected
     * list, so one extra or reordered dispatch fails them.
     */
    private val dispatched = mutableListOf<Any>()
    /**
     * What the proxy returns for authToken; the proxy reads it only when authToken is called, and
     * a null here makes that call throw.
     */
    private var token: NetworkResponse<AuthTokenResponse, Nothing>? = NetworkResponse.Success(AuthTokenResponse("tok-1"))

    /**
     * Only a method named authToken gets an answer: token, or an IllegalStateException when token
     * is null; every other API method returns null, so these tests only use the token call.
     */
    private val api = Proxy.newProxyInstance(FableApi::class.java.classLoader, arrayOf(FableApi::class.java)) { _, method, _ ->
        if (method.name == "authToken") token ?: throw IllegalStateException("offline") else null
    } as FableApi

    /**
     * Creates a new view model on each call; the flag manager ignores updates and the feature
     * manager starts with no stored sets and a fixed user id.
     */
    private fun viewModel() = WebViewViewModel(
        userRepository = UserRepository(RuntimeEnvironment.getApplication(), FableApiInstance(api, api, Environment.Production("http://localhost/"))),
        flagManager = object : FlagManager {
            override suspend fun getValue(flag: FableFlag): Boolean = false
            override suspend fun updateFlag(flag: FableFlag, value: Boolean) {}
        },
        dispatch = { dispatched += it },
        track = {},
        sharedViewModel = SharedViewModel(),
        featureManager = FeatureManager(
            getStringSet = { emptySet() },
            saveSets = {},
            getCurrentUserId = { "user-1" },
            deviceProvider = DeviceProvider(RuntimeEnvironment.getApplication()),
            track = {},
        ),
    )

    @Before
    fun store() {
        FableRedux.unregisterAllMiddlewares()
        // The middleware has no navigation middleware, so navigation actions are only recorded
        // through the dispatch lambda, not carried out.
        Common.fableReduxStore = FableRedux.createStore(initialAppState = AppState(), fableMiddle = object : FableMiddleware {
            override var navigationMiddleware: co.lanvizo.common.navigation.NavigationMiddleware? = null
        })
    }

    @After
    fun forget() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun ownStatsFromStreaksGetTheTokenSelfAndTheStreaksAnchor() = runBlocking {
        val vm = viewModel()
        // With token "tok-1", the current user and the streak origin, the expected URL adds
        // platform, authToken, profile, v2 and self parameters and ends in the #streaks anchor.
        vm.handleEvent(WebViewEvent.OnStart("https://books.example/profile/stats", AnalyticsOrigin.StreakManagement, isCurrentUser = true))

        assertEquals(
            "https://books.example/profile/stats?platform=android&authToken=tok-1&profile=true&v2=true&self=true#streaks",
            vm.state.value.url
        )
    }

    @Test
    fun aFailedTokenShowsTheErrorAndLoadsNothing() = runBlocking {
        // Set before viewModel() so the token request throws; the expected result is no url and
        // exactly one alert dialog with the profile error.
        token = null
        val vm = viewModel()
        vm.handleEvent(WebViewEvent.OnStart("https://books.example/profile/shelfie", AnalyticsOrigin.Settings, isCurrentUser = false))

        assertEquals(null, vm.state.value.url)
        assertEquals(listOf<Any>(FableAction.UI.ShowAlertDialog(co.lanvizo.ui.R.string.error_getting_profile)), dispatched)
    }

    @Test
    fun pageMessagesCloseTheViewOrReportWhatCannotBeRead() = runBlocking {
        val vm = viewModel()
        val context = RuntimeEnvironment.getApplication()
        // A web_event whose body action is close_web_view should dispatch GoBack; the unparsable
        // message after it should dispatch the error toast, in that order.
        vm.handleEvent(WebViewEvent.OnPostMessage("""{"type":"web_event","body":{"action":"close_web_view"}}""", context))
        vm.handleEvent(WebViewEvent.OnPostMessage("not json", context))

        assertEquals(
            listOf<Any>(
                FableNavigation.GoBack,
                FableAction.UI.ShowToast(messageRes = co.lanvizo.ui.R.string.error_unable_to_set_as_currently_reading),
            ),
            dispatched
        )
    }
}
