/*
 * Hosts a quote card in a screen where the user picks a theme and shares the card as an image. The
 * Header's share button emits OnShareClicked, and the screen's own behaviour is driven only by the
 * QuoteComposerState it is given. Once state.didShare is true, the hosted card view is drawn to a
 * bitmap, written to a file and reported back through a SaveBitmap event. Once state.quoteImage is
 * non-null, the image and the attachment fields are handed to onQuoteImage and the screen closes.
 * A local rendered flag, shared between the card's composition and the capture coroutine, keeps a
 * capture from running before the card content has been composed.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.composer

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.view.drawToBitmap

import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState
import co.lanvizo.core.chatmessage.attachments.QuoteCard
import co.lanvizo.core.chatmessage.attachments.QuoteComposerEvent
import co.lanvizo.core.chatmessage.attachments.QuoteComposerState
import co.lanvizo.core.chatmessage.attachments.QuoteTheme
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.QuoteParent
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.toFile

import kotlinx.coroutines.launch

@Composable
fun QuoteComposerScreen(
    title: String,
    state: QuoteComposerState,
    onClose: () -> Unit,
    onQuoteImage: (quoteImage: String?, theme: String, quote: String, bookTitle: String?, bookId: String?, quoteParent: QuoteParent?) -> Unit = { _, _, _, _, _, _ -> },
    onEvent: (QuoteComposerEvent) -> Unit,
) {
    // The capture is launched on this scope because the AndroidView update callback is not itself
    // a coroutine.
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current
    // The check is only for null, so an empty string also triggers the hand-off. Keying the effect
    // on quoteImage means it fires once for each distinct image value, not on every recomposition.
    if (state.quoteImage != null) {
        LaunchedEffect(state.quoteImage) {
            // The heading and key fields go into the bookTitle and bookId positions of the
            // callback. onClose only runs after the callback returns.
            onQuoteImage(
                state.quoteImage,
                state.attachmentState.theme,
                state.attachmentState.text,
                state.attachmentState.heading,
                state.attachmentState.key,
                state.attachmentState.quoteParent
            )
            onClose()
        }
    }
    // This builds a new ComposeView on every recomposition, but AndroidView calls its factory only
    // once, so only the first instance is ever hosted and captured.
    val view = ComposeView(context)
    // This is true once QuoteCard has composed inside the hosted view, and it is reset after each
    // save. It is the capture guard's way of knowing the card content exists.
    var rendered by remember { mutableStateOf(false) }
    // The Scaffold's inner padding (it) is applied below so the card is not hidden under the
    // Header top bar.
    Scaffold(
        topBar = { Header(state = state, title = title, onClose = onClose, onEvent = onEvent) }
    ) {
        Box(
            modifier = Modifier
                .padding(1.dp)
                .padding(it),
            contentAlignment = Alignment.TopCenter,
        ) {
            // With SpaceBetween and fillMaxSize, the card sits at the top, the divider at the
            // bottom and the theme row between them.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                Box(
                    modifier = Modifier.padding(FableDimens.grid4),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The card is rendered in a separate ComposeView rather than composed
                    // directly, so that view can be turned into a bitmap with drawToBitmap. The
                    // padding on the enclosing Box is therefore not part of the image.
                    AndroidView(factory = {
                        view
                    }, update = {
                        it.setContent {
                            QuoteCard(state = state, onEvent = onEvent)
                            rendered = true
                        }
                        if (state.didShare) {
                            coroutineScope.launch {
                                // Only capture once the card has been drawn and no image exists yet
                                val invalidState = !rendered || (state.quoteImage?.isNotBlank() ?: false)
                                if (invalidState) return@launch
                                // drawToBitmap requires the view to have been laid out. That is
                                // why the capture waits for rendered.
                                val b = it.drawToBitmap()
                                val info = b.toFile(context)
                                // The bitmap's file info goes out as an event. Any resulting
                                // change, such as quoteImage being set, can only arrive through a
                                // new state.
                                onEvent(QuoteComposerEvent.SaveBitmap(info))
                                // Clearing the flag stops a second capture from the same
                                // composition. The next setContent composition sets it true again.
                                rendered = false
                            }
                        }
                    })
                }
                Row(
                    modifier = Modifier
                        .padding(horizontal = FableDimens.grid2)
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // There is one button per theme. Only the theme whose enum equals
                    // attachmentState.theme gets the mediumDark outline, and the rest get a
                    // transparent one. If attachmentState.theme were "theme7", only that theme's
                    // circle would appear outlined.
                    for (theme in state.themes) {
                        val color = if (state.attachmentState.theme == theme.enum) FableColors.Legacy.mediumDark else FableColors.transparent
                        SelectableCircleButton(
                            themeColor = theme.mainColor,
                            outlineColor = color,
                            onClick = {
                                onEvent(QuoteComposerEvent.OnThemeChanged(theme = theme.enum))
                            }
                        )
                    }
                }

                HorizontalDivider(
                    modifier = Modifier.padding(top = FableDimens.grid1),
                    thickness = Dp.Hairline,
                    color = FableColors.Legacy.mediumDark
                )
            }
        }
    }

}


/**
 * Draws three concentric circles: an outer ring filled with outlineColor, a white middle ring, and
 * an inner themeColor disc that is the only clickable part. With the default size of grid5, the
 * middle circle is (grid6 + grid5) / 2, so both the outline ring and the white ring are (grid6 −
 * grid5) / 4 wide.
 */
