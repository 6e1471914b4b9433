/*
 * Renders the detail view of a quoted passage from a single state object and reports user actions
 * back through one event callback. The body is one of three exclusive branches, checked in order:
 * a capture of the quote card for sharing, a loading spinner, or the author header plus the card.
 * The share menu is drawn alongside whichever branch applies. The capture branch sends the
 * generated bitmap info back as an event.
 */
package co.lanvizo.fable.ui.main.rooms.quotes.detail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import coil.compose.AsyncImage
import co.lanvizo.core.chatmessage.attachments.QuoteAttachment
import co.lanvizo.core.chatmessage.attachments.QuoteAttachmentState
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.QuoteParent
import co.lanvizo.fable.R
import co.lanvizo.ui.CaptureBitmap
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.utils.DateUtils
import java.time.Instant

@Composable
fun QuoteDetailScreen(state: QuoteDetailState, onEvent: (QuoteDetailEvent) -> Unit) {
    // The share menu is independent of the branches below, so it can appear together with the
    // spinner, the capture or the card.
    if (state.shouldShowShareMenu) {
        QuoteShareMenu(onEvent = onEvent)
    }

    val attachmentState = state.attachmentState
    // Capture takes priority over loading: when both flags are set, no spinner is shown and only
    // the bare card is drawn.
    if (attachmentState != null
        && state.shouldGenerateShareImage
    ) {
        // The capture request is keyed on the attachment id, and the resulting bitmap info goes
        // back to the caller as an OnBitmapInfoGenerated event.
        CaptureBitmap(
            captureRequestKey = attachmentState.id,
            onBitmapInfoGenerate = { bitmapInfo ->
                onEvent(QuoteDetailEvent.OnBitmapInfoGenerated(bitmapInfo))
            }
        ) {
            // Unlike the normal branch, this card has no outer padding and no author header, so
            // the captured image holds only the quote card.
            QuoteAttachment(
                state = attachmentState,
                modifier = Modifier
                    .fillMaxWidth()
                    .wrapContentHeight(),
                onShareClick = { onEvent(QuoteDetailEvent.OnShareClick) },
                onClick = { }
            )
        }
    } else if (state.isLoading) {
        // Shown only when no share capture is pending.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight(),
            contentAlignment = Alignment.Center
        ) {
            CircularProgressIndicator(
                modifier = Modifier
                    .size(FableDimens.grid10)
                    .padding(FableDimens.grid1),
                color = FableColors.Legacy.mediumDark
            )
        }
    } else if (attachmentState != null) {
        // If attachmentState is null and nothing is loading, none of the three branches runs and
        // the screen has no body apart from a possible share menu.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // AuthorSection emits its three children straight into this Column, so they stack
            // above the card and are centered horizontally.
            AuthorSection(state)
            QuoteAttachment(
                state = attachmentState,
                modifier = Modifier
                    .padding(FableDimens.grid2)
                    .fillMaxWidth()
                    .wrapContentHeight(),
                onShareClick = { onEvent(QuoteDetailEvent.OnShareClick) },
                onClick = { }
            )
        }
    }
}

/**
 * Builds the header from the author name, picture and creation time in the state, and relies on
 * the caller's Column to stack its children.
 */
@Composable
private fun AuthorSection(state: QuoteDetailState) {
    // The picture is cropped to fill a fixed square and then clipped to a circle.
    AsyncImage(
        model = state.quoteAuthorPicture,
        contentDescription = "",
        modifier = Modifier
            .padding(top = FableDimens.grid2)
            .size(FableDimens.grid6)
            .clip(CircleShape),
        contentScale = ContentScale.Crop,
    )
    // The author name is passed as the format argument of the user_quote string resource.
    Text(
        text = stringResource(id = R.string.user_quote, state.quoteAuthorName),
        modifier = Modifier.padding(top = FableDimens.grid1),
        style = FableTextStyles.SubHead.l.copy(color = FableColors.Legacy.blackSwan)
    )
    // createdAt is parsed with the DateUtils extension, converted to an Instant and compared with
    // the current time. Because Instant.now() is read during composition, the relative label
    // changes only when this composable recomposes.
    Text(
        text = DateUtils.getCreatedRelativeTimeString(
            LocalContext.current.resources,
            with(DateUtils) { state.createdAt.parseDate() }.toInstant(),
            Instant.now()
        ),
        modifier = Modifier.padding(top = FableDimens.grid1),
        style = FableTextStyles.Body.s.copy(color = FableColors.Legacy.mediumDark)
    )
}

@Preview
@Composable
fun QuoteDetailScreenPreview() {
    val state = QuoteAttachmentState(
        id = "id",
        theme = "theme3",
        text = "Sample Quote",
        bookTitle = "Book Title",
        bookAuthor = "First Last",
        bookImageUrl = "https://cdn.books.example/covers/9781616149239.jpg",
        quoteParent = QuoteParent(id = "id", type = AnnotationType.HIGHLIGHT),
    )
    // Both flags are false and loading is off, so the preview shows the third branch: the author
    // header above the card.
    QuoteDetailScreen(
        state = QuoteDetailState(
            shouldShowShareMenu = false,
            shouldGenerateShareImage = false,
            attachmentState = state,
            isLoading = false,
            quoteAuthorName = "First Last",
            quoteAuthorPicture = "",
            createdAt = "2021-07-27T20:34:19.791288Z"
        )
    ) {}
}
