/*
 * Declares exactly two button states, PAGES and PERCENTAGE, carrying no data.
 */
package co.lanvizo.feeds.home.streaks

enum class UpdateProgressButtonState {
    PAGES,
    PERCENTAGE,
}
