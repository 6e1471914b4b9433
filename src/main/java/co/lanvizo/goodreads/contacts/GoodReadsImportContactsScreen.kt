/*
 * Renders a Goodreads friend-import flow in Compose around an embedded WebView, driven entirely by
 * the incoming state and reporting everything through onEvent. The entry composable chooses from
 * state.overlay between a full-screen intro and the WebView with optional overlays stacked on top.
 * The WebView loads state.url, and after each page finishes it runs two scripts: one reads the
 * signed-in profile link and one captures the page HTML. Both results, and every resource load, go
 * back out as events, so the caller decides what to load next and which overlay to show.
 */
package co.lanvizo.goodreads.contacts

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
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsEvent.OnBackToLoginClick
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsEvent.OnLoadResource
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsEvent.OnPageFinished
import co.lanvizo.goodreads.contacts.GoodReadsImportContactsEvent.OnProfileSlugLoaded
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton

@Composable
fun GoodReadsImportSubmitScreen(
    state: GoodReadsContactImportState,
    onEvent: (GoodReadsImportContactsEvent) -> Unit
) {
    // INTRO removes the WebView from composition entirely; any other overlay value keeps it
    // composed underneath.
    if (state.overlay == GoodReadsContactImportOverlay.INTRO) {
        GoodReadsImportFriendsIntro(onEvent)
    } else {
        Box(modifier = Modifier.fillMaxSize()) {
            GoodReadsWebView(state, onEvent)
            // Box draws later children on top, so the overlay covers the WebView while the page
            // beneath stays loaded and its callbacks keep firing.
            if (state.overlay != GoodReadsContactImportOverlay.NONE) {
                GoodReadsWebViewOverlay(state, onEvent)
            }
        }
    }
}

@Composable
fun GoodReadsWebViewOverlay(
    state: GoodReadsContactImportState,
    onEvent: (GoodReadsImportContactsEvent) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.Graphite)
            .padding(FableDimens.Grid4),
        contentAlignment = Alignment.Center
    ) {
        // Enter waits 300 ms and then fades in over 250 ms, while exit fades over 600 ms. When the
        // overlay switches from one view to the other, the outgoing view fades during 0–600 ms and
        // the incoming one during 300–550 ms, so the two cross-fade.
        val enter = fadeIn(
            animationSpec = tween(
                durationMillis = 250,
                delayMillis = 300
            )
        )
        val exit = fadeOut(
            animationSpec = tween(
                durationMillis = 600
            )
        )
        // Both views share the same enter and exit specs, and since overlay holds one value, at
        // most one of them is visible at a time.
        AnimatedVisibility(
            visible = state.overlay == GoodReadsContactImportOverlay.IMPORT_LOADING,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportContactsLoadingView()
        }

        AnimatedVisibility(
            visible = state.overlay == GoodReadsContactImportOverlay.FACEBOOK_UNSUPPORTED,
            enter = enter,
            exit = exit
        ) {
            GoodReadsImportFacebookUnsupportedView(onEvent)
        }
    }
}

@Composable
fun GoodReadsWebView(
    state: GoodReadsContactImportState,
    onEvent: (GoodReadsImportContactsEvent) -> Unit
) {
    // The factory builds the WebView once. The update block calls loadUrl each time it runs with a
    // non-null state.url, and a null url leaves the current page in place.
    AndroidView(factory = {
        WebView(it).apply {
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            with(settings) {
                // Both page-finished scripts need JavaScript, so it must stay enabled.
                javaScriptEnabled = true
            }
            webViewClient = object : WebViewClient() {
                // evaluateJavascript hands back its result JSON-encoded. If the menu link is
                // absent, querySelector returns null and getAttribute throws, and the callback
                // then receives the text "null", which the check filters out.
                override fun onPageFinished(view: WebView, url: String) {
                    // Reads the profile link from the personal navigation menu
                    view.evaluateJavascript(
                        "(function() { return document.querySelector(\"a.dropdown__trigger--personalNav[href*='/user/show']\").getAttribute(" +
                                "\"href\"" +
                                "); })();"
                    ) { slug ->
                        if (slug != null && slug != "null") {
                            // The slug still carries the JSON quote marks around the href value.
                            onEvent(OnProfileSlugLoaded(slug))
                        }
                    }
                    // Captures the full HTML of the loaded page
                    view.evaluateJavascript(
                        "(function() { return ('<html>'+" +
                                "document.getElementsByTagName('html')[0].innerHTML+'</html>'" +
                                "); })();"
                    ) { html ->
                        onEvent(OnPageFinished(url, html!!))
                    }
                }

                // Fires for every sub-resource the page requests, not only for page navigations.
                // The url may be null and is forwarded unchanged.
                override fun onLoadResource(view: WebView?, url: String?) {
                    onEvent(OnLoadResource(url))
                }
            }
        }
    }, update = {
        state.url?.let(it::loadUrl)
    })
}

/**
 * Shown inside the overlay when the overlay value is FACEBOOK_UNSUPPORTED. Its only action is the
 * button, which emits OnBackToLoginClick.
 */
@Composable
fun GoodReadsImportFacebookUnsupportedView(
    onEvent: (GoodReadsImportContactsEvent) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            modifier = Modifier.size(FableDimens.Grid3),
            painter = painterResource(co.lanvizo.ui.R.drawable.ic_error),
            contentDescription = null,
            tint = Color.Red
        )
        Text(
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            text = stringResource(id = R.string.goodreads_import_not_supported),
            style = FableTextStyles.Headers.S.copy(
                color = FableColors.PearlExtraLight
            ),
            textAlign = TextAlign.Center
        )
        Text(
            text = stringResource(id = R.string.goodreads_import_not_supported_description),
            style = FableTextStyles.Body.S.copy(
                color = FableColors.PearlExtraLight
            ),
            textAlign = TextAlign.Center
        )
        FableButton(
            text = stringResource(id = co.lanvizo.ui.R.string.back_to_login),
            modifier = Modifier.padding(vertical = FableDimens.Grid2),
            onClick = { onEvent(OnBackToLoginClick) }
        )
    }
}

@Preview
@Composable
fun GoodReadsImportFacebookUnsupportedPreview() {
    // Passes a no-op handler, so clicking the button in the preview does nothing.
    GoodReadsImportFacebookUnsupportedView { }
}
