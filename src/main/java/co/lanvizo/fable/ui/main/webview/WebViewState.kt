package co.lanvizo.fable.ui.main.webview

/**
 * State of the web view screen: the url to load, the user agent to use, and whether the page is
 * currently loading.
 */
data class WebViewState(
    val url: String? = null,
    val userAgent: String? = null,
    val isWebViewLoading: Boolean = false
)
