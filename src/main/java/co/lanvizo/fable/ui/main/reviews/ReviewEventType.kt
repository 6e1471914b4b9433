/*
 * Names the three kinds of change to a review: created, updated, deleted.
 */
package co.lanvizo.fable.ui.main.reviews

enum class ReviewEventType {
    Created, Updated, Deleted
}
