/*
 * Exception type that forwards its constructor reason to Exception as the message.
 */
package co.lanvizo.core.exception

class ReviewException(reason: String) : Exception(reason)
