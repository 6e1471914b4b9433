/*
 * Carries an optional header and body text, serializable by both kotlinx and Java.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class StreakMilestone(
    val header: String? = null,
    val body: String? = null
) : java.io.Serializable
