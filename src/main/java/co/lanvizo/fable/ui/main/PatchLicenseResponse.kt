/*
 * Sends a license patch for the given id using this license's device name and model, and returns
 * null when the repository call throws.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.License
import co.lanvizo.data.LicensePatchResponse

suspend fun MainActivity.patchLicenseResponse(
    license: License,
    id: String
): NetworkResponse<LicensePatchResponse, FableError>? {
    // Only Exception subclasses are caught, so null means the call threw, which is distinct from
    // an error carried inside NetworkResponse.
    return try {
        repository.patchLicense(
            id,
            false,
            license.device_name,
            license.device_model
        )
    } catch (e: Exception) {
        null
    }
}
