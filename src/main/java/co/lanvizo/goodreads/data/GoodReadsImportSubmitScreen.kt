/*
 * Shows a web page in a WebView with a full-screen status overlay stacked on top, both driven by
 * GoodReadsImportState. The web view's client turns page loads, resource loads and load errors
 * into GoodReadsImportSubmitEvent values passed to onEvent. Each time a page finishes loading, its
 * full HTML is read with a small script and sent along with the URL. While state.overlay is
 * anything but NONE, an opaque overlay covers the page and fades in the result view matching that
 * value. Buttons on those views report taps back through the same onEvent callback.
 */
package co.lanvizo.goodreads.data

import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import co.lanvizo.common.Common
import co.lanvizo.goodreads.R
import co.lanvizo.redux.FableAction
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import com.google.accompanist.web.AccompanistWebViewClient
import com.google.accompanist.web.rememberWebViewState

/**
 * Substring checked against each navigation URL in shouldOverrideUrlLoading, so any URL containing
 * it is blocked. Because the check uses contains, a longer package such as
 * "details?id=com.goodreads.beta" also matches.
 */
private const val APP_STORE_ID = "details?id=com.goodreads"

/**
 * The Box stacks its children in order, so the web view is drawn first and the overlay is painted
 * over it with its own opaque background.
 */
@Composable
fun GoodReadsImportSubmitScreen(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.white),
    ) {
        GoodReadsAccompanistWebView(state = state, onEvent = onEvent)
        // The overlay is removed from composition as soon as the value returns to NONE, so its
        // inner exit fades only play when switching between two non-NONE values.
        if (state.overlay != GoodReadsOverlay.NONE) {
            GoodReadsWebViewOverlay(state = state, onEvent = onEvent)
        }
    }
}

@Composable
fun GoodReadsWebViewOverlay(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    // Entering views wait 300 ms and then fade for 250 ms, so they are fully shown 550 ms after
    // becoming visible. Exits start at once and take 600 ms. When LOADING switches to SUCCESS, the
    // loading view is still fading out while the success view fades in.
    val enter = fadeIn(
        animationSpec = tween(durationMillis = 250, delayMillis = 300)
    )
    val exit = fadeOut(animationSpec = tween(durationMillis = 600))
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.pearlExtraLight)
            .padding(all = FableDimens.grid4),
        contentAlignment = Alignment.Center
    ) {
        // All four views sit centered in the same Box and each is keyed to one overlay value, so
        // at most one is visible outside a crossfade.
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_SUCCESS,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportSuccessView(onEvent = onEvent)
        }
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_ERROR,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportFailedView(onEvent = onEvent)
        }
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_LOADING,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportLoadingView(showSupport = state.showSupportMessage, onEvent = onEvent)

        }
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.FACEBOOK_UNSUPPORTED,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportFacebookUnsupportedView(onEvent = onEvent)
        }
    }
}

@Composable
fun GoodReadsWebView(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    // A WebView built directly inside AndroidView, with the same callbacks as the Accompanist
    // client further down but without URL blocking or back handling.
    AndroidView(
        modifier = Modifier,
        factory = { context ->
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                // JavaScript is turned on so the loaded pages can run their scripts. The
                // onPageFinished handler also runs a script to read the DOM.
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    override fun onPageFinished(view: WebView, url: String) {
                        // Hand the loaded page's HTML to the caller
                        view.evaluateJavascript("(function() { return (document.documentElement.outerHTML); })();") {
                            onEvent(GoodReadsImportSubmitEvent.OnPageFinished(url, it))
                        }
                    }

                    override fun onLoadResource(view: WebView?, url: String?) {
                        // This callback fires for every subresource, such as images and scripts,
                        // so onEvent can receive many of these events for a single page. The url
                        // may be null.
                        onEvent(GoodReadsImportSubmitEvent.OnLoadResource(url))
                    }

                    override fun onReceivedError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        error: WebResourceError?
                    ) {
                        super.onReceivedError(view, request, error)
                        // This callback also fires for failed subresources, not only the main
                        // page, because isForMainFrame is not checked. Null parts print as "null",
                        // so a call with no details gives "onReceivedError: null, null, null,
                        // null".
                        onEvent(GoodReadsImportSubmitEvent.OnError("onReceivedError: ${error?.errorCode}, ${error?.description}, ${request?.method}, ${request?.url}"))
                    }

                    override fun onReceivedHttpError(
                        view: WebView?,
                        request: WebResourceRequest?,
                        errorResponse: WebResourceResponse?
                    ) {
                        super.onReceivedHttpError(view, request, errorResponse)
                        // This callback is for HTTP error status codes. responseHeaders is a Map,
                        // so it prints as {name=value, ...}, for example "onHttpError: 404,
                        // {content-type=text/html}, <url>".
                        onEvent(GoodReadsImportSubmitEvent.OnError("onHttpError: ${errorResponse?.statusCode}, ${errorResponse?.responseHeaders}, ${request?.url}"))
                    }
                }
            }
        },
        update = { view ->
            state.url?.let {
                view.loadUrl(it)
            }
        }
    )
}

