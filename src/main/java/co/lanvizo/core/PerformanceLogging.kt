/*
 * Records start and end wall-clock times for several screen and save operations, then reports each
 * elapsed span in seconds. Every operation has a begin/end pair of epoch-millisecond fields held
 * in this singleton. Matching log methods stamp the pair, and a track method later reads the pair,
 * writes a debug line through Timber and passes the seconds to a suspend callback. A track method
 * reports a meaningful figure only if the begin method and then the end method for that pair have
 * run first.
 */
package co.lanvizo.core

import java.time.Instant

import timber.log.Timber

object PerformanceLogging {

    /**
     * This is a Float, so dividing a Long millisecond difference by it yields fractional seconds:
     * an end of 5_500 and a begin of 4_000 give 1500 / 1000f = 1.5.
     */
    const val MILLISECONDS_IN_SECOND = 1000f

    /**
     * Each begin/end pair starts at 0. A pair never stamped reports 0 seconds, and a pair with
     * only its begin stamped reports a large negative figure.
     */
    private var onProfileStartTimestamp: Long = 0L
    private var onProfileEndTimestamp: Long = 0L

    private var onHomeFeedEventBeginOnStartTimestamp = 0L
    private var onHomeFeedEventEndOnStartTimestamp = 0L

    private var onAddBookToListEventBeginStartTimestamp = 0L
    private var onAddBookToListEventEndStartTimestamp = 0L
    private var onAddBookToListEventBeginPerformSaveTimestamp = 0L
    private var onAddBookToListEventEndPerformSaveTimestamp = 0L

    private var onReadingStreaksStartTimestamp = 0L
    private var onReadingStreaksEndTimestamp = 0L

    private var onBookListBeginStartTimestamp = 0L
    private var onBookListEndStartTimestamp = 0L

    /**
     * Times the save step of adding a book to a list, separately from the add flow stamped by
     * logAddBookToListEventBeginStartTime; trackAddBookToListPerformSave reads this pair.
     */
    fun logAddBookToListEventBeginPerformSaveTime() {
        onAddBookToListEventBeginPerformSaveTimestamp = Instant.now().toEpochMilli()
    }

    fun logAddBookToListEventEndPerformSaveTime() {
        onAddBookToListEventEndPerformSaveTimestamp = Instant.now().toEpochMilli()
    }

    fun logReadingStreaksEventBeginOnStartTime() {
        onReadingStreaksStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logReadingStreaksEventEndOnStartTime() {
        onReadingStreaksEndTimestamp = Instant.now().toEpochMilli()
    }

    fun logHomeFeedEventBeginOnStartTime() {
        onHomeFeedEventBeginOnStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logHomeFeedEventEndOnStartTime() {
        onHomeFeedEventEndOnStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logAddBookToListEventBeginStartTime() {
        onAddBookToListEventBeginStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logAddBookToListEventEndStartTime() {
        onAddBookToListEventEndStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logProfileBeginOnStartTime() {
        onProfileStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logProfileEndOnStartTime() {
        onProfileEndTimestamp = Instant.now().toEpochMilli()
    }

    /**
     * The millisecond count is shown divided by 1000f, so 250 ms prints as 0.25 seconds.
     */
    fun log(message: String, measureTimeMillis: Long) {
        Timber.d("*Performance* $message: ${measureTimeMillis / MILLISECONDS_IN_SECOND} seconds")
    }

    fun log(message: String) {
        Timber.d("*Performance* $message")
    }

    /**
     * The stamps are only read and never reset, so calling this again without new stamps reports
     * the same figure. The callback runs after the log line and receives the same value in
     * seconds.
     */
    suspend fun trackProfileEventStartTime(data: suspend (Float) -> Unit) {
        log(
            "Elapsed time for profile onStart",
            onProfileEndTimestamp - onProfileStartTimestamp
        )
        data((onProfileEndTimestamp - onProfileStartTimestamp) / MILLISECONDS_IN_SECOND)
    }

    /**
     * Stamps the begin side of the book list pair, which trackBookListEventStartTime reads.
     */
    fun logBookListDetailBeginStart() {
        onBookListBeginStartTimestamp = Instant.now().toEpochMilli()
    }

    fun logBookListDetailEndStart() {
        onBookListEndStartTimestamp = Instant.now().toEpochMilli()
    }

    suspend fun trackBookListEventStartTime(data: suspend (Float) -> Unit) {
        log(
            "Elapsed time for book list onStart",
            onBookListEndStartTimestamp - onBookListBeginStartTimestamp
        )
        data((onBookListEndStartTimestamp - onBookListBeginStartTimestamp) / MILLISECONDS_IN_SECOND)
    }

    suspend fun trackHomeFeedEventOnStartTime(data: suspend (Float) -> Unit) {
        log(
            "Elapsed time for home feed onStart",
            onHomeFeedEventEndOnStartTimestamp - onHomeFeedEventBeginOnStartTimestamp
        )
        data((onHomeFeedEventEndOnStartTimestamp - onHomeFeedEventBeginOnStartTimestamp) / MILLISECONDS_IN_SECOND)
    }

    suspend fun trackAddBookToListEventStart(data: suspend (Float) -> Unit) {
        log(
            "Elapsed time for add to book Start",
            onAddBookToListEventEndStartTimestamp - onAddBookToListEventBeginStartTimestamp
        )
        data((onAddBookToListEventEndStartTimestamp - onAddBookToListEventBeginStartTimestamp) / MILLISECONDS_IN_SECOND)
    }

    suspend fun trackAddBookToListPerformSave(data: suspend (Float) -> Unit) {
        log(
            "Elapsed time for add to book Start",
            onAddBookToListEventEndPerformSaveTimestamp - onAddBookToListEventBeginPerformSaveTimestamp
        )
        data((onAddBookToListEventEndPerformSaveTimestamp - onAddBookToListEventBeginPerformSaveTimestamp) / MILLISECONDS_IN_SECOND)
    }

    /**
     * The difference is computed once and reused, so the logged value and the value passed to the
     * callback come from the same read of both fields.
     */
    suspend fun trackReadingStreaksStartTime(data: suspend (Float) -> Unit) {
        val elapsedTime = onReadingStreaksEndTimestamp - onReadingStreaksStartTimestamp
        log(
            message = "Elapsed time for loading reading streaks",
            measureTimeMillis = elapsedTime
        )
        data(elapsedTime / MILLISECONDS_IN_SECOND)
    }
}
