package co.lanvizo.fable.ui.main.settings

import co.lanvizo.common.navigation.NavigationMiddleware
import co.lanvizo.core.AppState
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.License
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
 * Each settings, subscription, devices and web view job is reached by the action its caller dispatches:
 * the app's store routes it to the NavigationModule route (navigationMiddleware) or to the FableMiddleware
 * method MainActivity implements (MainActivitySettings.kt).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsRoutingTest {

    private val calls = mutableListOf<String>()
    private val navigated = mutableListOf<String>()

    private val middle = object : FableMiddleware {
        override var navigationMiddleware: NavigationMiddleware? = Proxy.newProxyInstance(
            NavigationMiddleware::class.java.classLoader, arrayOf(NavigationMiddleware::class.java)
        ) { _, method, args ->
            navigated += method.name + (args?.filter { it is String || it is Boolean }
                ?.joinToString(",", "(", ")") ?: "")
            null
        } as NavigationMiddleware

        override fun goToNewStyles() { calls += "goToNewStyles" }
        override fun showDeleteAccountDialog() { calls += "showDeleteAccountDialog" }
        override fun deleteAccount() { calls += "deleteAccount" }
        override fun showRemoveGoodReadsImportDialog() { calls += "showRemoveGoodReadsImportDialog" }
        override fun removeGoodReadsImport() { calls += "removeGoodReadsImport" }
        override fun logout() { calls += "logout" }
        override fun getLicenses() { calls += "getLicenses" }
        override fun deactivateLicense(license: License) { calls += "deactivateLicense(${license.id})" }
        override fun showSubscribeSuccessDialog(club: co.lanvizo.data.Club?) { calls += "showSubscribeSuccessDialog" }
        override fun goToSupportPage(page: FableNavigation.GoToSupportPage.SupportPage, subject: String?, body: String?) {
            calls += "goToSupportPage($page,$subject)"
        }
    }

    private val store by lazy { FableRedux.createStore(initialAppState = AppState(), fableMiddle = middle) }

    @Before
    @After
    fun forgetMiddlewares() = FableRedux.unregisterAllMiddlewares()

    @Test
    fun settingsGenresAndMutedAndBlocked() {
        store.dispatch(FableNavigation.GoToSettingsPage)
        store.dispatch(FableNavigation.GoToManageGenres(origin = AnalyticsOrigin.Settings))
        store.dispatch(FableNavigation.GoToManageMutedAndBlocked(origin = AnalyticsOrigin.Settings))

        assertEquals(listOf("goToSettings", "goToManageGenres(true)", "goToManageMutedAndBlocked"), navigated)
    }

    @Test
    fun devicesOrdersAndDeactivatingADevice() {
        store.dispatch(FableNavigation.GoToDevicesPage)
        store.dispatch(FableNavigation.GoToOrdersPage)
        store.dispatch(FableAction.LicensesAction.Get)
        store.dispatch(FableAction.LicensesAction.DeactivateDevice(License(id = "device-1", active = true)))

        assertEquals(listOf("goToDevices", "goToOrdersPage"), navigated)
        assertEquals(listOf("getLicenses", "deactivateLicense(device-1)"), calls)
    }

    @Test
    fun featureFlagsAnalyticsLogsAndNewStyles() {
        store.dispatch(FableNavigation.GoToFeatureFlags)
        store.dispatch(FableNavigation.GoToAnalyticsLogs)
        store.dispatch(FableNavigation.GoToNewStyles)

        assertEquals(listOf("goToFeatureFlags", "goToAnalyticsLogs"), navigated)
        assertEquals(listOf("goToNewStyles"), calls)
    }

    @Test
    fun loggingOutDeletingTheAccountAndRemovingTheImport() {
        store.dispatch(FableAction.UI.ShowDeleteAccountDialog)
        store.dispatch(FableAction.GlobalAppState.DeleteAccount)
        store.dispatch(FableAction.UI.ShowRemoveGoodReadsImportDialog)
        store.dispatch(FableAction.GlobalAppState.RemoveGoodReadsImport)
        store.dispatch(FableAction.GlobalAppState.Logout)

        assertEquals(
            listOf("showDeleteAccountDialog", "deleteAccount", "showRemoveGoodReadsImportDialog", "removeGoodReadsImport", "logout"),
            calls
        )
    }

    @Test
    fun subscribingSubscriptionInfoAndTheSuccessDialog() {
        store.dispatch(FableNavigation.SetPostSubscribeAction(PostSubscribeAction.JOIN_PUBLIC_CLUB))
        store.dispatch(FableNavigation.GoToSubscribePageFromSettings)
        store.dispatch(FableNavigation.ClearPostSubscribeAction)
        store.dispatch(FableNavigation.GoToSubscriptionInfo)
        store.dispatch(FableNavigation.GoToSubscribeSuccessDialog())

        assertEquals(listOf("goToSubscribeFromSettings", "goToSubscriptionInfo"), navigated)
        assertEquals(listOf("showSubscribeSuccessDialog"), calls)
        assertNull(store.state.purchases.postSubscribeAction)
    }

    @Test
    fun webViewAndSupportPage() {
        store.dispatch(FableNavigation.GoToAuthenticatedWebView("https://books.example/profile/shelfie", AnalyticsOrigin.Settings, null, true))
        store.dispatch(FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT, subject = "Bug"))

        assertEquals(listOf("goToAuthenticatedWebView(https://books.example/profile/shelfie,true,false)"), navigated)
        assertEquals(listOf("goToSupportPage(CHAT,Bug)"), calls)
    }
}
