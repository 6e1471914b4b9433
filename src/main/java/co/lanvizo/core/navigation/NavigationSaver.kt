/*
 * Remembers the last club or reader screen in shared preferences as a destination tag plus a
 * deep-link path, and on restore replays that path through DeepLinkHandler. Each save method
 * writes both keys together, and clearSavedNavigation blanks both. Restoring is skipped when the
 * launch extras carry a navigation deep link, so a push notification's own target takes priority
 * over the saved screen.
 */
package co.lanvizo.core.navigation

import android.os.Bundle
import co.lanvizo.common.Common
import co.lanvizo.core.getCurrentUser
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.NavigationSaverInterface
import co.lanvizo.core.di.FableGraph
import co.lanvizo.utils.isNotNullOrEmpty

class NavigationSaver : NavigationSaverInterface {
    companion object {
        const val LAST_DESTINATION = "lastDestination"
        const val DESTINATION_CLUB = "clubDetail"
        const val DESTINATION_READER = "reader"
        const val DEEPLINK_DESTINATION = "deeplink"
        const val PUSH_NOTIFICATION_EXTRAS_KEY = "android-support-nav:controller:deepLinkExtras"
    }

    override fun clearSavedNavigation() {
        Common.sharedPreferences
            .edit()
            .putString(LAST_DESTINATION, "")
            .putString(DEEPLINK_DESTINATION, "")
            .apply()
    }

    /**
     * Null ids are written as the text "null" by the string templates, so a null bookId gives
     * "app/read/null/club/...".
     */
    override fun saveReaderPosition(bookId: String?, clubId: String?, clubBookId: String?) {
        Common.sharedPreferences.edit()
            .putString(LAST_DESTINATION, DESTINATION_READER)
            .putString(DEEPLINK_DESTINATION, "app/read/$bookId/club/$clubId/club_books/$clubBookId")
            .apply()
    }

    override fun saveClubPosition(clubId: String?) {
        Common.sharedPreferences.edit()
            .putString(LAST_DESTINATION, DESTINATION_CLUB)
            .putString(DEEPLINK_DESTINATION, "app/clubs/$clubId")
            .apply()
    }

    /**
     * Restoring is on unless the kill-switch flag is enabled, so the flag check is inverted.
     */
    override fun isEnabled(): Boolean {
        return FableGraph.app.featureManager.isNotEnabled(FeatureFlag.RESTORE_NAVIGATION_KILL_SWITCH)
    }

    override fun restoreNavigationPosition(extras: Bundle?) {
        val lastDestination = Common.sharedPreferences.getString(LAST_DESTINATION, "")
        val deeplinkDestination = Common.sharedPreferences.getString(DEEPLINK_DESTINATION, "")
        val isDeepLink: Boolean = (extras?.containsKey(PUSH_NOTIFICATION_EXTRAS_KEY) == true)
        // An empty tag means nothing was saved or it was cleared; a tag other than club or reader
        // matches no branch and nothing happens.
        if (isNotNullOrEmpty(lastDestination) && !isDeepLink) {
            when (lastDestination) {
                DESTINATION_CLUB -> {
                    // A null path returns from the whole method without navigating.
                    DeepLinkHandler(
                        currentUser = getCurrentUser(Common.state),
                        path = deeplinkDestination ?: return
                    ).handle()
                }

                DESTINATION_READER -> {
                    DeepLinkHandler(
                        currentUser = getCurrentUser(Common.state),
                        path = deeplinkDestination ?: return
                    ).handle()
                }
            }
        }
    }
}
