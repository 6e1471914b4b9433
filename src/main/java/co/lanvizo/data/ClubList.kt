package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Stores a logical list of clubs. Storing lastFetched allows us to have a clear understanding
 * of if this ClubList has been properly loaded.
 */
@Serializable
data class ClubList(
    val title: String,
    val clubs: List<Club>,
    val lastFetched: Long
): java.io.Serializable {
    /**
     * Any negative or zero lastFetched counts as unfetched, so both placeholders qualify; a stored
     * error with clubs still present is not reported as an error.
     */
    fun isLoading(): Boolean = lastFetched == LOADING_PLACEHOLDER
    fun hasFetchError(): Boolean = lastFetched == ERROR_PLACEHOLDER && clubs.isEmpty()
    fun isUnFetched(): Boolean = lastFetched <= ERROR_PLACEHOLDER

    companion object {
        const val LOADING_PLACEHOLDER = -1L
        const val ERROR_PLACEHOLDER = 0L
    }
}
