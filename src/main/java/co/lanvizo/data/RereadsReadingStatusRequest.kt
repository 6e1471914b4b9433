/*
 * Wraps reading statuses in one serializable body under the reading_statuses key.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class RereadsReadingStatusRequest(
    val reading_statuses: List<RereadsReadingStatus>,
) : java.io.Serializable
