/*
 * Two banner kinds, New and Past, for a book cover.
 */
package co.lanvizo.uiutils

enum class BookCoverBanner {
    New, Past
}
