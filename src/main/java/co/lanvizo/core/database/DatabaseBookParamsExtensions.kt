/*
 * Converts a stored book-params row into `BookParams`, decoding the reading-status column from a
 * JSON array.
 */
package co.lanvizo.core.database

import co.lanvizo.common.Common
import co.lanvizo.data.BookParams
import co.lanvizo.data.BookReadingStatus
import co.lanvizo.sqldelight.Book_params
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.nullable

fun Book_params.toBookParams(): BookParams = BookParams(
    bookId = book_id,
    userId = user_id,
    startedDate = starting_reading_at,
    finishedDate = finished_reading_at,
    reading_status = reading_status?.let {
        // A null column or a JSON null both give a null status list.
        Common.json.decodeFromString(ListSerializer(BookReadingStatus.serializer()).nullable, it)
    }
)
