/*
 * Import error events: Start carries a timeout flag, while Done and TryAgain hold no data.
 */
package co.lanvizo.goodreads.error

sealed interface ImportErrorEvent {
    data class Start(val timeout: Boolean): ImportErrorEvent
    data object Done : ImportErrorEvent
    data object TryAgain : ImportErrorEvent
}
