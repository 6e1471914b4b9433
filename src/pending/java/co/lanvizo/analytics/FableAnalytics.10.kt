package co.lanvizo.analytics

/**
 * Every event is a nested subclass, so a `when` over this sealed type must cover each event. The
 * title is the event name and the properties are its payload, whose values may be null.
 */
public sealed class FableAnalytics(
    private val title: String,
    private val properties: Map<String, Any?>
) {
    /**
     * All group chat event names share the "DM_" prefix. Events that carry no data are data
     * objects with an empty map, so they compare equal and print by name.
     */
    public sealed class GroupChat(title: String, props: Map<String, Any?>) : FableAnalytics(title, props) {
        public companion object {
            /**
             * These strings are passed on as event titles. Editing one renames that event rather
             * than adding a new one.
             */
            private const val EVENT_CONVERSATION_CREATED = "DM_conversation_created"
            private const val EVENT_CONVERSATION_DELETED = "DM_conversation_deleted"
            private const val EVENT_CONVERSATION_VIEWED = "DM_conversation_viewed"
            private const val EVENT_CONVERSATION_LEFT = "DM_conversation_left"
            private const val EVENT_INBOX_VIEWED = "DM_inbox_viewed"
            private const val EVENT_HOMEFEED_TAP = "DM_HF_entrypoint_tapped"
            private const val EVENT_SEARCH_EMPTY = "DM_user_search_zero_results"
            private const val EVENT_MEMBER_ADDED = "DM_member_added"
            private const val EVENT_MEMBER_LIMIT = "DM_member_limit_reached"
            private const val EVENT_MEMBER_LIST_OPENED = "DM_view_members_opened"
            private const val EVENT_MESSAGE_DELETE = "DM_deleted_message"
            private const val EVENT_MESSAGE_SEND = "DM_sent"
            private const val EVENT_REACTION_SENT = "DM_message_reacted"
            private const val EVENT_REACTION_MODAL = "DM_open_reaction_modal"
            private const val EVENT_REACTION_REMOVED = "DM_message_removed"
            private const val EVENT_REPORT_MESSAGE = "DM_report_message"
            private const val EVENT_URL_TAPPED = "DM_tapped_url"
            private const val EVENT_USER_AVATAR_TAPPED = "DM_tapped_user_avatar"

            /**
             * Payload keys are shared across events, so one key keeps one meaning wherever it
             * appears. The "conversation_id" key is written inline in each event instead.
             */
            private const val POST_TYPE = "post_type"
            private const val MEMBERS = "members"
            private const val TOTAL_CONVERSATIONS = "total_conversations"
            private const val UNREAD_CONVERSATIONS = "unread_conversations"
            private const val REACTION_TYPE = "reaction_type"
            private const val NUMBER_ADDED = "number_added"
        }

        /**
         * When a user creates a group chat.
         */
        public data class ConversationCreated(
            val groupChatId: String,
            val members: Int
        ) : GroupChat(
            title = EVENT_CONVERSATION_CREATED,
            props = mapOf(
                "conversation_id" to groupChatId,
                MEMBERS to members
            )
        )

        /**
         * When a group chat is deleted
         */
        public data object ConversationDeleted : GroupChat(
            title = EVENT_CONVERSATION_DELETED,
            props = emptyMap()
        )

        /**
         * When a user opens a group chat.
         */
        public data class ConversationViewed(
            val groupChatId: String,
            val members: Int
        ) : GroupChat(
            title = EVENT_CONVERSATION_VIEWED,
            props = mapOf("conversation_id" to groupChatId, MEMBERS to members)
        )

        /**
         * When you leave the group chat
         */
        public data object ConversationLeft : GroupChat(
            title = EVENT_CONVERSATION_LEFT,
            props = emptyMap()
        )

        /**
         * A member reacts to a message
         */
        public data class GroupChatReacted(val groupChatId: String, val reaction: String) : GroupChat(
            title = EVENT_REACTION_SENT,
            props = mapOf("conversation_id" to groupChatId, REACTION_TYPE to reaction)
        )

        /**
         * When the reaction modal is opened
         */
        public data object ReactionModal : GroupChat(
            title = EVENT_REACTION_MODAL,
            props = emptyMap()
        )

        /**
         * When a reaction is removed from a message
         */
        public data class GroupChatReactionRemove(val groupChatId: String, val reaction: String) : GroupChat(
            title = EVENT_REACTION_REMOVED,
            props = mapOf("conversation_id" to groupChatId, REACTION_TYPE to reaction)
        )

        /**
         * When members are added to a group chat. Sends the number
         * of members added.
         */
        public data class MembersAdded(
            val groupChatId: String,
            val numberAdded: Int
        ) : GroupChat(
            title = EVENT_MEMBER_ADDED,
            props = mapOf("conversation_id" to groupChatId, NUMBER_ADDED to numberAdded)
        )

        /**
         * When a user reaches the member limit.
         */
        public data object MemberLimitReached : GroupChat(
            title = EVENT_MEMBER_LIMIT,
            props = emptyMap()
        )

        /**
         * When a user views the member list of the group chat.
         */
        public data object MemberListViewed : GroupChat(
            title = EVENT_MEMBER_LIST_OPENED,
            props = emptyMap()
        )

        /**
         * When a message is deleted
         */
        public data object MessageDeleted : GroupChat(
            title = EVENT_MESSAGE_DELETE,
            props = emptyMap()
        )

        /**
         * When a message is sent. Sends the post type in the payload.
         */
        public data class MessageSent(val groupChatId: String, val postType: String) : GroupChat(
            title = EVENT_MESSAGE_SEND,
            props = mapOf("conversation_id" to groupChatId, POST_TYPE to postType)
        )

        /**
         * When a URL in a message is tapped.
         */
        public data object MessageUrlTapped : GroupChat(
            title = EVENT_URL_TAPPED,
            props = emptyMap()
        )

        /**
         * When a user reports a message
         */
        public data object ReportComment : GroupChat(
            title = EVENT_REPORT_MESSAGE,
            props = emptyMap()
        )
    }

    /**
     * This empty companion still gives extension functions a FableAnalytics.Companion receiver to
     * attach to.
     */
    public companion object
}
