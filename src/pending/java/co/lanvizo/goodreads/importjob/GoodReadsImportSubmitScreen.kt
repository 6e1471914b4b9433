/*
 * Jetpack Compose UI for a GoodReads import: a full-screen WebView loads whatever URL the state
 * holds, and reports each finished page's HTML and each loaded resource URL upward as events. When
 * state.overlay is anything other than NONE, a box covers the WebView and fades in the view that
 * matches that value: success, error, loading or Facebook-unsupported. State comes in through
 * GoodReadsImportState, and everything the user or the page does goes out through the single
 * onEvent callback. The success and error views emit OnBackToFableClick, the Facebook view emits
 * OnBackToLoginClick, and the loading view emits nothing.
 */
package co.lanvizo.goodreads.importjob

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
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
import co.lanvizo.goodreads.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import co.lanvizo.ui.views.FableProgressIndicator
import co.lanvizo.ui.views.FableSurface

/**
 * Stacks the WebView and, only when an overlay is set, the overlay in one Box; later children draw
 * on top, so the overlay hides the page. The WebView stays in composition underneath, so it keeps
 * its loaded page while an overlay shows.
 */
@Composable
fun GoodReadsImportSubmitScreen(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // the GoodReads WebView whose loaded HTML document is reported back through onEvent
        GoodReadsWebView(state, onEvent = { onEvent(it) })
        // if any overlay needs to be visible, display it
        if (state.overlay != GoodReadsOverlay.NONE) {
            // This branch leaves composition as soon as overlay becomes NONE, so the overlay
            // vanishes at once in that case; the fade-out specs below only play when one non-NONE
            // overlay replaces another.
            GoodReadsWebViewOverlay(state, onEvent)
        }
    }
}

/**
 * GoodReads WebView overlay
 * Displays an overlay on top of the area that the WebView occupies.
 *
 * @param state The current GoodReads import job view state
 * @param onEvent Emits a GoodReads state event
 */
@Composable
fun GoodReadsWebViewOverlay(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    // All of the GoodReads source submit overlays that can appear over the WebView
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = FableColors.PearlExtraLight)
            .padding(FableDimens.Grid4),
        contentAlignment = Alignment.Center
    ) {
        // One pair of specs is shared by all four overlays, so when one replaces another the old
        // view has been fading out for 300 ms before the new one starts; for LOADING to SUCCESS,
        // loading fades over 0–600 ms while success fades in over 300–550 ms.
        val fadeInTransition = fadeIn(animationSpec = tween(durationMillis = 250, delayMillis = 300))
        val fadeOutTransition = fadeOut(animationSpec = tween(durationMillis = 600))
        // IMPORT SUCCESS overlay view + transition
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_SUCCESS,
            enter = fadeInTransition,
            exit = fadeOutTransition
        ) {
            // Each AnimatedVisibility compares against a different enum value, so at most one is
            // marked visible, though during a switch two can be drawn at once, centred over each
            // other.
            GoodReadsImportSuccessView(onEvent = onEvent)
        }
        // IMPORT ERROR overlay view + transition
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_ERROR,
            enter = fadeInTransition,
            exit = fadeOutTransition
        ) {
            GoodReadsImportErrorView(onEvent = onEvent)
        }
        // IMPORT LOADING overlay view + transition
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.IMPORT_LOADING,
            enter = fadeInTransition,
            exit = fadeOutTransition
        ) {
            // Built inline with no button, so the loading overlay cannot be dismissed by the user
            // and sends no events; only a state change hides it.
            FableSurface {
                Column(
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        modifier = Modifier.padding(vertical = FableDimens.Grid4),
                        text = stringResource(R.string.goodreads_import_loading),
                        style = FableTextStyles.Headers.S.copy(color = FableColors.Legacy.GreyDark),
                    )
                    FableProgressIndicator(
                        modifier = Modifier
                            .padding(vertical = FableDimens.Grid4),
                        isLarge = true
                    )
                }
            }
        }
        // FACEBOOK UNSUPPORTED overlay view + transition
        AnimatedVisibility(
            visible = state.overlay == GoodReadsOverlay.FACEBOOK_UNSUPPORTED,
            enter = fadeInTransition,
            exit = fadeOutTransition
        ) {
            GoodReadsImportFacebookUnsupportedView(onEvent = onEvent)
        }
    }
}

