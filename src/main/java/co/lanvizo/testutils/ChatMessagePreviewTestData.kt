/*
 * Builds fixed ChatMessage fixtures for previews and tests: a single message that carries a
 * replies summary with two participants, and a two-message conversation without replies.
 */
package co.lanvizo.testutils

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Replies
import co.lanvizo.data.ReplyParticipant
import co.lanvizo.data.User

object ChatMessagePreviewTestData {
    /**
     * Each call builds new User, Replies and ChatMessage objects, so a test can change its copy
     * without affecting other callers.
     */
    fun testChatMessage(): ChatMessage {

        val sender = User(
            id = "userId",
            display_name = "First Last1",
            pic = "https://picsum.photos/300/300"
        )

        // count is 2 to agree with the two participants returned by testParticipants; change both
        // together.
        val replies = Replies(
            count = 2,
            participants = testParticipants()
        )

        return ChatMessage(
            id = "message1",
            text = "The way he spoke about his professor at the end of chapter 3 reminded me of one of my favorite professors at school.",
            user = sender,
            type = "message",
            created_at = "2021-08-27 11:17:45.076622+00:00",
            timeAgo = "2 hours ago",
            replies = replies
        )
    }

    /**
     * The participants have distinct ids and names but share one picture URL, so UI that shows the
     * replies renders two avatars.
     */
    private fun testParticipants(): List<ReplyParticipant> {

        val p1 = ReplyParticipant(
            id = "id1",
            display_name = "Participant 1",
            pic = "https://picsum.photos/300/300"
        )

        val p2 = ReplyParticipant(
            id = "id2",
            display_name = "Participant 2",
            pic = "https://picsum.photos/300/300"
        )

        return listOf(p1, p2)
    }

    /**
     * The list is in created_at order, earlier message first, and timeAgo is a preset string that
     * is not derived from created_at.
     */
    fun getChatMessages(): List<ChatMessage> {

        // Both users have the same id "userId" and differ only in display_name, so code that
        // groups by user id treats the two messages as coming from one sender.
        val mockUser1 = User(
            id = "userId",
            display_name = "First Last1",
            pic = "https://picsum.photos/300/300"
        )

        // This message has the same id and text as testChatMessage but no replies and a different
        // timeAgo, so it is not equal to that fixture.
        val chatMessage1 = ChatMessage(
            id = "message1",
            text = "The way he spoke about his professor at the end of chapter 3 reminded me of one of my favorite professors at school.",
            user = mockUser1,
            type = "message",
            created_at = "2021-08-27 11:17:45.076622+00:00",
            timeAgo = "3 days ago"
        )

        val mockUser2 = User(
            id = "userId",
            display_name = "First Last2",
            pic = "https://picsum.photos/300/300"
        )

        val chatMessage2 = ChatMessage(
            id = "message2",
            text = "Ya, that was really interesting! Had no idea he was tutoring him. I wonder what he was like as a student.",
            user = mockUser2,
            type = "message",
            created_at = "2021-09-01 10:27:42.076622+00:00",
            timeAgo = "2 hours ago"
        )

        return listOf(chatMessage1, chatMessage2)
    }
}
