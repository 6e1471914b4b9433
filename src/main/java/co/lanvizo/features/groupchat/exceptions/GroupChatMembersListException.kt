/*
 * Plain Exception subclass whose reason string becomes the exception message.
 */
package co.lanvizo.features.groupchat.exceptions

class GroupChatMembersListException(reason: String) : Exception(reason)
