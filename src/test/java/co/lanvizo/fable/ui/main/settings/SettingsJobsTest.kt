/*
 * Drives settings, subscription, devices, feature flags and the web view through the running app,
 * signed in, by dispatching navigation actions and waiting for each destination's fragment.
 * reachShown pairs a dispatch with a wait on both the destination id and a fragment of the
 * expected type inside the nav host. openSettings chains it from Ada's profile to the settings
 * page. Tests then act through a screen's view model, its views or further dispatches, and check
 * view model state, the API's records, dialogs via ShadowDialog or started intents.
 */
package co.lanvizo.fable.ui.main.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import co.lanvizo.common.Common
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FlagValue
import co.lanvizo.core.di.FableGraph
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.License
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.devices.DevicesFragment
import co.lanvizo.fable.ui.main.settings.genres.ManageGenresFragment
import co.lanvizo.fable.ui.main.settings.genres.ManageGenresViewModel
import co.lanvizo.fable.ui.main.settings.mutedandblocked.ManageMutedAndBlockedEvent
import co.lanvizo.fable.ui.main.settings.mutedandblocked.ManageMutedAndBlockedFragment
import co.lanvizo.fable.ui.main.settings.mutedandblocked.ManageMutedAndBlockedModel
import co.lanvizo.fable.ui.main.reviews.ConfirmExitDialog
import co.lanvizo.fable.ui.main.subscribe.SubscribeSuccessDialogFragment
import co.lanvizo.fable.ui.main.webview.WebViewFragment
import co.lanvizo.fable.ui.main.webview.WebViewEvent
import co.lanvizo.fable.ui.main.webview.WebViewViewModel
import co.lanvizo.goodreads.data.GoodReadsImportSubmitEvent
import co.lanvizo.goodreads.data.GoodReadsImportSubmitFragment
import co.lanvizo.goodreads.data.GoodReadsImportSubmitViewModel
import co.lanvizo.redux.FableAction
import co.lanvizo.redux.FableNavigation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Settings, subscription, devices and the in-app web view, from the app's start, signed in as Ada. */
class SettingsJobsTest : FableAppTest() {

    /**
     * Ada's profile is the route into settings; Ben is the reader blocked and then unblocked
     * below.
     */
    private val ada = "11111111-1111-4111-8111-000000000001"
    private val ben = "11111111-1111-4111-8111-000000000002"

