/*
 * Builds the full-screen editing page for the end-of-month wrap canvas: a toolbar row, the sticker
 * canvas held at 9:16, and a Done button, with the background or sticker drawer laid over them.
 * Every user action leaves only through onEvent, and the page keeps no editing state of its own
 * besides one remembered Picture. When the caller sets isRendering, the canvas's draw pass records
 * its content into that Picture and the page sends ImageRendered. When saveImage is later set, the
 * same Picture goes out with the context in ImageSaved, so a render should come before a save. The
 * previews at the end show the page with different book counts, devices and open drawers.
 */
package co.lanvizo.fable.ui.main.wrap

import android.graphics.Picture
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.drawscope.draw
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.BookSummary
import co.lanvizo.data.EomWrapBackground
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R
import co.lanvizo.ui.aspectRatio9x16
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.FableButton

/**
 * The show flags pick which drawer is laid over the page. isRendering disables the tool buttons
 * and the Done button, shows the spinner and turns on recording of the canvas. saveImage only
 * triggers the save event.
 */
@Composable
internal fun EomCanvasEditPage(
    options: EomCanvasOptions,
    state: EomCanvasState,
    showStickers: Boolean,
    showThemes: Boolean,
    showText: Boolean,
    isRendering: Boolean = false,
    saveImage: Boolean = false,
    onEvent: (event: EomWrapEvent) -> Unit,
) {

    // This is remembered across recompositions so that the recording made while rendering is still
    // there when the saveImage effect reads it. A fresh Picture on each recomposition would reach
    // the save event empty.
    val picture = remember { Picture() }
    // The context is read here during composition because the LaunchedEffect block below is not
    // composable and cannot read LocalContext itself.
    val context = LocalContext.current

    // The drawers are emitted after the Column in this Box, so they draw on top of the main page
    // from its top-start corner.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(FableColors.graphite),
        contentAlignment = Alignment.TopStart
    ) {

        // Main page
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // Tool buttons
            Row(
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid3)
                    .padding(
                        top = FableDimens.grid2,
                        bottom = FableDimens.grid1pt5
                    )
                    .fillMaxWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Back button
                IconButton(
                    onClick = { onEvent(EomWrapEvent.ChangePage(-1)) }
                ) {
                    IconArrowBack(color = FableColors.white)
                }

                // The weighted spacer takes all the free width, which pushes the tool buttons to
                // the end of the row, opposite the back button.
                Spacer(modifier = Modifier.weight(1f))

                // Themes, Stickers, Text buttons
                EomToolButtons(
                    backgroundDrawerShown = showThemes,
                    stickerDrawerShown = showStickers,
                    enabled = !isRendering,
                    onEvent = onEvent
                )
            }

            // Canvas; while rendering, the content is also recorded into the picture
            EomStickerCanvas(
                state = state,
                modifier = Modifier
                    .padding(horizontal = FableDimens.grid3)
                    .weight(1f)
                    .aspectRatio9x16()
                    .align(Alignment.CenterHorizontally)
                    .appendIf(isRendering) {
                        // This is applied only while rendering. The canvas's normal drawing is
                        // sent into the Picture and then replayed to the screen, so what the user
                        // sees stays the same during capture.
                        drawWithContent {
                            // The recording size is the layout size truncated to whole pixels. For
                            // example, a size of 1080.7 x 1921.6 records at 1080 x 1921, and the
                            // fractional edge is dropped.
                            with(picture.beginRecording(size.width.toInt(), size.height.toInt())) {
                                // The recording's native canvas is wrapped in a Compose Canvas and
                                // given this scope's density and layout direction. As a result,
                                // drawContent writes into the Picture instead of the on-screen
                                // canvas.
                                draw(this@drawWithContent, this@drawWithContent.layoutDirection, Canvas(this), size) {
                                    this@drawWithContent.drawContent()
                                }
                                // Recording has to end before the Picture is drawn or handed on;
                                // drawPicture on a picture that is still recording is not allowed.
                                picture.endRecording()
                            }
                            // drawContent above went only into the Picture, so this replay is what
                            // puts the canvas on screen. Without it the canvas would show blank
                            // while rendering.
                            drawContext.canvas.nativeCanvas.drawPicture(picture)
                        }
                    },
                onEvent = onEvent
            )

            // Done Button
            Box(
                modifier = Modifier
                    .padding(FableDimens.grid3)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                contentAlignment = Alignment.Center
            ) {
                // The button is disabled while rendering, so no further DoneEditingClick can be
                // sent until isRendering turns false again.
                FableButton(
                    text = stringResource(R.string.action_done),
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    enabled = !isRendering,
                    contentColor = FableColors.graphite,
                    onClick = {
                        onEvent(EomWrapEvent.DoneEditingClick)
                    }
                )
                // Progress spinner
                if (isRendering) {
                    // The spinner shares the centered Box with the disabled button, so it draws
                    // over the middle of it.
                    CircularProgressIndicator(
                        modifier = Modifier.height(FableDimens.grid6),
                        color = FableColors.graphite
                    )
                }
            }
        }

        // Thumbnail page options drawers
        if (showThemes) EomBackgroundDrawer(
            selectedBackground = state.background,
            options = options,
            onEvent = onEvent
        )
        // Each drawer depends only on its own flag, so if showThemes and showStickers are both
        // true, both drawers are laid over the page, with the sticker drawer on top.
        if (showStickers) EomStickerDrawer(
            stickers = state.stickers,
            options = options,
            onEvent = onEvent
        )
        if (showText) {
            showText.toString()
        }
    }

    // Store image
    LaunchedEffect(key1 = isRendering) {
        // Keyed on isRendering, this runs each time the value changes, including the first
        // composition. It sends ImageRendered only when the new value is true; going back to false
        // sends nothing.
        if (isRendering) onEvent(EomWrapEvent.ImageRendered)
    }
    LaunchedEffect(key1 = saveImage) {
        // This passes the remembered Picture, which holds whatever was last recorded during
        // rendering. Setting saveImage without a prior render sends a picture with no recording.
        if (saveImage) onEvent(EomWrapEvent.ImageSaved(picture, context))
    }

}

