package co.lanvizo.redux

import co.lanvizo.core.Environment
import co.lanvizo.core.SortOption
import co.lanvizo.data.AppConfig
import co.lanvizo.data.Folio

/**
 * Sealed, so a when over actions can be exhaustive, and each nested sealed group can be matched as
 * a whole.
 */
sealed class FableAction {

    // -- App state --
    sealed class GlobalAppState : FableAction() {
        object FetchAppConfig : GlobalAppState()
        data class AppUpdateConfirmed(val appVersion: Int) : GlobalAppState()
        data class AppUpdateCancelled(val appVersion: Int) : GlobalAppState()
        data class AppConfigReceived(
            val appConfig: AppConfig,
            val appVersion: Int,
            val lastAppVersionDeprecated: Int,
            val isAppInternal: Boolean,
            val isAppStaging: Boolean
        ) : GlobalAppState()
        object DeleteAccount : GlobalAppState()
        data class DeleteClub(val clubId: String) : GlobalAppState()
        object Logout : GlobalAppState()
        object LogoutAndRestartApp : GlobalAppState()
        /**
         * Declared as a data object, so its toString prints the plain name, unlike the other
         * objects here, which print a hashed identity.
         */
        data object SaveAppStateToDisk : GlobalAppState()
        data class NukeAppStateButPreserveSettings(val envToUseOnRestart: Environment) : GlobalAppState()
        object ClearLicense : GlobalAppState()
        data class SetTrackingCampaign(val name: String, val medium: String, val source: String, val content: String) : GlobalAppState()
        data class SetFableActionLogging(val enabled: Boolean) : GlobalAppState()
        /**
         * Null is an accepted payload, so reducers must handle it.
         */
        data class SetFilterSortOption(val newSortOption: SortOption?) : GlobalAppState()
        object RemoveGoodReadsImport : GlobalAppState()
        object CloseBookstoreValuePropCarousel : GlobalAppState()
    }

    // -- Folios --
    sealed class FoliosAction : FableAction() {
        object Get : FoliosAction()
        data class FoliosGetResult(val folios: FableResult<Map<String, Folio>>) : FoliosAction()
    }

}
