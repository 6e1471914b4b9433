/*
 * Exception whose message is the given reason; no cause is attached.
 */
package co.lanvizo.utils.exceptions

class DateUtilsException(reason: String) : Exception(reason)
