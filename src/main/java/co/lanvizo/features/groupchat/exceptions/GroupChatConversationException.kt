/*
 * Plain Exception subclass whose reason string becomes the exception message.
 */
package co.lanvizo.features.groupchat.exceptions

class GroupChatConversationException(reason: String) : Exception(reason)
