/*
 * Exception whose only content is the reason string, passed as its message.
 */
package co.lanvizo.fable.ui.main.booklist

class BookListDetailException(reason: String) : Exception(reason)
