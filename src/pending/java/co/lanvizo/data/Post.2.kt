package co.lanvizo.data

fun Post.toActivity(): UserActivity {
    // Both this action and the branch below test content_type, so action and object type always
    // match.
    val activityType =
        if (content_type == "editorialPost") "CreateContent" else "CreateUserContent"
    val actor = Actor.PersonActor(
        id = author.id,
        display_name = author.display_name,
        pic = author.pic
    )
    // Any content_type other than "editorialPost" becomes a user post.
    return if (content_type == "editorialPost") {
        val thing = ActivityObject.ActivityEditorialPost(
            id = id,
            title = title,
            body = body,
            featured_image = featured_image,
            url = url
        )
        // Only the like state is carried over; subscription and comment-like flags stay null.
        UserActivity(
            user_id = id,
            action = activityType,
            activity_text = activity_text,
            actor = actor,
            `object` = thing,
            counters = counters,
            wrapper = ActivityUserDataWrapper(
                user_liked = user_liked,
                is_subscribed = null,
                user_comment_liked = null
            )
        )
    } else {
        // Quotes are converted to activity quotes; the other user-post fields pass through
        // unchanged.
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

        UserActivity(
            user_id = id,
            action = activityType,
            activity_text = activity_text,
            `object` = thing,
            actor = actor,
            counters = counters,
            wrapper = ActivityUserDataWrapper(
                user_liked = user_liked,
                is_subscribed = null,
                user_comment_liked = null
            )
        )
    }
}
