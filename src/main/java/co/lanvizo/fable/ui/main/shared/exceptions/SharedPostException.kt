/*
 * Exception type whose only data is the reason string passed as its message.
 */
package co.lanvizo.fable.ui.main.shared.exceptions

class SharedPostException(reason: String): Exception(reason)
