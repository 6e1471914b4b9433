/*
 * Holds one streak day, and each field defaults to null when absent.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class StreakDay(
    val date: String? = null,
    val day_name: String? = null,
     val value: Boolean? = null,
) : java.io.Serializable
