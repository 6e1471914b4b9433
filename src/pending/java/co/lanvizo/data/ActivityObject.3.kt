package co.lanvizo.data

import android.content.res.Resources
import co.lanvizo.core.Identifiable
import co.lanvizo.redux.R
import co.lanvizo.utils.isNotNullOrEmpty
import kotlinx.serialization.Polymorphic
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Polymorphic
@Serializable
sealed class ActivityObject: Identifiable, java.io.Serializable {
    /**
     * "Book" is the type label written into serialized data for this subclass, so payloads
     * carrying that label stop decoding into this class if it changes.
     */
    @Serializable
    @SerialName("Book")
    data class ActivityBook(
        override val id: String,
        override val name: String = "",
        val title: String? = null,
        val subtitle: String? = null,
        val cover_image: String? = null,
        val authors: List<Author>? = null,
        val background_color: String? = null,
        val added_at: String? = null,
        val book_type: String? = null,
        val is_series_placeholder: Boolean = false,
        val series: List<SmallBookSeries> = listOf()
    ): ActivityObject(), Identifiable, java.io.Serializable {
        // Joins the names of authors that have one and inserts them into the "written by" text.
        fun getCreditsList(res: Resources): String {
            return res.getString(R.string.written_by_separator)
                .let { separator ->
                    res.getString(R.string.written_by_short)
                        .run {
                            // The filter is what keeps `it.name!!` from throwing. Null authors
                            // format as an empty string, so the template still renders. Names A
                            // and B become A + separator + B.
                            String.format(
                                this, authors
                                    ?.filter { it.name.isNotNullOrEmpty() }
                                    ?.joinToString(separator) { it.name!! } ?: ""
                            )
                        }
                }
        }
    }
}
