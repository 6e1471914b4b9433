/*
 * Exception whose message is the reason string given at construction, with no cause attached.
 */
package co.lanvizo.core.chatmessage.entryfield

class ChatMessageException(reason: String) : Exception(reason)
