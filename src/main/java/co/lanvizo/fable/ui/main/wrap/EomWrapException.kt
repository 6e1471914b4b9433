/*
 * Exception type whose only data is the reason string passed as its message.
 */
package co.lanvizo.fable.ui.main.wrap

class EomWrapException(reason: String): Exception(reason)
