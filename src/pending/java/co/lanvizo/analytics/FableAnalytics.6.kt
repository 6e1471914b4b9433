package co.lanvizo.analytics

import co.lanvizo.data.AnalyticsOrigin

// Analytics events, each built from a fixed title and a map of event properties.
sealed class FableAnalytics(
    val title: String,
    val properties: Map<String, Any>
) {

    /**
     * Renaming a constant changes nothing that is recorded. Changing its string value changes the
     * key or event name that is sent.
     */
    sealed class Chat(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            const val CLUB_ID = "club_id"
            const val CLUB_BOOK_ID = "club_book_id"
            const val ROOM_ID = "room_id"
            const val THREAD_ID = "thread_id"
            const val MESSAGE_ID = "message_id"
            /**
             * The key string is "club_lobby", without an "is_" prefix, and every event that uses
             * it stores a Boolean under it rather than a String.
             */
            const val IS_CLUB_LOBBY = "club_lobby"
            const val POST_TYPE = "post_type"
            const val PARENT_TYPE = "parent_type"
            const val REACTION_TYPE = "reaction_type"

            const val IS_OPEN = "is_open"
            const val IS_PREMIUM = "is_premium"

            // Events
            const val ROOM_SELECTED = "club_chat_rooms_selector_selected"
            const val GUIDELINES_SHOWN = "club_chat_guidelines_shown"
            const val GUIDELINES_ACCEPTED = "club_chat_guidelines_accepted"
            const val ROOM_SELECTOR_OPENED = "club_chat_opened_rooms_selector"
            const val CHAT_VIEWED = "club_chat_viewed"
            const val MESSAGE_POSTED = "club_posted_to_chat"
            const val CHAT_THREAD_VIEWED = "club_chat_opened_thread"
            const val URL_OPENED = "club_chat_tapped_url"

            const val CLUB_MENTION_SELECTED = "composer_bar_tapped_mention_user"
            const val CLUB_MENTION_STARTED = "composer_bar_did_mention"

            const val HOME_MENTION_SELECTED = "object_chat_tapped_mention_user"
            const val HOME_MENTION_STARTED = "object_chat_did_mention"
            const val HOME_MENTION_TAPPED = "object_chat_tapped_user_mention"

            const val AVATAR_TAPPED = "club_chat_tapped_user_avatar"
            const val MENTION_TAPPED = "club_chat_tapped_user_mention"
        }

        /**
         * Every id defaults to "", so an id the caller leaves out is still sent as an empty-string
         * property and never dropped from the map.
         */
        class RoomSelected(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = ""
        ) : Chat(
            title = ROOM_SELECTED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId
            )
        )

        class GuidelinesAccepted(
            val clubId: String = "",
            val clubBookId: String = ""
        ) : Chat(
            title = GUIDELINES_ACCEPTED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId
            )
        )

        class GuidelinesShown(
            val clubId: String = "",
            val clubBookId: String = ""
        ) : Chat(
            title = GUIDELINES_SHOWN,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId
            )
        )

        /**
         * mediaType is stored under POST_TYPE ("post_type"), not a media_type key. isClubLobby has
         * no default, so every call site must supply it.
         */
        class PostMessage(
            val mediaType: String = "",
            val parentType: String = "",
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = MESSAGE_POSTED,
            properties = mapOf(
                POST_TYPE to mediaType,
                PARENT_TYPE to parentType,
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * The map puts ROOM_ID before THREAD_ID, which is not the constructor order. mapOf keeps
         * insertion order, so anything that iterates properties sees room then thread.
         */
        class RoomThreadViewed(
            val clubId: String = "",
            val clubBookId: String = "",
            val threadId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = CHAT_THREAD_VIEWED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                THREAD_ID to threadId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        class RoomViewed(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val isClubLobby: Boolean
        ) : Chat(
            title = CHAT_VIEWED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                IS_CLUB_LOBBY to isClubLobby
            )
        )

        /**
         * Events with no context are singletons with an empty map, so there is nothing to
         * construct and nothing to compare but identity.
         */
        object HomeMentionTapped : Chat(
            title = HOME_MENTION_TAPPED,
            properties = emptyMap()
        )

        class UserAvatarTapped(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = AVATAR_TAPPED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )

        class UserMentionTapped(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = MENTION_TAPPED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )

        object ChatMentionSelected : Chat(
            title = CLUB_MENTION_SELECTED,
            properties = emptyMap()
        )

        object ChatMentionStarted : Chat(
            title = CLUB_MENTION_STARTED,
            properties = emptyMap()
        )

        object HomeMentionSelected : Chat(
            title = HOME_MENTION_SELECTED,
            properties = emptyMap()
        )

        object HomeMentionStarted : Chat(
            title = HOME_MENTION_STARTED,
            properties = emptyMap()
        )

        class RoomSelectorOpened(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = ""
        ) : Chat(
            title = ROOM_SELECTOR_OPENED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId
            )
        )

        class OpenUrl(
            val clubId: String = "",
            val clubBookId: String = "",
            val roomId: String = "",
            val messageId: String = ""
        ) : Chat(
            title = URL_OPENED,
            properties = mapOf(
                CLUB_ID to clubId,
                CLUB_BOOK_ID to clubBookId,
                ROOM_ID to roomId,
                MESSAGE_ID to messageId
            )
        )
    }

    /**
     * These constructor parameters are plain parameters, not vals, so the values can be read back
     * only through properties. CLUB_ID is a separate constant from Chat.CLUB_ID but has the same
     * "club_id" value, so both families record the club under one key.
     */
    sealed class ClubAnalytics(title: String, properties: Map<String, Any>) : FableAnalytics(title, properties) {
        companion object {
            const val CLUB_ID = "club_id"
            const val STARTING_FROM = "starting_from"
            const val OLD_BOOK_SELECTION_ID = "old_book_selection_id"
            const val NEW_BOOK_SELECTION_ID = "new_book_selection_id"
            /**
             * This key is private, so only ChangeMediaFlowCompleted writes it.
             */
            private const val MEDIA_TYPE = "media_type"

            /**
             * These values are meant to be passed as mediaType, but nothing enforces that:
             * mediaType accepts any String and records it unchanged.
             */
            const val MEDIA_TYPE_BOOK = "book"
            const val MEDIA_TYPE_TV_SEASON = "tv_season"
            /**
             * The constant is named for a series, but the recorded value is "tv_show".
             */
            const val MEDIA_TYPE_TV_SERIES = "tv_show"

            // Events
            private const val CLUB_JOINED = "club_joined"
            const val CLUB_TAPPED_BOOKSHELF = "club_tapped_bookshelf"
            const val CAREER_UPSELL_MODAL_DISPLAYED = "career_upsell_modal_displayed"
            const val CLUB_CHANGE_MEDIA_STARTED = "club_change_media_flow_started"
            const val CLUB_CHANGE_MEDIA_COMPLETED = "club_change_media_flow_completed"
        }

        class BookshelfTapped(
            clubId: String
        ) : ClubAnalytics(
            title = CLUB_TAPPED_BOOKSHELF,
            properties = mapOf(
                CLUB_ID to clubId
            )
        )

        class CareerUpsellModalDisplayed(
            clubId: String
        ) : ClubAnalytics(
            title = CAREER_UPSELL_MODAL_DISPLAYED,
            properties = mapOf(
                CLUB_ID to clubId
            )
        )

        class ChangeMediaFlowCompleted(
            clubId: String,
            newBookId: String,
            mediaType: String
        ) : ClubAnalytics(
            title = CLUB_CHANGE_MEDIA_COMPLETED,
            properties = mapOf(
                CLUB_ID to clubId,
                NEW_BOOK_SELECTION_ID to newBookId,
                MEDIA_TYPE to mediaType
            )
        )

        class ChangeMediaFlowStarted(
            clubId: String,
            oldBookId: String
        ) : ClubAnalytics(
            title = CLUB_CHANGE_MEDIA_STARTED,
            properties = mapOf(
                CLUB_ID to clubId,
                OLD_BOOK_SELECTION_ID to oldBookId
            )
        )

        /**
         * The origin is recorded as startingFrom.apiName, not as the enum itself, so the map holds
         * only that string. CLUB_JOINED is private, so this class is the only way to emit the
         * event.
         */
        class Joined(
            clubId: String,
            startingFrom: AnalyticsOrigin
        ) : ClubAnalytics(
            title = CLUB_JOINED,
            properties = mapOf(
                CLUB_ID to clubId,
                STARTING_FROM to startingFrom.apiName
            )
        )
    }

    companion object

}
