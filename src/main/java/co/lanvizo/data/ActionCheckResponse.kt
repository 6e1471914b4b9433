/*
 * Holds the result of an action check as an optional code, detail text and limit. Each defaults to
 * null, so JSON that lacks a key still decodes. The class supports both kotlinx serialization and
 * java.io.Serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActionCheckResponse(
    val code: String? = null,
    val detail: String? = null,
    val limit: Int? = null
) : java.io.Serializable {
    /**
     * String constants for values the code field may hold, covering free-tier cases and
     * active-limit cases.
     */
    companion object {
        const val FREE_TIER_LIMIT_EXCEEDED_CREATE_CLUB = "FREE_TIER_LIMIT_EXCEEDED_CREATE_CLUB"
        const val FREE_TIER_LIMIT_EXCEEDED_PREMIUM_CLUB = "FREE_TIER_LIMIT_EXCEEDED_PREMIUM_CLUB"
        const val FREE_TIER_LIMIT_EXCEEDED_JOIN_CLUB = "FREE_TIER_LIMIT_EXCEEDED_JOIN_CLUB"
        const val FREE_TIER_LIMIT_EXCEEDED_CLUB_FULL = "FREE_TIER_LIMIT_EXCEEDED_CLUB_FULL"
        const val ACTIVE_LIMIT_EXCEEDED_CREATE_CLUB = "ACTIVE_LIMIT_EXCEEDED_CREATE_CLUB"
        const val ACTIVE_LIMIT_EXCEEDED_JOIN_CLUB = "ACTIVE_LIMIT_EXCEEDED_JOIN_CLUB"
    }
}
