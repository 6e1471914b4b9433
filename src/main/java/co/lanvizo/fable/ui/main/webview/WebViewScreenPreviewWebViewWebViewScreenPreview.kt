/*
 * Registers the full WebViewScreenPreview composable as a Showkase browser entry in the same
 * WebView group as the header preview, with an empty description.
 */
package co.lanvizo.fable.ui.main.webview

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Marked as not the default style.
 */
public val WebViewScreenPreviewWebViewWebViewScreenPreview: ShowkaseBrowserComponent =
    ShowkaseBrowserComponent(
        group = "WebView",
        componentName = "WebViewScreenPreview",
        componentKDoc = "",
        componentKey = "co.lanvizo.fable.ui.main.webview_WebViewScreenPreview_null_WebView_WebViewScreenPreview_0_null",
        isDefaultStyle = false,
        component = @Composable { WebViewScreenPreview() }
    )
