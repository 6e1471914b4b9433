/*
 * Holds an average, a count and rating buckets.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * A missing average decodes as 0f; count and breakdown are required.
 */
@Serializable
data class ReviewResultsSummary(
    val average: Float = 0f,
    val count: Int,
    val breakdown: List<ReviewResultsBucket>,
) : java.io.Serializable
