/*
 * Exception subclass holding just a reason string, used as the exception message.
 */
package co.lanvizo.fable.ui.main.exceptions

class EmojiException(reason: String) : Exception(reason)
