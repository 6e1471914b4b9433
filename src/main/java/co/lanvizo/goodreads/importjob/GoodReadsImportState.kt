/*
 * Holds the current page URL, which may be null, and the overlay shown over it.
 */
package co.lanvizo.goodreads.importjob

data class GoodReadsImportState(
    val url: String?,
    val overlay: GoodReadsOverlay = GoodReadsOverlay.NONE
)