@Composable
fun SelectableCircleButton(
    modifier: Modifier = Modifier,
    themeColor: Color = FableColors.Legacy.fableGreen,
    outlineColor: Color = FableColors.Legacy.pink,
    size: Dp = FableDimens.grid5,
    onClick: () -> Unit
) {
    Column(
        modifier = modifier
            .size(FableDimens.grid6)
            .background(outlineColor, shape = CircleShape),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        Box(
            modifier = Modifier
                .size((FableDimens.grid6 + FableDimens.grid5) / 2)
                .background(
                    color = FableColors.Legacy.white,
                    shape = CircleShape
                ),
            contentAlignment = Alignment.Center
        ) {
            Box(modifier = Modifier
                .size(size)
                .background(
                    color = themeColor,
                    shape = CircleShape
                )
                .clickable(onClick = onClick),
                contentAlignment = Alignment.Center) { }
        }
    }
}

/**
 * Lays out a close icon, a title and a share button in one row, with a hairline divider
 * underneath. The close icon calls onClose directly, while the share button only emits
 * OnShareClicked and leaves the rest to whoever handles events.
 */
@Composable
fun Header(state: QuoteComposerState, title: String, onClose: () -> Unit, onEvent: (QuoteComposerEvent) -> Unit) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FableDimens.grid1),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Center,
        ) {
            IconButton(
                onClick = onClose,
                content = {
                    Image(
                        painterResource(id = R.drawable.x),
                        contentDescription = stringResource(id = R.string.cd_publisher_logo)
                    )
                }
            )
            // weight(1f) gives the title all the width left between the icon and the share button,
            // so it centres in that gap.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = FableDimens.grid1, vertical = FableDimens.grid2),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    title,
                    style = FableTextStyles.SubHead.m
                )
            }
            // The background is drawn from shareButtonColor whether or not the button is enabled,
            // so the disabled look depends on the colour the state supplies.
            TextButton(
                onClick = {
                    onEvent(QuoteComposerEvent.OnShareClicked)
                },
                modifier = Modifier
                    .background(
                        state.shareButtonColor,
                        RoundedCornerShape(FableDimens.grid4)
                    )
                    .height(FableDimens.grid5),
                enabled = state.isShareButtonEnabled,
                content =  {
                    Text(
                        text = stringResource(R.string.title_share),
                        style = FableTextStyles.ButtonLabel2.copy(
                            color = FableColors.Legacy.fableBkgdAccent
                        )
                    )
                }
            )
        }
        // The bottom padding puts 4dp between the top bar and the screen content.
        HorizontalDivider(
            modifier = Modifier.padding(bottom = 4.dp),
            thickness = Dp.Hairline,
            color = FableColors.Legacy.mediumDark
        )
    }
}

/**
 * didShare is false and quoteImage is null, so the preview shows the idle screen: no capture runs
 * and the hand-off effect never fires.
 */
@Preview
@Composable
fun QuoteComposerScreenPreview() {
    QuoteComposerScreen(title = "Quote title", state = QuoteComposerState(
        isShareButtonEnabled = true,
        quoteImage = null,
        attachmentState = QuoteAttachmentState(
            id = "",
            theme = "theme7",
            text = "Sample Quote Text",
            bookTitle = "Sample Book Title",
            bookAuthor = "Sample Book Author",
            bookImageUrl = "",
            quoteParent = QuoteParent("id", AnnotationType.HIGHLIGHT),
            shouldShowShareButton = false,
            showLogo = false,
            key = "highlight-pink",
        ),
        didShare = false,
        themes = QuoteTheme.quoteThemes
    ), onClose = {}, onEvent = {})
}
