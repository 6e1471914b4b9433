/*
 * Turns the string key-value payload of a push message into a typed notification record. The
 * secondary constructor reads each field from the map under the keys held in the companion object.
 * Title and body fall back to empty strings, and every other plain field stays null when its key
 * is absent. The thread parent is deserialized from its string form, and the unread count is
 * converted to an integer.
 */
package co.lanvizo.fable.notifications

import co.lanvizo.data.ThreadParent
import co.lanvizo.utils.toIntOrNull

data class FableNotification(
    val title: String,
    val body: String,
    val type: String?,
    val clubId: String?,
    val clubName: String?,
    val clubBookId: String?,
    val threadParent: ThreadParent?,
    val roomId: String?,
    val messageId: String?,
    val messageImage: String?,
    val messageUserProfilePicture: String?,
    val messageUserDisplayName: String?,
    val deeplinkPath: String?,
    val unreadNotifications: Int?,
    val utmCampaign: String?,
    val utmMedium: String?,
    val utmSource: String?,
    val utmContent: String?,
    val groupChatId: String?
) {

    /**
     * Each key is read on its own, so a payload may carry any subset of them; only the values are
     * kept, not the map itself.
     */
    constructor(data: Map<String, String>) : this(
        title = data[TITLE] ?: "",
        body = data[BODY] ?: "",
        type = data[TYPE],
        clubId = data[CLUB_ID],
        clubName = data[CLUB_NAME],
        clubBookId = data[CLUB_BOOK_ID],
        threadParent = ThreadParent.safeDeserializeFromString(data[THREAD_PARENT].toString()),
        roomId = data[ROOM_ID],
        messageId = data[MESSAGE_ID],
        messageImage = data[MESSAGE_IMAGE],
        messageUserProfilePicture = data[MESSAGE_USER_PROFILE_PICTURE],
        messageUserDisplayName = data[MESSAGE_USER_DISPLAY_NAME],
        deeplinkPath = data[DEEPLINK_PATH],
        unreadNotifications = data[UNREAD_NOTIFICATIONS].toIntOrNull(),
        utmCampaign = data[UTM_CAMPAIGN],
        utmMedium = data[UTM_MEDIUM],
        utmSource = data[UTM_SOURCE],
        utmContent = data[UTM_CONTENT],
        groupChatId = data[GROUP_CHAT_ID]
    )

    /**
     * These are the payload key names. TYPE, the UTM keys and GROUP_CHAT_ID are public, so other
     * code can look them up in a raw payload without building this class; the others are used only
     * by the constructor.
     */
    companion object {
        const val TYPE = "notification_type"
        private const val TITLE = "notification_title"
        private const val BODY = "notification_body"
        private const val CLUB_ID = "club_id"
        private const val CLUB_NAME = "club_name"
        private const val CLUB_BOOK_ID = "club_book_id"
        private const val THREAD_PARENT = "thread_parent"
        private const val ROOM_ID = "room_id"
        private const val MESSAGE_ID = "message_id"
        private const val MESSAGE_IMAGE = "message_image"
        private const val MESSAGE_USER_PROFILE_PICTURE = "user_pic"
        private const val MESSAGE_USER_DISPLAY_NAME = "user_display_name"
        private const val DEEPLINK_PATH = "deeplink_path"
        private const val UNREAD_NOTIFICATIONS = "unread_notifications"
        const val UTM_CAMPAIGN = "utm_campaign"
        const val UTM_MEDIUM = "utm_medium"
        const val UTM_SOURCE = "utm_source"
        const val UTM_CONTENT = "utm_content"
        const val GROUP_CHAT_ID = "group_chat_id"
    }
}
