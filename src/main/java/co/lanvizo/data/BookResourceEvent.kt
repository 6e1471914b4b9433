/*
 * An analytics event for a tapped book resource, sending "book_resource_tapped" with a property
 * map built from these fields, origin as its apiName.
 */
package co.lanvizo.data

data class BookResourceEvent(
    val resourceType: String,
    val origin: AnalyticsOrigin,
    val bookId: String,
    val folioId: String
) : AnalyticsEvent(
    "book_resource_tapped",
    mapOf(
        "resource_type" to resourceType,
        "starting_from" to origin.apiName,
        "book_id" to bookId,
        "folio_id" to folioId
    )
) {
    /**
     * String values meant for resourceType.
     */
    companion object {
        const val AUDIOBOOK = "audiobook"
        const val PROMPTS = "prompts"
        const val PLAYLIST = "playlist"
    }
}
