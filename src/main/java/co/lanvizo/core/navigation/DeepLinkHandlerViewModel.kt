/*
 * Holds the deep link currently being handled and a loading flag, and passes that link's fields to
 * a new DeepLinkHandler, which does the routing.
 */
package co.lanvizo.core.navigation

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow

class DeepLinkHandlerViewModel : ViewModel() {
    private lateinit var deepLinkInfo: DeepLinkInfo
    val isLoading = MutableStateFlow(false)

    fun handleDeepLink(deepLinkInfo: DeepLinkInfo) {
        this.deepLinkInfo = deepLinkInfo
        // The flag is raised before the handler runs, so collectors see loading first.
        isLoading.value = true
        DeepLinkHandler(
            currentUser = deepLinkInfo.currentUser,
            path = deepLinkInfo.path,
            queryParameters = deepLinkInfo.queryParameters,
            showErrorUpgradeToast = deepLinkInfo.showErrorUpgradeToast,
            overrideAnalyticsOrigin = deepLinkInfo.overrideAnalyticsOrigin
        ).handle()
    }
}
