/*
 * Holds the UI state for the import error screen. A null timeout means no Start event has arrived
 * yet.
 */
package co.lanvizo.goodreads.error

data class ImportErrorState(
    val timeout: Boolean? = null,
)
