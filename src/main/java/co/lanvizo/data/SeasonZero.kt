/*
 * Turns a serializable id and title into a Book, taking cover images, media type and networks from
 * the given series; a null series title leaves the book with no series list.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class SeasonZero(
    override val id: String,
    val title: String,
) : Identifiable, java.io.Serializable {
    fun toBook(series: BookSeries): Book {
        return Book(
            id = id,
            cover_image = series.coverImage,
            cover_image_small = series.coverImageSmall,
            title = title,
            type = series.mediaType.dbName,
            series = series.title?.let { listOf(SmallBookSeries(title = it, networks = series.networks)) }
        )
    }
}
