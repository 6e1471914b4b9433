/*
 * Models one serialized series entry, derives its published year and background color on read, and
 * converts it into a Book.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.parseAsColor
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SeriesBook(
    override val id: String,
    val title: String? = null,
    val type: String? = null,
    private val published_date: String? = null,
    @SerialName("cover_image_small") val coverImageSmall: String? = null,
    private val background_color: String? = null,
    @SerialName("is_series_placeholder") val isSeriesPlaceholder: Boolean = false,
) : Identifiable, java.io.Serializable {

    val publishedYear: String?
        get() = published_date?.let {
            // The year is null when the date string is missing or DateUtils returns no date.
            DateUtils.getLocalDateFromString(it)?.year?.toString()
        }

    val backgroundColor: Int
        get() = background_color.parseAsColor()

    /**
     * The small cover fills both image fields, a missing type becomes the TV show type text, and a
     * series list is built only when a title is passed.
     */
    fun toBook(seriesTitle: String? = null, networks: List<String> = emptyList()): Book {
        return Book(
            id = id,
            background_color = background_color,
            cover_image = coverImageSmall,
            cover_image_small = coverImageSmall,
            published_date = published_date,
            title = title,
            type = type ?: Book.Type.TV_SHOW.text,
            series = seriesTitle?.let { listOf(SmallBookSeries(title = it, networks = networks)) },
            series_placeholder = isSeriesPlaceholder
        )
    }
}
