/*
 * Checks SettingsViewModel and SettingsAdapter directly. viewModel builds a fresh model whose
 * dispatch and track functions append to dispatched and tracked. Its FlagManager reads and writes
 * the in-memory flags map, while the FeatureManager and AppStateRepository are fed fixed values.
 * Tests send events and compare the recorded lists; the adapter test checks row types and the
 * extra footer row.
 */
package co.lanvizo.fable.ui.main.settings

import android.os.Looper
import org.robolectric.RuntimeEnvironment
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppState
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FableFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.redux.FableNavigation
import co.lanvizo.utils.DeviceProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The settings screen's rules: where its rows lead, and which rows are headers, items and the TMDB footer. */
@RunWith(RobolectricTestRunner::class)
class SettingsRulesTest {

    private val dispatched = mutableListOf<Any>()
    private val tracked = mutableListOf<FableAnalytics>()
    /**
     * Backs the FlagManager below; a flag that was never written reads as false.
     */
    private val flags = mutableMapOf<FableFlag, Boolean>()

    private val flagManager = object : FlagManager {
        override suspend fun getValue(flag: FableFlag): Boolean = flags[flag] ?: false
        override suspend fun updateFlag(flag: FableFlag, value: Boolean) { flags[flag] = value }
    }

    private fun viewModel() = SettingsViewModel(
        dispatch = { dispatched += it },
        flagManager = flagManager,
        featureManager = FeatureManager(
            getStringSet = { emptySet() },
            saveSets = {},
            getCurrentUserId = { "user-1" },
            deviceProvider = DeviceProvider(RuntimeEnvironment.getApplication()),
            track = {},
        ),
        appStateRepository = AppStateRepository(getState = { AppState() }),
        track = { tracked += it },
    )

    @Test
    fun rowsLeadToTheirScreens() {
        val vm = viewModel()
        vm.handleEvent(SettingsEvent.OnManageGenresClick)
        vm.handleEvent(SettingsEvent.OnManageMutedAndBlockedClick)
        vm.handleEvent(SettingsEvent.OnSetReadingGoalClick)
        vm.handleEvent(SettingsEvent.OnCreateShelfie)

        // Events were sent in order, so dispatched must list the navigations in that same order.
        assertEquals(
            listOf(
                FableNavigation.GoToManageGenres(origin = AnalyticsOrigin.Settings),
                FableNavigation.GoToManageMutedAndBlocked(origin = AnalyticsOrigin.Settings),
                FableNavigation.GoToEditGoal(source = AnalyticsOrigin.Settings),
                FableNavigation.GoToAuthenticatedWebView("https://books.example/profile/shelfie", AnalyticsOrigin.Settings, null, true),
            ),
            dispatched
        )
    }

    @Test
    fun showingReadingStatsAgainClearsTheDismissedFlagAndGoesBack() {
        flags[FableFlag.READING_STATS_PROFILE_BANNER_DISMISSED] = true

        viewModel().handleEvent(SettingsEvent.OnSetReadingStatsClick)
        // Idling the main looper runs the work the model queued on it, so the flag write, the
        // tracking and GoBack are all done before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(false, flags[FableFlag.READING_STATS_PROFILE_BANNER_DISMISSED])
        assertEquals(listOf<FableAnalytics>(FableAnalytics.StatsEntrypointAnalytics.StatsEntrypointUnHidden), tracked)
        assertEquals(listOf<Any>(FableNavigation.GoBack), dispatched)
    }

    @Test
    fun rowsWithAnActionAreItemsOthersHeadersAndTheLastRowIsTheTmdbFooter() {
        // A row with neither fableAction nor action is a header; either one makes it an item.
        val adapter = SettingsAdapter(
            listOf(
                SettingsItem(key = "ACCOUNT_HEADER", textId = R_TEXT),
                SettingsItem(key = "ORDERS", textId = R_TEXT, fableAction = FableNavigation.GoToOrdersPage),
                SettingsItem(key = "LOGOUT", textId = R_TEXT, action = {}),
            )
        )

        // Three rows plus the TMDB footer, which the adapter appends last.
        assertEquals(4, adapter.itemCount)
        assertEquals(
            listOf(SettingsAdapter.HEADER_ROW, SettingsAdapter.ITEM_ROW, SettingsAdapter.ITEM_ROW, SettingsAdapter.TMDB_ROW),
            (0 until adapter.itemCount).map(adapter::getItemViewType)
        )
        // The footer, at index 3, has id -1.
        assertEquals(-1L, adapter.getItemId(3))
    }

    private companion object {
        const val R_TEXT = 1
    }
}
