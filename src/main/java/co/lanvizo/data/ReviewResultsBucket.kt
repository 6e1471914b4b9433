/*
 * Pairs a rating value with its count, serializable by kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReviewResultsBucket(
    val rating: Float,
    val count: Int,
) : java.io.Serializable
