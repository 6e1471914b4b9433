/*
 * Chooses the caption shown beside a review: a fixed Goodreads label for imported reviews,
 * otherwise the time since creation.
 */
package co.lanvizo.uiutils.reviews

import android.content.res.Resources
import co.lanvizo.data.BookReview
import co.lanvizo.ui.R
import co.lanvizo.utils.DateUtils
import java.time.Instant
import java.time.OffsetDateTime

fun BookReview.createdOrImportSourceText(resources: Resources) = createdOrImportSourceText(resources, import_source, getCreatedAt())

fun createdOrImportSourceText(resources: Resources, importSource: String?, createdAt: OffsetDateTime): String {
    // Only the exact value "good_reads" is special; null or any other source falls through to a
    // relative time measured against the current clock.
    return when (importSource) {
        "good_reads" -> resources.getString(R.string.reviewed_on_goodreads)
        else -> {
            DateUtils.getCreatedRelativeTimeString(resources, createdAt.toInstant(), Instant.now())
        }
    }
}