/**
 * The lint warning is suppressed because JavaScript is switched on below, which lets loaded pages
 * run their scripts.
 */
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun GoodReadsWebView(
    state: GoodReadsImportState,
    onEvent: (GoodReadsImportSubmitEvent) -> Unit
) {
    // The factory builds the WebView and its client once; the update block calls loadUrl with
    // state.url when it is non-null, and a null URL leaves the current page as it is.
    AndroidView(
        factory = { context ->
            WebView(context).apply {
                // MATCH_PARENT makes the WebView fill the bounds the AndroidView gives it, the
                // full screen here.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
                settings.javaScriptEnabled = true
                webViewClient = object : WebViewClient() {
                    // Runs after each page load and asks the page for its markup wrapped in html
                    // tags. The evaluateJavascript callback receives the result as a JSON value,
                    // so html arrives as a quoted, escaped string rather than raw markup, and it
                    // is sent together with the page URL.
                    override fun onPageFinished(view: WebView, url: String) {
                        view.evaluateJavascript(
                            "(function() { return ('<html>'+document.getElementsByTagName('html')[0].innerHTML+'</html>'); })();",
                            { html -> onEvent(GoodReadsImportSubmitEvent.OnPageFinished(url, html)) }
                        )
                    }
                    // Called for every resource the page loads, such as scripts and images, so one
                    // page can produce many events; a null url is passed on unchanged.
                    override fun onLoadResource(view: WebView?, url: String?) {
                        onEvent(GoodReadsImportSubmitEvent.OnLoadResource(url))
                    }
                }
            }
        },
        update = { webView ->
            state.url?.let { url -> webView.loadUrl(url) }
        }
    )
}

/**
 * IMPORT SUCCESS overlay
 * Displayed when the GoodReads import job has successfully completed
 *
 * @param onEvent Emits a GoodReads state event
 */
@Composable
fun GoodReadsImportSuccessView(onEvent: (GoodReadsImportSubmitEvent) -> Unit) {
    // Centred title, description and an okay button; the click only emits OnBackToFableClick, and
    // leaving the screen is left to whoever handles it.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            text = stringResource(R.string.goodreads_import_finished),
            style = FableTextStyles.Headers.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.goodreads_import_finished_description),
            style = FableTextStyles.Body.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) },
            label = stringResource(co.lanvizo.ui.R.string.okay),
        )
    }
}

/**
 * IMPORT ERROR overlay
 * Displayed when the GoodReads import job has failed
 *
 * @param onEvent Emits a GoodReads state event
 */
@Composable
fun GoodReadsImportErrorView(onEvent: (GoodReadsImportSubmitEvent) -> Unit) {
    // Same layout as the success view with a red error icon on a white background on top. The icon
    // has no content description, so screen readers skip it and the text carries the message.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier
                .size(FableDimens.Grid3)
                .background(color = FableColors.Legacy.White),
            tint = Color.Red,
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            text = stringResource(R.string.goodreads_import_failed),
            style = FableTextStyles.Headers.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.goodreads_import_failed_description),
            style = FableTextStyles.Body.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToFableClick) },
            label = stringResource(co.lanvizo.ui.R.string.okay),
        )
    }
}

/**
 * FACEBOOK UNSUPPORTED overlay
 * Displayed when the user has logged in using Login with Facebook which we do not support.
 *
 * @param onEvent Emits a GoodReads state event
 */
@Composable
fun GoodReadsImportFacebookUnsupportedView(onEvent: (GoodReadsImportSubmitEvent) -> Unit) {
    // Matches the error view in layout and icon and differs only in its strings and its button,
    // which emits OnBackToLoginClick instead of OnBackToFableClick.
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            modifier = Modifier
                .size(FableDimens.Grid3)
                .background(color = FableColors.Legacy.White),
            tint = Color.Red,
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            text = stringResource(R.string.goodreads_import_not_supported),
            style = FableTextStyles.Headers.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        Text(
            text = stringResource(R.string.goodreads_import_not_supported_description),
            style = FableTextStyles.Body.S.copy(color = FableColors.Legacy.GreyDark),
            textAlign = TextAlign.Center,
        )
        FableButton(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            onClick = { onEvent(GoodReadsImportSubmitEvent.OnBackToLoginClick) },
            label = stringResource(co.lanvizo.ui.R.string.back_to_login),
        )
    }
}

/**
 * Previews pass a no-op onEvent, so button clicks do nothing when rendered in the preview.
 */
@Preview
@Composable
fun GoodReadsImportSuccessViewPreview() = GoodReadsImportSuccessView(onEvent = {})

@Preview
@Composable
fun GoodReadsImportErrorViewPreview() = GoodReadsImportErrorView(onEvent = {})

@Preview
@Composable
fun GoodReadsImportFacebookUnsupportedPreview() = GoodReadsImportFacebookUnsupportedView(onEvent = {})
