/*
 * Carries a book's reading status with start and finish times, timezones and date types, each kept
 * as raw text rather than parsed values.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so keys absent from the input still decode.
 */
@Serializable
data class ReadingStatusResponse(val status: String? = null,
                                 val book_started_at: String? = null,
                                 val book_finished_at: String? = null,
                                 val book_started_timezone: String? = null,
                                 val book_finished_timezone: String? = null,
                                 val book_started_date_type: String? = null,
                                 val book_finished_date_type: String? = null) : java.io.Serializable
