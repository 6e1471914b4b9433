/*
 * Shows the home-feed badge on the bottom navigation when the emitted AppState says the latest
 * notifications were not viewed, and hides it otherwise; nothing happens while the binding or
 * navigation view is null.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.AppState
import co.lanvizo.fable.R
import co.lanvizo.fable.ui.main.util.setBadgeVisibility

import kotlinx.coroutines.flow.FlowCollector

class AppStateBadgeCollector(
    private val activity: MainActivity
) : FlowCollector<AppState> {
    override suspend fun emit(value: AppState) {
        activity.binding?.bottomNavigationView?.let {
            it.setBadgeVisibility(
                R.id.home_feed_fragment,
                !value.notifications.notificationsLatestViewed
            )
        }
    }
}
