/*
 * Exception whose only content is the reason string, passed as its message.
 */
package co.lanvizo.fable.ui.main.book.exceptions

class BookModuleException(reason: String) : Exception(reason)
