/*
 * Registers the WebViewScreenHeaderPreview composable with the Showkase browser under the WebView
 * group, with no style variant and an empty description.
 */
package co.lanvizo.fable.ui.main.webview

import androidx.compose.runtime.Composable
import com.airbnb.android.showkase.models.ShowkaseBrowserComponent

/**
 * Its key joins the package, function and group names.
 */
public val WebViewScreenHeaderPreviewWebViewWebViewScreenHeaderPreview: ShowkaseBrowserComponent
  = ShowkaseBrowserComponent(
    group = "WebView",
    componentName = "WebViewScreenHeaderPreview",
    componentKDoc = "",
    componentKey = "co.lanvizo.fable.ui.main.webview_WebViewScreenHeaderPreview_null_WebView_WebViewScreenHeaderPreview_0_null",
    isDefaultStyle = false,
    component = @Composable { WebViewScreenHeaderPreview() }
)
