/*
 * Defines the closed set of events the web view screen sends: page loading and finished, back and
 * close actions, start parameters, and messages posted from page script.
 */
package co.lanvizo.fable.ui.main.webview

import android.content.Context
import co.lanvizo.data.AnalyticsOrigin

sealed interface WebViewEvent {

    data object OnPageLoading : WebViewEvent
    data object OnPageFinished : WebViewEvent
    data object OnBackPressed : WebViewEvent
    data object Close : WebViewEvent
    data class OnStart(val hostUrl: String, val origin: AnalyticsOrigin?, val isCurrentUser: Boolean) : WebViewEvent
    data class OnPostMessage(val message: String, val context: Context) : WebViewEvent
}
