/*
 * Builds the javascript: URL that passes a request id and message to send.
 */
package co.lanvizo.fablereader.ui.reader2

object FableWebViewJavascript {
    fun sendReaderMessage(
        requestId: String,
        message: String
    ) = """javascript:send('$requestId', $message)"""
}
