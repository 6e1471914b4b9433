/*
 * Serializable request payload holding an optional job_id that defaults to null.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class FollowAllRequest(val job_id: String? = null)
