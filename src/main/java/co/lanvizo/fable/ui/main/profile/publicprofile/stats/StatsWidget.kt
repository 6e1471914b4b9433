package co.lanvizo.fable.ui.main.profile.publicprofile.stats

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridScope
import co.lanvizo.fable.ui.main.webview.WebViewEvent
import co.lanvizo.fable.ui.main.webview.WebViewScreen
import co.lanvizo.fable.ui.main.webview.WebViewState

/**
 * The stats tab body: the stats page in a web view that takes its content's height, as one
 * full-width grid row.
 */
fun LazyGridScope.statsWidget(
    state: WebViewState,
    onWebViewEvent: (WebViewEvent) -> Unit,
) {
    item(span = { GridItemSpan(maxLineSpan) }) {
        WebViewScreen(
            state = state,
            fixedHeight = true,
            showHeader = false,
            onEvent = onWebViewEvent,
        )
    }
}
