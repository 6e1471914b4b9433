/*
 * Picks which page of the monthly wrap flow to draw from EomWrapState.page. It passes each page
 * only the fields of state that page reads, plus the shared onEvent callback. Changing page
 * happens elsewhere, through events that update state; this composable only renders.
 */
package co.lanvizo.fable.ui.main.wrap

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R

/**
 * The monthly wrap, one page at a time: book selection (0), the canvas editor (1), then sharing the
 * saved image (2). The editor shows once the canvas state exists.
 */
@Composable
fun EomWrapScreen(
    state: EomWrapState,
    onEvent: (EomWrapEvent) -> Unit,
) {
    // The white background fills the screen behind every page, and it is all that shows on page 1
    // before the canvas state exists.
    Box(modifier = Modifier.fillMaxSize().background(FableColors.white)) {
        // Any page value other than 0 or 1, for example 2 or 5, falls to the share page.
        when (state.page) {
            // finishedBooks is a map, so the selection page gets its values in the map's iteration
            // order.
            0 -> EomSelectionPage(
                isLoading = state.isLoading,
                isError = state.loadError,
                books = state.finishedBooks.values.toList(),
                selection = state.selectedBooks,
                onEvent = onEvent,
            )
            // With a null canvasState, let yields nothing, so page 1 stays blank until that state
            // is built.
            1 -> state.canvasState?.let {
                EomCanvasEditPage(
                    options = state.canvasOptions,
                    state = it,
                    showStickers = state.stickerDrawerShown,
                    showThemes = state.backgroundDrawerShown,
                    showText = state.textToolShown,
                    isRendering = state.renderImage,
                    saveImage = state.saveImage,
                    onEvent = onEvent,
                )
            }
            else -> EomCanvasSharePage(eomImageName = state.imagePath, onEvent = onEvent)
        }
    }
}

@Preview
@Composable
fun PreviewEomWrapScreen() {
    // Only isLoading is set, so the page drawn is whatever EomWrapState's default page selects.
    EomWrapScreen(state = EomWrapState(isLoading = true), onEvent = {})
}

/** The back arrow of the wrap's pages, tinted for the page's background. */
@Composable
fun IconArrowBack(color: Color) {
    Icon(
        imageVector = Icons.Default.ArrowBack,
        contentDescription = stringResource(id = R.string.action_back),
        tint = color,
    )
}
