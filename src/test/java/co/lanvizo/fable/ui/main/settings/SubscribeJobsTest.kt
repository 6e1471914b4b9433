/*
 * Walks the subscription screens in the signed-in app, with billing reporting nothing bought. Its
 * reachShown matches SettingsJobsTest's helper inline. openSettings reaches settings from the
 * current user's own profile, and each test then moves on to the subscribe or subscription info
 * page. Checks read the app state's entitlement, the info view model's state or the latest dialog.
 */
package co.lanvizo.fable.ui.main.settings

import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import co.lanvizo.common.Common
import co.lanvizo.core.isUserEntitled
import co.lanvizo.fable.FableAppTest
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.MainActivity
import co.lanvizo.fable.ui.main.subscribe.SubscribeEvent
import co.lanvizo.fable.ui.main.subscribe.SubscribeFragment
import co.lanvizo.fable.ui.main.subscribe.SubscribeViewModel
import co.lanvizo.redux.FableNavigation
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.robolectric.shadows.ShadowDialog

/** Subscribing and the subscription info, with billing answering unpaid: nothing bought, nothing restored. */
class SubscribeJobsTest : FableAppTest() {

    private inline fun <reified T> MainActivity.reachShown(action: Any, destination: Int): T {
        Common.dispatch(action)
        val shown = { (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.fragments.filterIsInstance<T>().lastOrNull() }
        check(waitUntil { navController.currentDestination?.id == destination && shown() != null }) {
            "did not reach $destination: ${navController.currentDestination}"
        }
        return shown()!!
    }

    /** Settings open from the reader's own profile, as the app routes them. */
    private fun openSettings(): MainActivity {
        val activity = launchSignedIn()
        // The profile used is the current user's, read from the app state, rather than a fixed id.
        activity.reachShown<androidx.fragment.app.Fragment>(FableNavigation.GoToPublicProfile(userId = Common.getState().users.currentUser.id), R.id.public_profile_fragment)
        activity.reachShown<SettingsFragment>(FableNavigation.GoToSettingsPage, R.id.settings_fragment)
        return activity
    }

    @Test
    fun theSubscribeScreenShowsTheReaderUnpaid() {
        val activity = openSettings()
        activity.reachShown<SubscribeFragment>(FableNavigation.GoToSubscribePageFromSettings, R.id.subscribe_fragment)
        // The billing side answers unpaid: no "basic" entitlement reaches the app's state.
        waitUntil(1_000) { false }
        assertFalse(Common.getState().isUserEntitled())
    }

    @Test
    fun subscriptionInfoShowsNoSubscription() {
        val activity = openSettings()
        val info = activity.reachShown<SubscriptionInfoFragment>(FableNavigation.GoToSubscriptionInfo, R.id.subscription_info_fragment)
        // Waits for the info view model to settle on NoSubscription.
        assertTrue(waitUntil { info.model.subscription.value == SubscriptionInfoState.NoSubscription })
    }

    @Test
    fun restoringWithNothingBoughtShowsTheError() {
        val activity = openSettings()
        activity.reachShown<SubscribeFragment>(FableNavigation.GoToSubscribePageFromSettings, R.id.subscribe_fragment)
        // The view model is taken from the activity's store, and runBlocking waits for the restore
        // event to be handled.
        runBlocking { ViewModelProvider(activity)[SubscribeViewModel::class.java].handleEvent(SubscribeEvent.RestorePurchase) }

        // Any non-empty dialog message counts as the error, and entitlement must still be false
        // afterwards.
        assertTrue(waitUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.isNotEmpty() == true })
        assertFalse(Common.getState().isUserEntitled())
    }
}
