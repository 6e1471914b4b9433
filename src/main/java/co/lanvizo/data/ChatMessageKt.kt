/*
 * ChatMessage helper in JVM class ChatMessageKt; authorship matches on user id only.
 */
@file:JvmName("ChatMessageKt")

package co.lanvizo.data

fun ChatMessage.userAuthoredThisComment(otherUser: User): Boolean {
    return (this.user.id == otherUser.id)
}
