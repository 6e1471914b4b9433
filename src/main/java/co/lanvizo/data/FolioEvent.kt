/*
 * Builds an analytics event whose property map always has folio_id, seconds_on_folio and book_id,
 * each an empty string when unset.
 */
package co.lanvizo.data

data class FolioEvent(
    override val title: String,
    val folioId: String = "",
    val secondsOnFolio: String = "",
    val bookId: String = ""
) : AnalyticsEvent(
    title = title,
    properties = mapOf(
        "folio_id" to folioId,
        "seconds_on_folio" to secondsOnFolio,
        "book_id" to bookId
    )
) {

    /**
     * Title values for the title parameter.
     */
    companion object {
        const val FULL_SCROLL = "folio_full_scroll"
        const val OPENED = "folio_opened"
        const val OPENED_BOOK = "opened_folio_book"
        const val TIME_SPENT = "time_spent_folio"
    }
}
