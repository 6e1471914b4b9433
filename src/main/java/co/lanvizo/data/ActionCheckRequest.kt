/*
 * Builds a serializable request naming an action verb and API path, with helpers that put a club
 * id into path templates and constants for club count and size limits.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ActionCheckRequest(val verb: String? = null, val uri: String? = null): java.io.Serializable {
    companion object {
        const val VERB_CREATE = "create"
        private const val BASE = "/api/"
        const val URI_CREATE_CLUB = "${BASE}clubs"
        private const val URI_JOIN_CLUB = "${BASE}clubs/{clubId}/members"
        private const val URI_INVITE = "${BASE}clubs/{clubId}/club_invites"

        /**
         * Replaces every {clubId} placeholder, so getJoinUri("42") gives /api/clubs/42/members.
         */
        fun getJoinUri(clubId: String) = URI_JOIN_CLUB.replace("{clubId}", clubId)
        fun getInviteUri(clubId: String) = URI_INVITE.replace("{clubId}", clubId)

        const val SUBSCRIBER_CLUB_LIMIT = 25
        const val FREE_TIER_CLUB_CREATION_LIMIT = 1
        const val FREE_TIER_JOINED_CLUBS_LIMIT = 2
        const val FREE_TIER_CLUB_MEMBER_LIMIT = 5
    }
}
