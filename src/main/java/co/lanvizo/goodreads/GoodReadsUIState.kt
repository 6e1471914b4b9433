/*
 * Holds the prompts to show and the import counts the success row displays.
 */
package co.lanvizo.goodreads

data class GoodReadsUIState(
    val prompts: List<GoodReadsModule.Prompt> = emptyList(),
    val shouldShowGoodReadsImportResyncPopup: Boolean = false,
    val totalBooksImported: Int = 0,
    val totalReviewsImported: Int = 0,
)
