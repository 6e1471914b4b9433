package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

/**
 * Property names are used as the serialized keys unchanged. Properties without a default must be
 * present in the input, or kotlinx decoding fails. java.io.Serializable also lets instances go
 * through Java object streams.
 */
@Serializable
data class Post(
    override val id: String,
    val content_type: String,
    val source: String,
    val external_id: String? = null,
    val author: SmallFableUser,
    val title: String = "",
    val body: String? = null,
    val featured_image: String = "",
    val contains_spoilers: Boolean,
    val books: List<ActivityObject.ActivityBook>,
    val club: ActivityObject.ActivityClub? = null,
    val counters: ActivityCountsWrapper,
    val user_liked: Boolean,
    val url: String? = null,
    val created_at: String,
    val image: String? = null,
    val activity_text: String = "",
    val quotes: List<Quote> = emptyList(),
    val image_size: ImageSize? = null,
    val mentions: List<Mention>? = emptyList(),
    val categories: List<String> = emptyList()
) : Identifiable, java.io.Serializable {
    companion object {
        const val TYPE_USER_POST = "userPost"
        const val TYPE_EDITORIAL_POST = "editorialPost"
        const val CREATE_POST_ID = "CREATE"
        const val MAX_EDITORIAL_POST_LINES = 3
        const val MAX_USER_POST_LINES = 12
    }
}
