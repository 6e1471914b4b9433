/*
 * Picks at most one launch modal for the home screen and returns a composable that renders it, or
 * null. getLaunchModal gives null once a dialog's callback has run in this instance or while
 * SUPPRESS_LAUNCH_MODALS is enabled. Otherwise it takes the first LaunchModal entry, in
 * declaration order, that passes shouldBeShown. When the dialog invokes its callback, showedModal
 * is set, markViewed is launched in the caller's scope, and then onDismiss runs.
 */
package co.lanvizo.feeds.home

import androidx.compose.runtime.Composable
import co.lanvizo.analytics.FableAnalytics
import co.lanvizo.core.AppStateRepository
import co.lanvizo.core.FeatureFlag
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.FlagManager
import co.lanvizo.core.di.FableGraph
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ModalOnLaunchModule(
    internal val flagManager: FlagManager = FableGraph.app.flagManager,
    private val featureManager: FeatureManager = FableGraph.app.featureManager,
    private val appStateRepository: AppStateRepository = FableGraph.data.appStateRepository,
    internal val dispatch: (Any) -> Unit = FableGraph.app.dispatch,
    internal val track: (FableAnalytics) -> Unit = FableGraph.app.track,
) {
    private var showedModal = false

    private fun featureEnabled(feature: FeatureFlag?) = feature == null || featureManager.isEnabled(feature)

    private fun forceShowed(feature: FeatureFlag?) = feature != null && featureManager.isEnabled(feature)

    /**
     * A modal qualifies when its featureFlag is null or enabled and its own shouldShow agrees,
     * while an enabled forceShow flag overrides both checks.
     */
    private suspend fun LaunchModal.shouldBeShown() =
        (featureEnabled(featureFlag) && shouldShow(flagManager, appStateRepository, featureManager)) || forceShowed(forceShow)

    suspend fun getLaunchModal(viewModelScope: CoroutineScope): (@Composable (Boolean, () -> Unit) -> Unit)? {
        if (showedModal || featureManager.isEnabled(FeatureFlag.SUPPRESS_LAUNCH_MODALS)) {
            return null
        }
        val modal = LaunchModal.values().firstOrNull { it.shouldBeShown() } ?: return null
        return { visible, onDismiss ->
            modal.ModalDialog(visible, dispatch, track) {
                showedModal = true
                viewModelScope.launch {
                    modal.markViewed(flagManager, dispatch)
                }
                onDismiss()
            }
        }
    }
}
