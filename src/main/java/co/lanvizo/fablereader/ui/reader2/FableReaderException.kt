/*
 * Exception type whose only data is the reason string passed as its message.
 */
package co.lanvizo.fablereader.ui.reader2

class FableReaderException(reason: String): Exception(reason)