// -- Previews -- //

@Preview(
    name = "Phone - Portrait", group = "Pages",
    device = "spec:parent=pixel,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageFive() {
    // This uses five books, an empty background and no drawer. isRendering keeps its default of
    // false, so no recording happens in any preview.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(5) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = false, showText = false, showThemes = false,
        onEvent = {  }
    )
}

@Preview(
    name = "Phone*", group = "Pages",
    device = "spec:parent=pixel,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageFifteen() {
    // This uses the same state with fifteen chosen books, to check the canvas layout with a larger
    // set.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(15) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = false, showText = false, showThemes = false,
        onEvent = {  }
    )
}

@Preview(
    name = "Tablet**", group = "Pages",
    device = "spec:parent=pixel_c,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageTablet() {
    // This uses the five-book state on a tablet device spec, where the 9:16 canvas is limited by
    // height and centered horizontally.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(5) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = false, showText = false, showThemes = false,
        onEvent = {  }
    )
}

@Preview(
    name = "Stickers drawer", group = "Pages",
    device = "spec:parent=pixel,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageStickers() {
    // This uses the five-book state with only the sticker drawer laid over the page.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(5) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = true, showText = false,
        showThemes = false,
        onEvent = {  }
    )
}

@Preview(
    name = "Themes drawer", group = "Pages",
    device = "spec:parent=pixel,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageThemes() {
    // This uses the five-book state with only the background drawer laid over the page.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(5) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = false, showText = false, showThemes = true,
        onEvent = {  }
    )
}

@Preview(
    name = "Text drawer", group = "Pages",
    device = "spec:parent=pixel,navigation=buttons,orientation=portrait"
)
@Composable
fun PreviewEomCanvasEditPageText() {
    // This uses the five-book state with only showText set.
    EomCanvasEditPage(
        options = EomCanvasOptions(),
        state = EomCanvasState(
            monthName = "January",
            chosenBooks = buildList { repeat(5) { index -> add(BookSummary("id_$index", "$index")) } },
            background = EomWrapBackground("")
        ),
        showStickers = false, showText = true, showThemes = false,
        onEvent = {  }
    )
}
