/*
 * Serializable notification record, identified by its id, with a helper that rebuilds it so a
 * person actor's follow flag matches a given set of followed ids.
 */
package co.lanvizo.data

import co.lanvizo.core.Identifiable
import kotlinx.serialization.Serializable

@Serializable
data class Notification(
    override val id: String,
    val type: String? = null,
    val title: String? = null,
    val body: String? = null,
    val image: String? = null,
    val created_at: String? = null,
    val is_read: Boolean = false,
    val deeplink_url: String? = null,
    val data: NotificationData? = null,
) : java.io.Serializable, Identifiable {

    companion object {
        const val NEW_BOOK = "new_book_on_shelf"
        const val FOLLOWING = "following"
        const val THREAD_REPLY = "thread_reply"
        const val USER_MENTION = "user_mention"
    }

    /**
     * Sets is_following from set membership, so following {"u1"} gives actor "u2" false; a missing
     * or non-person actor returns this notification unchanged.
     */
    fun withUpdatedFollowingStatus(following: Set<String>): Notification {
        with(data?.activity?.actor) {
            return if (this is Actor.PersonActor) {
                // Copies every nesting level, because data class fields are read-only.
                copy(data = data?.copy(activity = data.activity?.copy(
                    actor = this.copy(
                        is_following = following.contains(this.id)
                    )
                )))
            } else {
                this@Notification
            }
        }
    }
}
