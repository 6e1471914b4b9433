/*
 * Holds one quote, serializable both through kotlinx.serialization and Java serialization, which
 * can be flattened into an activity quote and names its theme identifiers as constants.
 */
package co.lanvizo.data

import co.lanvizo.data.ActivityObject.ActivityBook
import co.lanvizo.data.ActivityObject.ActivityQuote
import kotlinx.serialization.Serializable

@Serializable
data class Quote(
    val id: String = "",
    val book_id: String = "",
    val book: Book? = null,
    val text: String?,
    val theme: String?,
    val heading: String? = null,
    val key: String? = null,
    val user: User? = null,
    val created_at: String? = "",
    val image: String? = null,
    val parent: QuoteParent? = null,
    val cfi: String? = null,
    val url: String? = null,
    val review_average: Float? = null,
    val review_count: Int = 0,
    val is_public: Boolean = false,
    val is_out_of_catalog: Boolean = false
): java.io.Serializable {
  /**
   * Builds the activity form: the book id comes from the nested book when present, otherwise from
   * book_id; null image, text and theme become empty strings, and the small cover image is used as
   * the cover.
   */
  fun toActivityQuote(): ActivityQuote {
    return ActivityQuote(
      id = id,
      book = ActivityBook(id = book?.id ?: book_id,
        title = book?.title,
        subtitle = book?.subtitle,
        cover_image = book?.cover_image_small,
        authors = book?.authors,
        background_color = book?.background_color
      ),
      image = image ?: "",
      text = text ?: "",
      theme = theme ?: "",
    )
  }

  companion object {
    const val GREEN = "theme1"
    const val HAZEL = "theme2"
    const val BLUE = "theme3"
    const val ORANGE = "theme4"
    const val PINK = "theme5"
    const val BLACK = "theme6"
    const val THEME_7 = "theme7"
    const val THEME_8 = "theme8"
    const val THEME_9 = "theme9"
    const val THEME_10 = "theme10"
    const val THEME_11 = "theme11"
    const val THEME_12 = "theme12"
    /**
     * Holds only the six numbered themes; GREEN through BLACK are not included.
     */
    val availableThemes = listOf(THEME_7, THEME_8, THEME_9, THEME_10, THEME_11, THEME_12)
  }
}
