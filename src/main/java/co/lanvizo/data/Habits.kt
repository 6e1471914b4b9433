/*
 * Stores a goal duration and a time of day as separate, nullable hour and minute parts.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class Habits(
    val goalMinutes: Int? = null,
    val goalHours: Int? = null,
    val timeOfDayHour: Int? = null,
    val timeOfDayMinute: Int? = null,
    val updateReadingGoal: Boolean = false
) : java.io.Serializable {

    companion object {
        const val MINUTES_IN_AN_HOUR = 60
    }
}

/**
 * Null parts count as zero; goalHours 1 and goalMinutes 30 give 90.
 */
val Habits.totalReadingTime: Int
    get() = (goalMinutes ?: 0) + ((goalHours ?: 0) * Habits.MINUTES_IN_AN_HOUR)

val Habits.timeOfDayInMinutes: Int
    get() = (timeOfDayMinute ?: 0) + ((timeOfDayHour ?: 0) * Habits.MINUTES_IN_AN_HOUR)
