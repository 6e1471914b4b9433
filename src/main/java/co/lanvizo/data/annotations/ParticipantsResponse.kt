/*
 * Holds one page of participants; next and previous become null when the payload omits them.
 */
package co.lanvizo.data.annotations

import kotlinx.serialization.Serializable

@Serializable
data class ParticipantsResponse(
	val next: String? = null,
	val previous: String? = null,
	val results: List<ParticipantResponse>
)