@Composable
fun GoodReadsAccompanistWebView(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    // With a null url nothing is composed here, and the screen shows only the white background and
    // any overlay.
    state.url?.let {
        val webViewState = rememberWebViewState(url = it)
        val modifier = Modifier.fillMaxSize()
        // The client is created during composition, so it captures the onEvent passed in that
        // composition.
        val webClient = object : AccompanistWebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Links to the Goodreads app store page are blocked inside the web view
                return if (request?.url?.toString()?.contains(APP_STORE_ID) == true) {
                    // The toast goes through the global Common.dispatch rather than onEvent, so
                    // the caller's state is not told that the link was blocked.
                    Common.dispatch(FableAction.UI.ShowToast(messageRes = co.lanvizo.ui.R.string.action_not_supported))
                    true
                } else {
                    super.shouldOverrideUrlLoading(view, request)
                }
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                // Hand the loaded page's HTML to the caller
                view?.evaluateJavascript("(function() { return (document.documentElement.outerHTML); })();") {
                    onEvent(GoodReadsImportSubmitEvent.OnPageFinished(url, it))
                }
            }

            override fun onLoadResource(view: WebView?, url: String?) {
                onEvent(GoodReadsImportSubmitEvent.OnLoadResource(url))
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                onEvent(GoodReadsImportSubmitEvent.OnError("onReceivedError: ${error?.errorCode}, ${error?.description}, ${request?.method}, ${request?.url}"))
            }

            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                onEvent(GoodReadsImportSubmitEvent.OnError("onHttpError: ${errorResponse?.statusCode}, ${errorResponse?.responseHeaders}, ${request?.url}"))
            }
        }
        com.google.accompanist.web.WebView(
            state = webViewState,
            modifier = modifier,
            captureBackPresses = true,
            onCreated = { view ->
                view.settings.javaScriptEnabled = true
            },
            client = webClient
        )
    }
}

/**
 * Previews pass a no-op handler, so their buttons do nothing.
 */
@Preview @Composable
fun GoodReadsImportSuccessViewPreview() {
    GoodReadsImportSuccessView(
        onEvent = {}
    )
}

/**
 * Heading and description for a finished import. The okay button sends OnBackToFableClick.
 */
@Composable
fun GoodReadsImportSuccessView(
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = R.string.goodreads_import_finished),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(color = FableColors.Legacy.greyDark)
        )
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.goodreads_import_finished_description),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = co.lanvizo.ui.R.string.okay),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) }
        )
    }
}

@Preview @Composable
fun GoodReadsImportFailedViewPreview() {
    GoodReadsImportFailedView(
        onEvent = {}
    )
}

/**
 * Shows a red error icon with text asking the user to check their email. It sends the same
 * OnBackToFableClick as the success view.
 */
@Composable
fun GoodReadsImportFailedView(
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // With a null contentDescription, accessibility services skip the icon, and the heading
        // beside it carries the meaning.
        Icon(
            modifier = Modifier
                .size(FableDimens.grid3)
                .background(FableColors.Legacy.white),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            tint = Color.Red
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = R.string.goodreads_check_email),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(color = FableColors.Legacy.greyDark)
        )
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.goodreads_check_email_description),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = co.lanvizo.ui.R.string.okay),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) }
        )
    }
}

@Preview @Composable
fun GoodReadsImportErrorViewPreview() {
    GoodReadsImportErrorView(
        showSupportButton = true,
        onEvent = {}
    )
}

/**
 * Failure view whose support button is shown only when showSupportButton is true. The okay button
 * always shows.
 */
@Composable
fun GoodReadsImportErrorView(
    showSupportButton: Boolean,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier
                .size(FableDimens.grid3)
                .background(FableColors.Legacy.white),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            tint = Color.Red
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = R.string.goodreads_import_failed),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(color = FableColors.Legacy.greyDark)
        )
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.goodreads_import_failed_description),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
        )
        if (showSupportButton) {
            FableButton(
                modifier = Modifier.padding(top = FableDimens.grid2),
                text = stringResource(id = co.lanvizo.ui.R.string.send_message_support),
                onClick = { onEvent(GoodReadsImportSubmitEvent.OnSupportTapped()) }
            )
        }
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = co.lanvizo.ui.R.string.okay),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) }
        )
    }
}

@Preview @Composable
fun GoodReadsImportFacebookUnsupportedPreview() {
    GoodReadsImportFacebookUnsupportedView(
        onEvent = {}
    )
}

/**
 * Tells the user that the requested sign-in path is not supported. It is the only view here whose
 * button sends OnBackToLoginClick instead of OnBackToFableClick.
 */
@Composable
fun GoodReadsImportFacebookUnsupportedView(
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier
                .size(FableDimens.grid3)
                .background(FableColors.Legacy.white),
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            tint = Color.Red
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = R.string.goodreads_import_not_supported),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Headers.s.copy(color = FableColors.Legacy.greyDark)
        )
        Text(
            modifier = Modifier,
            text = stringResource(id = R.string.goodreads_import_not_supported_description),
            textAlign = TextAlign.Center,
            style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.greyDark)
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.grid2),
            text = stringResource(id = co.lanvizo.ui.R.string.back_to_login),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToLoginClick) }
        )
    }
}
