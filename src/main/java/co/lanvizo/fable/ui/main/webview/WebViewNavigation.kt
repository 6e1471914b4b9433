package co.lanvizo.fable.ui.main.webview

import kotlinx.serialization.Serializable

/**
 * Navigation arguments for the WebViewScreen. The header is shown unless [showHeader] is set
 * otherwise.
 */
@Serializable
data class WebViewNavigation(
    val showHeader: Boolean? = true,
) : java.io.Serializable
