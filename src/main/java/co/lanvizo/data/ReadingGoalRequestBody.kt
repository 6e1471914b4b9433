/*
 * Request body for a reading goal, where goal_year may be omitted but number_books is required.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReadingGoalRequestBody(
    val goal_year: Int? = null,
    val number_books: Int
) : java.io.Serializable
