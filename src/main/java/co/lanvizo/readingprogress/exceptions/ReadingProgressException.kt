/*
 * Exception type that carries only the reason message it receives.
 */
package co.lanvizo.readingprogress.exceptions

class ReadingProgressException(reason: String) : Exception(reason)