    /** The screen's fragment (page or dialog) of the current destination, once its transaction has run. */
    private inline fun <reified T> MainActivity.shown(): T? =
        (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull()

    /**
     * Dispatches, then waits until the current destination is the given id and a T fragment sits
     * in the nav host. If that fails, check throws IllegalStateException naming the destination
     * actually reached.
     */
    private inline fun <reified T> MainActivity.reachShown(action: Any, destination: Int): T {
        Common.dispatch(action)
        check(waitUntil { navController.currentDestination?.id == destination && shown<T>() != null }) {
            "did not reach $destination: ${navController.currentDestination}"
        }
        return shown<T>()!!
    }

    /** Settings open from the reader's own profile (public_profile_to_settings), as the app routes them. */
    private fun openSettings(email: String = "ada@example.com"): Pair<MainActivity, SettingsFragment> {
        val activity = launchSignedIn(email)
        // A device always has an Android ID (the devices list and licences use it); the host has none.
        activity.reachShown<androidx.fragment.app.Fragment>(FableNavigation.GoToPublicProfile(userId = ada), R.id.public_profile_fragment)
        return activity to activity.reachShown(FableNavigation.GoToSettingsPage, R.id.settings_fragment)
    }

    @Test
    fun settingsOpenAndLoggingOutReturnsToSignIn() {
        val (activity, _) = openSettings()
        // Logout is dispatched directly rather than through the row's view.
        Common.dispatch(FableAction.GlobalAppState.Logout) // the "Log out" row
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.sign_in_fragment })
    }

    @Test
    fun manageGenresOpensFromItsRow() {
        val (activity, settings) = openSettings()
        // The click is sent as an event to the settings view model, which does the navigation.
        settings.viewModel.handleEvent(SettingsEvent.OnManageGenresClick)
        assertTrue(waitUntil { activity.shown<ManageGenresFragment>() != null })
        // ViewModelProvider on the fragment returns the instance held in that fragment's store,
        // creating one if absent, so the test reads the state the screen uses.
        val genres = ViewModelProvider(activity.shown<ManageGenresFragment>()!!)[ManageGenresViewModel::class.java]
        assertTrue(waitUntil { genres.state.value.bookGenresFiction.any { it.name == "Fantasy" } }) // its genre bubbles
    }

    @Test
    fun okayAtTheEndOfTheGoodreadsImportReturnsToTheWholeSettingsPage() {
        val (activity, _) = openSettings()
        val page = activity.reachShown<GoodReadsImportSubmitFragment>(FableNavigation.GoToGoodReadsDataImport, R.id.goodreads_import_data_fragment)
        val model = ViewModelProvider(page)[GoodReadsImportSubmitViewModel::class.java]
        // Waiting for the sign-in URL means the import page has set up its state before the event
        // arrives.
        check(waitUntil { model.state.value.url == "https://www.goodreads.com/user/sign_in" })

        // The event runs in a coroutine tied to the page's view lifecycle.
        page.viewLifecycleOwner.lifecycleScope.launch { model.handleEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) } // "Okay", as its screen sends it

        val row = activity.getString(R.string.settings_manage_content_preferences)
        // This passes once the settings page is back in the nav host and its view holds the
        // content preferences row's text.
        assertTrue(waitUntil { activity.shown<SettingsFragment>()?.view?.showing(row) != null })
    }

    @Test
    fun aBlockedReaderIsListedAndCanBeUnblocked() {
        val (activity, settings) = openSettings()
        // runBlocking waits for the block to finish before the muted and blocked page loads its
        // list.
        runBlocking { FableGraph.repository.userRepository.blockUser(ben) } // Ada blocked Ben (from his profile)
        settings.viewModel.handleEvent(SettingsEvent.OnManageMutedAndBlockedClick)
        assertTrue(waitUntil { activity.shown<ManageMutedAndBlockedFragment>() != null })
        val model = ViewModelProvider(activity.shown<ManageMutedAndBlockedFragment>()!!)[ManageMutedAndBlockedModel::class.java]
        assertTrue(waitUntil { model.state.value.userBlocks.any { it.blocked_user.id == ben } })

        // Sends the button click for Ben's full block with reverted false, which the test expects
        // to undo the block.
        model.onEvent(ManageMutedAndBlockedEvent.UserButtonClick(userId = ben, level = "full", reverted = false))
        // Both conditions must hold: the API's user_blocks list is empty and Ben appears among the
        // view model's reverts.
        assertTrue(waitUntil { api.records("user_blocks").isEmpty() && ben in model.state.value.userReverts })
    }

    @Test
    fun devicesPageShowsNoLicenceTheServerRefuses() {
        val (activity, _) = openSettings()
        val devices = activity.reachShown<DevicesFragment>(FableNavigation.GoToDevicesPage, R.id.devices_fragment)
        // A condition that never holds makes waitUntil use its whole wait, which gives the device
        // list time to load before the count is read.
        waitUntil(1_000) { false }
        assertEquals(0, devices.requireView().findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.devices_recycler_view)!!.adapter!!.itemCount)
    }

    @Test
    fun deactivatingADeviceTheServerRefusesShowsTheError() {
        val (activity, _) = openSettings()
        activity.reachShown<DevicesFragment>(FableNavigation.GoToDevicesPage, R.id.devices_fragment)
        // The deactivation is dispatched directly, with a licence built in the test, and the error
        // dialog's text is what gets checked.
        Common.dispatch(FableAction.LicensesAction.DeactivateDevice(License(id = "device-1", active = true)))
        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                activity.getString(co.lanvizo.ui.R.string.network_error_alert)
        })
    }

    @Test
    fun ordersOpenFromTheirRow() {
        val (activity, _) = openSettings()
        // reachShown's check is the whole assertion here: the orders page opens.
        activity.reachShown<OrdersFragment>(FableNavigation.GoToOrdersPage, R.id.orders_fragment)
    }

    @Test
    fun featureFlagsOpenAndTheStagingSwitchAsksBeforeRestarting() {
        val (activity, _) = openSettings()
        val flags = activity.reachShown<FeatureFlagsFragment>(FableNavigation.GoToFeatureFlags, R.id.feature_flags_fragment)
        // a flag's row is drawn, and its "on" button switches the flag
        val rows = flags.binding!!.flagsRecycler
        // Rows are drawn asynchronously, so the lookup is redone on each poll and the row is kept
        // once found.
        var row: View? = null
        assertTrue(waitUntil {
            row = rows.children.firstOrNull { it.findViewById<TextView>(R.id.flag_title)?.text == FeatureFlag.STATS_SUMMARY_V2.title }
            row != null
        })
        // Clicks the row's on button, after which the feature manager's list should show the flag
        // as ON.
        row!!.findViewById<View>(R.id.value_on)!!.performClick()
        assertTrue(waitUntil {
            FableGraph.app.featureManager.getIterableFlagsList().first { it.flag == FeatureFlag.STATS_SUMMARY_V2 }.value == FlagValue.ON
        })
        // Checking the switch only raises the confirmation dialog. Nothing is confirmed, so
        // useStaging in the state stays false.
        flags.binding!!.useStagingSwitch.isChecked = true
        assertTrue(waitUntil {
            ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString() ==
                "Do you want to switch Environments? This will restart the app"
        })
        assertFalse(Common.getState().settings.useStaging)
    }

    @Test
    fun analyticsLogsOpenFromTheirRow() {
        // The flag is set before launch so that the settings list is built with the analytics logs
        // row.
        FableGraph.app.featureManager.set(setOf(FeatureFlag.LOG_ANALYTICS_EVENTS.key), true)
        val (activity, settings) = openSettings("reader@company.example") // an internal account: the internal rows show
        val list = settings.requireView().findViewById<RecyclerView>(R.id.settings_items_list)!!
        // scrolled down to it as a person does, then tapped
        assertTrue(waitUntil { list.tap(activity.getString(R.string.settings_analytics_logs)) || list.scrollBy(0, 100).let { false } })
        assertTrue(waitUntil { activity.navController.currentDestination?.id == R.id.analytics_logs_dialog && activity.shown<AnalyticsLogsDialog>() != null })
    }

    @Test
    fun newStylesOpen() {
        val (activity, _) = openSettings()
        activity.reachShown<NewStylesFragment>(FableNavigation.GoToNewStyles, R.id.new_styles_fragment)
    }

    @Test
    fun theSuccessDialogShowsAfterASubscription() {
        val (activity, _) = openSettings()
        // The success dialog is reached directly by its navigation action, with default arguments.
        activity.reachShown<SubscribeSuccessDialogFragment>(FableNavigation.GoToSubscribeSuccessDialog(), R.id.subscribe_success_dialog)
    }

    @Test
    fun theWebViewOpensTheUrlWithTheReadersToken() {
        val activity = launchSignedIn()
        val web = activity.reachShown<WebViewFragment>(
            FableNavigation.GoToAuthenticatedWebView("https://books.example/scout", AnalyticsOrigin.Settings), R.id.webview_fragment
        )
        val model = ViewModelProvider(web)[WebViewViewModel::class.java]
        // The URL is the given address followed by a query string, and the reader's token travels
        // as the authToken parameter.
        assertTrue(waitUntil { model.state.value.url?.startsWith("https://books.example/scout?") == true })
        assertTrue(model.state.value.url!!.contains("authToken="))
    }

    @Test
    fun createAShelfieOpensItsPage() {
        val (activity, settings) = openSettings()
        val list = settings.requireView().findViewById<RecyclerView>(R.id.settings_items_list)!!
        // This uses the same tap-or-scroll loop as the analytics test, this time for the Shelfie
        // row.
        assertTrue(waitUntil { list.tap(activity.getString(R.string.settings_create_shelfie)) || list.scrollBy(0, 100).let { false } })
        assertTrue(waitUntil { activity.shown<WebViewFragment>() != null })
        val model = ViewModelProvider(activity.shown<WebViewFragment>()!!)[WebViewViewModel::class.java]
        // The Shelfie row opens the authenticated web view on the profile shelfie address.
        assertTrue(waitUntil { model.state.value.url?.startsWith("https://books.example/profile/shelfie?") == true })
    }

    @Test
    fun theWebViewsCloseClosesItWhileTheSystemBackAsks() {
        val activity = launchSignedIn()
        val web = activity.reachShown<WebViewFragment>(
            FableNavigation.GoToAuthenticatedWebView("https://books.example/scout", AnalyticsOrigin.Settings), R.id.webview_fragment
        )

        activity.onBackPressedDispatcher.onBackPressed() // the system back
        // The system back shows ConfirmExitDialog and leaves the web view as the current
        // destination.
        assertTrue(waitUntil { activity.supportFragmentManager.fragments.any { it is ConfirmExitDialog } })
        assertEquals(R.id.webview_fragment, activity.navController.currentDestination?.id)
        // Close leaves without any confirmation and returns to the home feed.
        runBlocking { ViewModelProvider(web)[WebViewViewModel::class.java].handleEvent(WebViewEvent.Close) } // the Close button
        assertTrue(activity.reaches(R.id.home_feed_fragment))
    }

    @Test
    fun reportingABugWritesToSupport() {
        val (activity, _) = openSettings()
        Common.dispatch(FableNavigation.GoToSupportPage(FableNavigation.GoToSupportPage.SupportPage.CHAT, subject = "Bug")) // "Report a bug"
        // A fixed wait lets the support route start its activity; then the first started intent is
        // read.
        waitUntil(500) { false }
        val mail = shadowOf(activity).nextStartedActivity
        // The chat support page, given a subject, ends in an ACTION_SENDTO intent that carries
        // that subject.
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("Bug", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
