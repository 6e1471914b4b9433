/*
 * Holds one page of user reactions, with optional prev and next links.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * prev and next default to null, so JSON may omit them.
 */
@Serializable
data class UserReactionsResponse(
    val prev: String? = null,
    val next: String? = null,
    val results: List<UserReaction>
): java.io.Serializable
