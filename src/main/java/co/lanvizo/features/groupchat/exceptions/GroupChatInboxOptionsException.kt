/*
 * Plain Exception subclass; the reason string is passed through as the message.
 */
package co.lanvizo.features.groupchat.exceptions

class GroupChatInboxOptionsException(reason: String) : Exception(reason)
