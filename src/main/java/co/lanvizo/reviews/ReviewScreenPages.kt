/*
 * Lists the review pages, each with the name sent to analytics.
 */
package co.lanvizo.reviews

enum class ReviewScreenPages(val analyticsName: String) {
    STARS("star"),
    EMOJI("emoji"),
    SPICE("spice"),
    TAGS("tags"),
    TEXT("review"),
}
