/*
 * Fetches the monthly wrap assets from the shared repository for the device's default time zone
 * ID, and returns any thrown exception as an unknown error response instead of propagating it.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.common.Common
import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.EomWrapAssets
import java.util.TimeZone

class MonthlyWrapAssetsFetch {
    suspend fun fetch(): NetworkResponse<EomWrapAssets, FableError> {
        return try {
            Common.fableRepository.getMonthlyWrapAssets(TimeZone.getDefault().id)
        } catch (e: Exception) {
            NetworkResponse.UnknownError(e)
        }
    }
}
