/*
 * Serializable request body holding optional book start and finish timestamps, each paired with a
 * date-type label; it also implements java.io.Serializable.
 */
package co.lanvizo.data

import kotlinx.serialization.EncodeDefault
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.Serializable

/**
 * Default for both date-type fields, so changing it changes every request that leaves them unset.
 */
private const val TYPE_FULL = "full"

// Every field is always written, defaults included.
@OptIn(ExperimentalSerializationApi::class)
@Serializable
data class ReadingStatusRequest(
    @EncodeDefault val book_started_at: String? = null,
    @EncodeDefault val book_finished_at: String? = null,
    @EncodeDefault val book_started_date_type: String = TYPE_FULL,
    @EncodeDefault val book_finished_date_type: String = TYPE_FULL
) : java.io.Serializable
