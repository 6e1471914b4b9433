/*
 * Top-level wrapper that holds every tag category and is serializable both ways.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReviewTagsResponse(
	val categories: List<ReviewTagCategory>
) : java.io.Serializable
