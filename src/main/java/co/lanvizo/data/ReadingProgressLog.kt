/*
 * Holds one serializable reading-progress entry for a book and user, and maps it onto the shared
 * UserActivity shape, with the user as actor and the book as subject.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

@Serializable
data class ReadingProgressLog(
    val id: String,
    val book: Book,
    val activity_text: String,
    val created_at: String,
    val counters: ActivityCountsWrapper,
    val user_liked: Boolean,
    val links: ActivityLinksWrapper,
    val user: User,
)

/**
 * The type is always "FinishReading", whatever activity_text says. The counters, links, created_at
 * and user_liked fields are not carried over.
 */
fun ReadingProgressLog.toActivity(): UserActivity {
    return UserActivity(
        id = this.id,
        type = "FinishReading",
        actor = Actor.PersonActor(
            id = this.user.id,
            display_name = this.user.display_name,
            pic = this.user.pic
        ),
        subject = ActivityObject.ActivityReadingProgressLog(
            id = this.id,
            book = this.book,
        )
    )
}
