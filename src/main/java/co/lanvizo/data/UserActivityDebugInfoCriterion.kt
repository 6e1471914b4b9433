/*
 * Serializable criterion record pairing an optional count with a score and weight, usable by both
 * kotlinx and Java serialization.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class UserActivityDebugInfoCriterion(
    val count: Int?,
    val score: Double,
    val weight: Double
) : java.io.Serializable
