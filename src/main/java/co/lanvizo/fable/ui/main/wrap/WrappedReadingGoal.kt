/*
 * Holds an optional year string and an optional ReadingGoal, both null by default, and is marked
 * for kotlinx and Java serialization.
 */
package co.lanvizo.fable.ui.main.wrap

import co.lanvizo.data.ReadingGoal

import kotlinx.serialization.Serializable

@Serializable data class WrappedReadingGoal(val year: String? = null, val readingGoal: ReadingGoal? = null): java.io.Serializable
