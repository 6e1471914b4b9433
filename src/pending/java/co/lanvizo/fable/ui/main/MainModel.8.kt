package co.lanvizo.fable.ui.main

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.lanvizo.core.DatabaseCommonRepository
import co.lanvizo.core.FableRepository
import co.lanvizo.core.FeatureManager
import co.lanvizo.core.UserRepository
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.AppConfig
import co.lanvizo.data.SocialConnection
import co.lanvizo.fable.R
import co.lanvizo.redux.FableAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MainModel(
    internal val dispatch: (Any) -> Unit,
    private val featureManager: FeatureManager,
    private val userRepository: UserRepository,
    internal val repository: FableRepository,
    private val databaseCommonRepository: DatabaseCommonRepository,
) : ViewModel() {

    suspend fun unfollowUser(userId: String, origin: AnalyticsOrigin) {
        val response: NetworkResponse<SocialConnection, FableError> = withContext(Dispatchers.IO) {
            // Exceptions become UnknownError, so callers get the snackbar path rather than a
            // throw.
            try {
                userRepository.unfollowUser(userId)
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // The local record is removed and analytics sent only after the server confirms. Any
        // failure leaves local data untouched and shows a snackbar instead.
        if (response is NetworkResponse.Success) {
            withContext(Dispatchers.IO) {
                databaseCommonRepository.unfollowUser(userId)
            }
            dispatch(FableAction.AnalyticsAction.SocialNetworkAction.UnfollowedUser(userId, origin))
        } else {
            dispatch(
                FableAction.UI.ShowSnackbar(textResId = R.string.network_error_unfollowing)
            )
        }
    }

    /**
     * This runs in viewModelScope, so it is cancelled when the ViewModel is cleared.
     */
    fun logDatabaseInfo() {
        viewModelScope.launch { databaseCommonRepository.logDatabaseInfo() }
    }

    fun deleteStaleData() {
        viewModelScope.launch { databaseCommonRepository.deleteStaleData() }
    }

    // Caches the remote feature flags and publishes the config carrying them.
    suspend fun getAppConfig(
        appVersion: Int,
        lastAppVersionDeprecated: Int,
        isAppInternal: Boolean,
        isAppStaging: Boolean,
    ) {
        val response: NetworkResponse<AppConfig, FableError> = withContext(Dispatchers.IO) {
            try {
                repository.getAppConfig()
            } catch (e: Exception) {
                NetworkResponse.UnknownError(e)
            }
        }

        // On failure nothing is dispatched and the feature cache keeps its previous contents.
        if (response is NetworkResponse.Success) {
            val appConfig = response.body
            // Duplicate flags are dropped by toSet before caching. The dispatched config then
            // takes its flags from featureManager.remote rather than the raw response, so the
            // published list matches what the manager holds after setCache.
            featureManager.setCache(appConfig.featureFlags.toSet())
            dispatch(
                FableAction.GlobalAppState.AppConfigReceived(
                    appConfig.copy(
                        featureFlags = featureManager.remote.toList(),
                    ),
                    appVersion,
                    lastAppVersionDeprecated,
                    isAppInternal,
                    isAppStaging,
                )
            )
        }
    }

}
