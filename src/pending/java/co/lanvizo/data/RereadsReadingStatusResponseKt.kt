@file:JvmName("RereadsReadingStatusResponseKt")

package co.lanvizo.data

/**
 * Renames book_started_at to started and book_finished_at to finished; id is copied as is.
 */
fun RereadsReadingStatus.toBookReadingStatus(): BookReadingStatus {
    return BookReadingStatus(
        id = id,
        started = book_started_at,
        finished = book_finished_at,
    )
}
