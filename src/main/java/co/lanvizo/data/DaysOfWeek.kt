package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One day of the current streak week: value is true once the user has read on that day.
 */
@Serializable
data class DaysOfWeek(
    @SerialName("date") val date: String? = null,
    @SerialName("day_name") val dayName: String? = null,
    @SerialName("value") val value: Boolean? = null
) : java.io.Serializable
