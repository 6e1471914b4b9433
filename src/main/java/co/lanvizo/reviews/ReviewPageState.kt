/*
 * Holds a pending page to scroll to, where null means no scroll is requested.
 */
package co.lanvizo.reviews

data class ReviewPageState(val scrollToPage: Int? = null)
