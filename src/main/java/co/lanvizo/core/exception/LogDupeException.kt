/*
 * Exception holding only a reason message; it adds no fields or cause.
 */
package co.lanvizo.core.exception

class LogDupeException(reason: String) : Exception(reason)
