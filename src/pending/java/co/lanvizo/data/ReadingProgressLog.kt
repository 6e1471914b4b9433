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
 * Every log becomes a "FinishReading" activity, whatever its text; both the activity and its
 * object reuse this log's id.
 */
fun ReadingProgressLog.toActivity(): UserActivity {
    return UserActivity(
        fable_id = this.id,
        activity_type = "FinishReading",
        actor = Actor.PersonActor(
            fable_id = this.user.id,
            name = this.user.display_name,
            picture = this.user.pic
        ),
        activity_object = ActivityObject.ActivityReadingProgressLog(
            fable_id = this.id,
            book = this.book,
        )
    )
}
