/*
 * Closed set of taps the book sample explainer dialog reports, each a stateless singleton object.
 */
package co.lanvizo.fable.ui.main.dialog

/**
 * Being sealed, a when over these events can cover every case without an else branch.
 */
sealed class BookSampleExplainerEvent {
    object CloseTap: BookSampleExplainerEvent()
    object BookTap: BookSampleExplainerEvent()
    object StartReadingTap: BookSampleExplainerEvent()
    object GetTheBookTap: BookSampleExplainerEvent()
}
