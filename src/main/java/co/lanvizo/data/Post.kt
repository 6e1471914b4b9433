/*
 * Models a feed post that is decoded with kotlinx.serialization, can also go through Java
 * serialization, and converts into a UserActivity. The conversion tests content_type to choose
 * both the activity type string and which ActivityObject subject to build. In both cases the
 * author becomes a PersonActor, and the counters and like flag are copied unchanged. Fields with
 * defaults may be absent from decoded input.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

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

fun Post.toActivity(): UserActivity {
    // The literal equals TYPE_EDITORIAL_POST. Any other value, including "userPost" or an unknown
    // type, gives "CreateUserContent".
    val activityType =
        if (content_type == "editorialPost") "CreateContent" else "CreateUserContent"
    val actor = Actor.PersonActor(
        id = author.id,
        display_name = author.display_name,
        pic = author.pic
    )
    return if (content_type == "editorialPost") {
        // Editorial subjects keep the title and featured image but drop the books, club, spoiler,
        // image and quote fields.
        val thing = ActivityObject.ActivityEditorialPost(
            id = id,
            title = title,
            body = body,
            featured_image = featured_image,
            url = url
        )
        // Only the like state is carried over; the following and moderator flags stay null.
        UserActivity(
            id = id,
            type = activityType,
            title = activity_text,
            actor = actor,
            subject = thing,
            counters = counters,
            user_data = ActivityUserDataWrapper(
                like = user_liked,
                is_following = null,
                is_club_moderator = null
            )
        )
    } else {
        // Each Quote is mapped through toActivityQuote. Mentions are passed as they are, so a null
        // list stays null.
        val thing = ActivityObject.ActivityUserPost(
            id = id,
            body = body,
            contains_spoilers = contains_spoilers,
            books = books,
            club = club,
            url = url,
            image = image,
            image_size = image_size,
            quotes = quotes.map { it.toActivityQuote() },
            mentions = mentions,
            categories = categories
        )

        // The user_data matches the editorial branch, so both kinds of post expose the same like
        // state.
        UserActivity(
            id = id,
            type = activityType,
            title = activity_text,
            subject = thing,
            actor = actor,
            counters = counters,
            user_data = ActivityUserDataWrapper(
                like = user_liked,
                is_following = null,
                is_club_moderator = null
            )
        )
    }
}
