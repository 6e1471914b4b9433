/*
 * Holds the import screen's nullable URL, its overlay (default NONE) and its support flag (default
 * false).
 */
package co.lanvizo.goodreads.data

data class GoodReadsImportState(
    val url: String?,
    val overlay: GoodReadsOverlay = GoodReadsOverlay.NONE,
    val showSupportMessage: Boolean = false
)
