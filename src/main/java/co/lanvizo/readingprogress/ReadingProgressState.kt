/*
 * Immutable snapshot of reading-progress state; every field has a default, so
 * ReadingProgressState() yields a state with no book.
 */
package co.lanvizo.readingprogress

import co.lanvizo.data.Book

data class ReadingProgressState(
    val book: Book? = null,
    val readingOnPlatform: Boolean = false,
    val readingProgressOptions: List<ReadingProgressType> = listOf(),
    val lastUpdatedType: ReadingProgressType = ReadingProgressType.Percent(),
    val markedDone: Boolean = false,
    val twitterIntegration: Boolean = false,
    val tweetProgress: Boolean = false,
    val updateEnabled: Boolean = false,
)
