/*
 * Sealed, so a when over review keys can be exhaustive.
 */
package co.lanvizo.core.store

sealed interface ReviewKey {

    data class ReviewId(val reviewId: String) : ReviewKey

    data class BookUserId(
        val bookId: String,
        val userId: String
    ) : ReviewKey

    /**
     * A null clubBookId is allowed here and in Update.
     */
    data class Create(val clubBookId: String?) : ReviewKey

    data class Update(val clubBookId: String?) : ReviewKey
}
