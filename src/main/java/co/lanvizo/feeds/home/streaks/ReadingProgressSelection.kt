/*
 * Two progress units, each carrying a display label.
 */
package co.lanvizo.feeds.home.streaks

enum class ReadingProgressSelection(val title: String) {
    PERCENTAGE("Percentage"),
    PAGES("Pages")
}
