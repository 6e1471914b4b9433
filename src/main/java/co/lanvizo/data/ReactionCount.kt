/*
 * Holds one reaction and its tally; missing fields decode as zero and empty.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReactionCount (
    val count: Int = 0,
    val reaction: String = "",
) : java.io.Serializable
