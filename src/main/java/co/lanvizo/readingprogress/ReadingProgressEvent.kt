/*
 * Defines the closed set of reading-progress events: plain singleton actions without data, and
 * data events carrying a Book or text values.
 */
package co.lanvizo.readingprogress

import co.lanvizo.data.Book

sealed interface ReadingProgressEvent {

    object Close : ReadingProgressEvent

    object Update : ReadingProgressEvent

    object MarkAsDonePress : ReadingProgressEvent

    data class Start(
        val book: Book,
    ) : ReadingProgressEvent

    /**
     * Values arrive as unparsed strings, not numbers.
     */
    data class PagesReadUpdate(
        val read: String,
    ) : ReadingProgressEvent

    data class PagesTotalUpdate(
        val total: String,
    ) : ReadingProgressEvent

    data class PercentUpdate(
        val percentage: String,
    ) : ReadingProgressEvent

    object TweetPress : ReadingProgressEvent
}
