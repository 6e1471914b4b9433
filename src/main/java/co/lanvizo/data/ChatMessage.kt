/*
 * A serializable chat message model that classifies a message by its type string and by its first
 * attachment only, and builds placeholder messages stamped with the current time. Every attachment
 * predicate looks at attachments[0] alone, so later attachments never change the result. mediaType
 * combines those predicates in a fixed priority, and youTubeVideoId depends on the private YouTube
 * check.
 */
package co.lanvizo.data

import java.time.Instant
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable

@Serializable
data class ChatMessage(
    val id: String,
    val content_id: String? = null,
    val user: User,
    val type: String,
    val text: String? = null,
    val attachments: List<Attachment> = emptyList(),
    val created_at: String,
    val replies: Replies? = null,
    val mentions: List<Mention> = emptyList(),
    val has_special_mention: Boolean = false,
    @Transient val timeAgo: String? = null,
    val thread_parent: ThreadParent? = null,
    val room_id: String? = null,
    val reactions: List<Reaction>? = null,
    val cfi: String = "",
    val capabilities: ChatMessageCapabilities = ChatMessageCapabilities(),
) : java.io.Serializable {

    fun isHighlight(): Boolean {
        return type == ThreadParentType.HIGHLIGHT.text
    }

    fun isDiscussionPrompt(): Boolean {
        return type == ThreadParentType.DISCUSSION_PROMPT.text
    }

    fun hasExternalAttachment(): Boolean {
        // True whenever the first attachment has a providerName, whatever its subtype.
        return attachments.isNotEmpty() && attachments[0].providerName != null
    }

    fun hasPhotoAttachment(): Boolean {
        return attachments.isNotEmpty() && attachments[0] is Attachment.Photo
    }

    fun hasQuoteAttachment(): Boolean {
        return attachments.isNotEmpty() && attachments[0] is Attachment.Quote
    }

    fun hasReviewAttachment(): Boolean {
        return attachments.isNotEmpty() && attachments[0] is Attachment.Review
    }
    
    val hasPoll: Boolean
        get() = attachments.isNotEmpty() && attachments[0] is Attachment.Poll

    private fun hasYouTubeAttachment(): Boolean {
        return attachments.isNotEmpty() && attachments[0].let {
            it is Attachment.Video && it.isYouTube()
        }
    }

    val canDelete
        get() = capabilities.can_delete

    /**
     * Order decides ties: a quote wins over photo and review, and anything else, polls included,
     * falls back to the raw type string.
     */
    val mediaType: String
        get() = when {
            hasQuoteAttachment() -> "quote"
            hasPhotoAttachment() -> "image"
            hasReviewAttachment() -> "review"
            else -> type
        }

    fun youTubeVideoId(): String? {
        return if (hasYouTubeAttachment()) {
            val attachment = attachments[0]
            val video = attachment as? Attachment.Video
            // The safe cast repeats the subtype check; the result is still null when
            // getYouTubeVideoId finds no id.
            video?.getYouTubeVideoId()
        } else {
            null
        }
    }

    fun hasAttachment(): Boolean {
        // On a non-empty list this is the exact opposite of hasUnknownAttachment; both are false
        // when attachments is empty.
        return attachments.isNotEmpty() && attachments[0] !is Attachment.Unknown
    }

    fun hasUnknownAttachment(): Boolean {
        return attachments.isNotEmpty() && attachments[0] is Attachment.Unknown
    }

    companion object {
        const val SCHEMA_MENTION = "mention"
        const val SCHEMA_URL = "URL"

        /**
         * Text prefers rich_text over plain text, and a null prompt leaves text null.
         */
        fun createMockedDiscussionPrompt(id: String, prompt: DiscussionPrompt?): ChatMessage {
            return ChatMessage(
                id = id,
                user = User(),
                type = ThreadParentType.DISCUSSION_PROMPT.text,
                text = prompt?.rich_text ?: prompt?.text,
                created_at = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            )
        }

        fun createMockedHighlight(
            id: String,
            threadParentClubMember: ClubMember?,
            currentUser: User,
            message: String
        ): ChatMessage {
            // Falls back to currentUser when the member is null or toUser() yields null.
            return ChatMessage(
                id = id,
                user = threadParentClubMember?.toUser() ?: currentUser,
                type = ThreadParentType.HIGHLIGHT.text,
                text = message,
                created_at = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            )
        }
        
        /**
         * Has no text and no attachments, so every attachment predicate returns false and
         * mediaType is the message type's text.
         */
        fun createEmptyMockMessage(id: String): ChatMessage {
            return ChatMessage(
                id = id,
                user = User(),
                type = ThreadParentType.MESSAGE.text,
                created_at = DateTimeFormatter.ISO_INSTANT.format(Instant.now())
            )
        }
    }
}
