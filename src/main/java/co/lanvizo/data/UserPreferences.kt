/*
 * Holds a user's notification switches, reading-goal settings, timezone, direct-message flag and
 * category list, with every field nullable so one instance can carry only some of the settings. It
 * is encoded with kotlinx.serialization and also implements java.io.Serializable. updatedWith lays
 * a partial instance over a fuller one, field by field.
 */
package co.lanvizo.data

import kotlinx.serialization.Serializable

/**
 * The null defaults let decoding succeed when a key is absent. Property names are used as the
 * encoded keys, so renaming a field changes its key.
 */
@Serializable
data class UserPreferences(
    val notification_user_mention: Boolean? = null,
    val notification_thread_reply: Boolean? = null,
    val notification_recent_activity: Boolean? = null,
    val notification_mailing_list: Boolean? = null,
    val notification_reading_reminder: Boolean? = null,
    val notification_following: Boolean? = null,
    val reading_goal_minutes: Int? = null,
    val reading_goal_time_of_day: Int? = null,
    val timezone: String? = null,
    val directMessages: Boolean? = null,
    val categories: List<String>? = null
) : java.io.Serializable {
    
    // Values set in other win; null values keep the current ones.
    fun updatedWith(other: UserPreferences): UserPreferences {
        // Each field uses the elvis operator, so a null in other can never clear a value. For
        // example, reading_goal_minutes 20 here and 30 in other gives 30, and null in other keeps
        // 20. Categories are replaced whole: ["a","b"] merged with ["c"] gives ["c"], and an empty
        // list empties it.
        return copy(
            notification_user_mention = other.notification_user_mention ?: this.notification_user_mention,
            notification_thread_reply = other.notification_thread_reply ?: this.notification_thread_reply,
            notification_recent_activity = other.notification_recent_activity ?: this.notification_recent_activity,
            notification_mailing_list = other.notification_mailing_list ?: this.notification_mailing_list,
            notification_reading_reminder = other.notification_reading_reminder ?: this.notification_reading_reminder,
            notification_following = other.notification_following ?: this.notification_following,
            reading_goal_minutes = other.reading_goal_minutes ?: this.reading_goal_minutes,
            reading_goal_time_of_day = other.reading_goal_time_of_day ?: this.reading_goal_time_of_day,
            timezone = other.timezone ?: this.timezone,
            directMessages = other.directMessages ?: this.directMessages,
            categories = other.categories ?: this.categories
        )
    }
}
