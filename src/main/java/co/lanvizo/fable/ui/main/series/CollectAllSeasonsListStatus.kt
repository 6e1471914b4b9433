/*
 * Collects list status for the all-seasons book, but only when both the series and that book
 * exist.
 */
package co.lanvizo.fable.ui.main.series

internal suspend fun SeriesDetailsViewModel.collectAllSeasonsListStatus() {
    val series = series ?: return
    val id = series.allSeasonsBook?.id ?: return

    collectListStatus(id)
}
