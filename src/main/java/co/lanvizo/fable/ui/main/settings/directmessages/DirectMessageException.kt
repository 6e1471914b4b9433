/*
 * Exception carrying a reason string, which is passed on as its message.
 */
package co.lanvizo.fable.ui.main.settings.directmessages

class DirectMessageException(reason: String) : Exception(reason)
