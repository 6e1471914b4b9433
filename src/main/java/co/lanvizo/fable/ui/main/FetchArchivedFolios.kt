/*
 * Fetches archived folios from the repository, turning any thrown exception into an UnknownError
 * response.
 */
package co.lanvizo.fable.ui.main

import co.lanvizo.core.network.NetworkResponse

internal suspend fun MainModel.fetchArchivedFolios() = try {
    repository.getFolios(archive = true)
} catch (e: Exception) {
    NetworkResponse.UnknownError(e)
}
