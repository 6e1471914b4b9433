/*
 * Holds streak data decoded by kotlinx.serialization, mapping snake_case JSON keys onto Kotlin
 * properties.
 */
package co.lanvizo.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only streak_book_ids lacks a default, so decoding fails when that key is missing, while the
 * other fields fall back to null.
 */
@Serializable
data class Streaks(
    @SerialName("current_streak") val currentStreaks: Int? = null,
    @SerialName("next_streak") val nextStreaks: NextStreaks? = null,
    @SerialName("streak_book_ids") val streakBookIds: List<String>,
    @SerialName("days_of_the_week") val daysOfWeek: List<DaysOfWeek>? = null
) : java.io.Serializable
