/*
 * Holds one book series decoded from JSON with snake_case keys, plus display values derived from
 * it. The date and colour getters parse their raw strings again on each read, while genreList is
 * built once when the object is created. The list helpers drop blank entries before they join or
 * cap them, and toBook turns the optional all-seasons entry into a Book.
 */
package co.lanvizo.data

import android.text.Html
import co.lanvizo.core.Identifiable
import co.lanvizo.utils.DateUtils
import co.lanvizo.utils.parseAsColor
import java.time.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BookSeries(
    override val id: String,
    val authors: List<String> = emptyList(),
    val title: String? = null,
    @SerialName("item_count")
    val itemCount: Int = 0,
    @SerialName("content_rating")
    val contentRating: String? = null,
    val first_published_date: String? = null,
    @SerialName("media_type")
    val mediaType: MediaType,
    @SerialName("cover_image")
    val coverImage: String? = null,
    @SerialName("cover_image_small")
    val coverImageSmall: String? = null,
    @SerialName("cover_image_resize")
    val coverImageResize: String? = null,
    val background_color: String? = null,
    val description: String? = null,
    val genres: List<GenreWrapper> = emptyList(),
    val trailers: List<String> = emptyList(),
    @SerialName("all_season_book")
    val allSeasonsBook: SeasonZero? = null,
    val networks: List<String> = emptyList(),
) : java.io.Serializable, Identifiable {

    /**
     * Built once at construction, so it holds the names from genres as they were when the object
     * was made.
     */
    val genreList: List<Genre> = genres.map { it.genre }

    /**
     * Null when the raw date string is absent; otherwise the string is parsed again on each
     * access.
     */
    val firstPublishedDate: LocalDate?
        get() = first_published_date?.let { DateUtils.getLocalDateFromString(it) }

    val backgroundColor: Int
        get() = background_color.parseAsColor()

    /**
     * Formatted description that doesn't contain any HTML formatting.
     */
    fun formattedDescription() =
        Html.fromHtml(description ?: "", Html.FROM_HTML_MODE_LEGACY).toString()

    /**
     * Non-blank content rating followed by non-blank genre names, capped at [MAX_DISPLAY_TAGS].
     */
    fun getDisplayTagList(): List<String> {
        val tags = mutableListOf<String>()

        // The rating is added first so the cap can never cut it off; for example, rating "PG" with
        // genres A, B and C gives PG, A, B.
        contentRating?.takeUnless { it.isBlank() }?.also { tags.add(it) }

        tags.addAll(genreList.map { it.name }.filter { !it.isBlank() })

        return tags.take(MAX_DISPLAY_TAGS)
    }

    fun getNetworkList(limit: Int = Int.MAX_VALUE): String {
        // Blanks are removed before the limit applies, so the limit counts only usable names; for
        // example, ["A", " ", "B"] with limit 2 gives "A, B".
        val usableList = networks.filter { it.isNotBlank() }.take(limit)
        return usableList.joinToString(", ")
    }

    fun getSeriesCreditsList(): String {
        val usableAuthorList = authors.filter { it.isNotBlank() }
        return usableAuthorList.joinToString(", ")
    }

    /**
     * Book built from the series' all-seasons entry, or null when there is none.
     */
    fun toBook(): Book? {
        // Only the id and title of the all-seasons entry are copied into the Book.
        return allSeasonsBook?.let {
            Book(
                id = it.id,
                title = it.title
            )
        }
    }

    companion object {
        private const val MAX_DISPLAY_TAGS = 3
    }
}
