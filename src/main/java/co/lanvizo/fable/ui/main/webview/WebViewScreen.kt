/*
 * Shows a web page in an Accompanist WebView and reports close taps, page loading, page finished
 * and JavaScript bridge messages through one onEvent callback. WebViewScreen picks a layout from
 * showHeader and hands the page itself to WebViewContainer, which shows a loading spinner until
 * the URL is non-null. File inputs on the page go through the chrome client, which stores the
 * page's callback in the top-level fileValueCallback and opens the image picker. The picker result
 * is then sent back through that stored callback, so onShowFileChooser must run before any result
 * arrives.
 */
package co.lanvizo.fable.ui.main.webview

import android.graphics.Bitmap
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.LoadingView
import co.lanvizo.utils.FableLog
import com.google.accompanist.web.AccompanistWebChromeClient
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.WebView
import com.google.accompanist.web.rememberWebViewState

/**
 * Runs on every page start when the bridge is on, so that page script calling
 * window.webkit.messageHandlers.fablenative reaches the injected Android interface object.
 */
private const val HANDLER_SCRIPT =
    "window.webkit={messageHandlers:{fablenative:window.AndroidMessageHandler}}"
/**
 * Name under which the interface is put on window; it must match the name that HANDLER_SCRIPT
 * reads.
 */
private const val MESSAGE_HANDLER = "AndroidMessageHandler"

/**
 * Shared by every WebViewContainer: it is written in onShowFileChooser and read in the picker
 * result. Reading it before it is first set throws UninitializedPropertyAccessException, which the
 * launcher's catch block logs.
 */
lateinit var fileValueCallback: ValueCallback<Array<Uri>>

@Composable
fun WebViewScreen(
    state: WebViewState,
    modifier: Modifier = Modifier,
    fixedHeight: Boolean = false,
    showHeader: Boolean? = true,
    addJavaScriptMessageHandler: Boolean = false,
    onEvent: (event: WebViewEvent) -> Unit,
) {
    // showHeader is nullable, so there are three layouts: true puts a header row above the page,
    // false lays a close button over the page's top-end corner, and null shows the page with no
    // close control.
    when (showHeader) {
        true -> {
            Column(modifier = modifier.fillMaxSize()) {
                WebViewHeader(modifier = modifier, onEvent = onEvent)
                WebViewContainer(
                    url = state.url,
                    userAgent = state.userAgent,
                    fixedHeight = fixedHeight,
                    addJavaScriptMessageHandler = addJavaScriptMessageHandler,
                    onEvent = onEvent
                )
            }
        }
        false -> {
            Box(
                modifier = modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart
            ) {
                WebViewContainer(
                    url = state.url,
                    userAgent = state.userAgent,
                    fixedHeight = fixedHeight,
                    addJavaScriptMessageHandler = addJavaScriptMessageHandler,
                    onEvent = onEvent
                )
                // Declared after the container inside the Box, so it is drawn on top of the web
                // content, inset by grid3 from the corner.
                WebViewCloseButton(
                    modifier = modifier
                        .align(Alignment.TopEnd)
                        .padding(FableDimens.grid3),
                    onEvent = onEvent
                )
            }
        }
        null -> {
            Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
                WebViewContainer(
                    url = state.url,
                    userAgent = state.userAgent,
                    fixedHeight = fixedHeight,
                    addJavaScriptMessageHandler = addJavaScriptMessageHandler,
                    onEvent = onEvent
                )
            }
        }
    }
}

@Composable
private fun WebViewHeader(
    modifier: Modifier = Modifier,
    onEvent: (event: WebViewEvent) -> Unit
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                start = FableDimens.grid3,
                top = FableDimens.grid2,
                end = FableDimens.grid3,
                bottom = FableDimens.grid2
            ),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.Top,
    ) {
        // The weighted spacer takes the free width, which pushes the close button to the end of
        // the row.
        Spacer(modifier = Modifier.weight(1f))
        WebViewCloseButton(onEvent = onEvent)
    }
}

@Composable
private fun WebViewCloseButton(
    modifier: Modifier = Modifier,
    onEvent: (event: WebViewEvent) -> Unit
) {
    IconButton(
        modifier = modifier
            .background(
                color = FableColors.Legacy.lightestGray,
                shape = CircleShape
            )
            .size(FableDimens.grid5),
        onClick = {
            onEvent(WebViewEvent.Close)
        }
    ) {
        Icon(Icons.Default.Close, "Close")
    }
}

