/*
 * Analytics event titled folio_swipe, carrying only folio_id as a property.
 */
package co.lanvizo.data

data class FolioSwipeEvent(
    val folioId: String,
) : AnalyticsEvent(
    "folio_swipe",
    mapOf("folio_id" to folioId)
)
