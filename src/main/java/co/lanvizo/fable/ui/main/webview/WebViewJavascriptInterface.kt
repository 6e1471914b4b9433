/*
 * Exposes postMessage to page JavaScript and forwards each message, with the held Context, to
 * onEvent as OnPostMessage.
 */
package co.lanvizo.fable.ui.main.webview

import android.content.Context
import android.webkit.JavascriptInterface

class WebViewJavascriptInterface(
  val context: Context,
  val onEvent: (WebViewEvent) -> Unit
) {

  @JavascriptInterface
  fun postMessage(message: String) {
    onEvent.invoke(WebViewEvent.OnPostMessage(message, context))
  }

}
