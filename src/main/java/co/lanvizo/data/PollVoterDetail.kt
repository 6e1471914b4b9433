/*
 * Serializable page of Voter results; next and previous default to null when their keys are
 * absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class PollVoterDetail(
    val count: Int,
    val next: String? = null,
    val previous: String? = null,
    val results: List<Voter>,
)