@Composable
private fun WebViewContainer(
    url: String?,
    userAgent: String?,
    fixedHeight: Boolean,
    addJavaScriptMessageHandler: Boolean = false,
    onEvent: (event: WebViewEvent) -> Unit,
) {
    // A null uri means the user cancelled the picker. Passing null to onReceiveValue tells the
    // WebView the selection was cancelled, which lets the page's file input be used again.
    val launcher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        try {
            if (uri != null) {
                fileValueCallback.onReceiveValue(arrayOf(uri))
            } else {
                fileValueCallback.onReceiveValue(null)
            }
        } catch (e: Exception) {
            FableLog.log("Pick visual exception: ${e.message}")
            FableLog.e("PickVisualMedia", WebViewException("PickVisualMedia"))
        }
    }

    Column(
        modifier = Modifier
    ) {
        // A null url means the address is not known yet, so a centred spinner of size grid8 is
        // shown in place of the WebView.
        if (url == null) {
            LoadingView(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(), size = FableDimens.grid8
            )
        } else {
            val state = rememberWebViewState(url = url)

            WebView(
                state = state,
                modifier = Modifier.appendIf(!fixedHeight) {
                    // When fixedHeight is false, the WebView fills the Column and takes the
                    // remaining space through weight. When it is true, no size modifiers are
                    // added.
                    fillMaxSize().weight(1f)
                },
                captureBackPresses = false,
                onCreated = { webView ->
                    webView.settings.javaScriptEnabled = true
                    webView.settings.domStorageEnabled = true
                    if (userAgent != null) {
                        // If userAgent is null, the WebView keeps its default user agent.
                        webView.settings.userAgentString = userAgent
                    }
                    if (addJavaScriptMessageHandler) {
                        // The interface gets onEvent, so messages posted from page script come out
                        // as WebViewEvents to the same handler that gets page and close events.
                        webView.addJavascriptInterface(
                            WebViewJavascriptInterface(webView.context, onEvent),
                            MESSAGE_HANDLER
                        )
                    }
                },
                client = object : AccompanistWebViewClient() {
                    override fun onPageStarted(
                        view: WebView?,
                        url: String?,
                        favicon: Bitmap?
                    ) {
                        super.onPageStarted(view, url, favicon)
                        if (addJavaScriptMessageHandler) {
                            // Repeated on every page start because a new document does not keep
                            // window properties set on the previous one. The script's result is
                            // ignored.
                            view?.evaluateJavascript(HANDLER_SCRIPT) { }
                        }
                        // Sent for every navigation start, including redirects and links followed
                        // inside the WebView.
                        onEvent(WebViewEvent.OnPageLoading)
                    }

                    override fun onPageFinished(view: WebView?, url: String?) {
                        super.onPageFinished(view, url)
                        // Sent after each page load ends, so the caller can pair it with
                        // OnPageLoading.
                        onEvent(WebViewEvent.OnPageFinished)
                    }
                },
                chromeClient = object : AccompanistWebChromeClient() {
                    override fun onShowFileChooser(
                        webView: WebView?,
                        filePathCallback: ValueCallback<Array<Uri>>?,
                        fileChooserParams: WebChromeClient.FileChooserParams?
                    ): Boolean {
                        // A null callback leaves any earlier stored callback in place, and the
                        // picker is still launched.
                        filePathCallback?.let {
                            fileValueCallback = filePathCallback
                        }
                        // Always asks for images only, whatever types the page's fileChooserParams
                        // accept.
                        launcher.launch(
                            PickVisualMediaRequest(
                                ActivityResultContracts.PickVisualMedia.ImageOnly
                            )
                        )
                        // Returning true tells the WebView the app handles the chooser and will
                        // call the stored callback later.
                        return true
                    }
                })
        }
    }
}

/**
 * With a null url, only the loading view and the overlaid close button appear.
 */
@Preview(showBackground = true)
@Composable
fun WebViewScreenPreview() {
    WebViewScreen(
        state = WebViewState(
            url = null,
        ),
        fixedHeight = false,
        showHeader = false,
        addJavaScriptMessageHandler = false
    ) {}
}

/**
 * Same as the first preview but with the header row layout.
 */
@Preview(showBackground = true)
@Composable
fun WebViewScreenHeaderPreview() {
    WebViewScreen(
        state = WebViewState(
            url = null,
        ),
        fixedHeight = false,
        showHeader = true,
        addJavaScriptMessageHandler = false
    ) {}
}
