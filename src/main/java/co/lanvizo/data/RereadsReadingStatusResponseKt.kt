@file:JvmName("RereadsReadingStatusResponseKt")

package co.lanvizo.data

/**
 * Renames book_started_at to start_reading_at and book_finished_at to finished_reading_at; id is
 * copied as is.
 */
fun RereadsReadingStatus.toBookReadingStatus(): BookReadingStatus {
    return BookReadingStatus(
        id = id,
        start_reading_at = book_started_at,
        finished_reading_at = book_finished_at,
    )
}
