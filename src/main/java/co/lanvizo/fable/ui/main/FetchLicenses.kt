/*
 * Fetches licenses from the repository and turns any thrown Exception into a null result instead
 * of propagating it.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.FableError
import co.lanvizo.core.network.NetworkResponse
import co.lanvizo.data.Licenses

suspend fun MainActivity.fetchLicenses(): NetworkResponse<Licenses, FableError>? {
    return try {
        repository.getLicenses()
    } catch (e: Exception) {
        null
    }
}
