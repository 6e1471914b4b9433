/*
 * Four singleton states that a contact import can report.
 */
package co.lanvizo.goodreads.contacts

sealed interface ImportResult {
    data object Success : ImportResult
    data object Running : ImportResult
    data object Error : ImportResult
    data object Timeout : ImportResult
}
