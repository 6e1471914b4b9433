/*
 * Wraps a list of reread reading statuses for kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class RereadsReadingStatusResponse(
    val reading_statuses: List<RereadsReadingStatus>,
) : java.io.Serializable
