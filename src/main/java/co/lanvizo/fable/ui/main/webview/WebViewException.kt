/*
 * An exception whose only data is a text reason, used as its message.
 */
package co.lanvizo.fable.ui.main.webview

class WebViewException(reason: String) : Exception(reason)
