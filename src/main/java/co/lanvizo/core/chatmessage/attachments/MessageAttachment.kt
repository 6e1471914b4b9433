/*
 * Renders the first attachment of a chat message by switching on its Attachment subtype and
 * calling the matching composable. Photos, videos and unmatched types share one modifier with a
 * fixed width and a height taken from the attachment. Quotes and reviews size themselves to their
 * content, and polls keep the width but wrap their height. User actions go back through onEvent as
 * RoomEvent values, except review card actions, which go to onBookReviewCardEvent along with the
 * converted BookReview.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle

import co.lanvizo.core.chatmessage.CommonRoomEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.data.AnalyticsOrigin
import co.lanvizo.data.Attachment
import co.lanvizo.data.BookReview
import co.lanvizo.data.ChatMessage
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.YouTubePlayer
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardEvent
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.uiutils.reviews.tags

@Composable
fun MessageAttachment(
    message: ChatMessage,
    videoUrl: String?,
    onEvent: (RoomEvent) -> Unit,
    modifier: Modifier = Modifier,
    lifecycle: Lifecycle? = null,
    bookImageUrl: String? = null,
    bookTitle: String? = null,
    bookAuthor: String? = null,
    tagList: List<String> = emptyList(),
    onBookReviewCardEvent: (BookReview, BookReviewCardEvent) -> Unit
) {
    // Only the first attachment is shown. A message with an empty attachments list throws
    // IndexOutOfBoundsException here.
    val attachment =
        message.attachments[0]
    // Used by the fixed-size branches: width grid37, height from the attachment, and a grid1 gap
    // on top.
    val finalModifier = modifier
        .width(FableDimens.grid37)
        .height(attachment.adjustedHeight)
        .padding(top = FableDimens.grid1)

    when (attachment) {
        is Attachment.Photo -> {
            ImageAttachment(
                modifier = finalModifier,
                message = message,
                onEvent = onEvent
            )
        }
        is Attachment.Quote -> {
            // Quotes ignore the incoming modifier and fill the width, so their text decides the
            // height.
            val attachmentModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()

            // Tapping the card and tapping share send the same OnQuoteClick event. Book details
            // come from this function's parameters, not from the attachment, and the logo is
            // turned off.
            QuoteAttachment(
                onClick = {
                    onEvent(CommonRoomEvent.OnQuoteClick(message.id, attachment.id, attachment.parent))
                },
                state = QuoteAttachmentState(
                    id = attachment.id,
                    theme = attachment.theme,
                    text = attachment.text,
                    bookTitle = bookTitle,
                    bookAuthor = bookAuthor,
                    bookImageUrl = bookImageUrl,
                    quoteParent = attachment.parent,
                    showLogo = false,
                    key = attachment.key,
                    heading = attachment.heading
                ),
                modifier = attachmentModifier,
                onShareClick = {
                    onEvent(CommonRoomEvent.OnQuoteClick(message.id, attachment.id, attachment.parent))
                }
            )
        }
        is Attachment.Review -> {
            val attachmentModifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(
                    top = FableDimens.grid1,
                    end = FableDimens.grid5
                )

            // Converted once, so the card state, the fallback tags and every card event use the
            // same BookReview.
            val bookReview = attachment.toBookReview(message.user)
            BookReviewCard(
                modifier = attachmentModifier,
                state = BookReviewCardState.from(bookReview),
                tags = tagList.takeIf { it.isNotEmpty() } ?: bookReview.tags(),
                config = BookReviewCardConfig.Chat,
                onEvent = { onBookReviewCardEvent(bookReview, it) },
                origin = AnalyticsOrigin.Chat
            )
        }
        is Attachment.Video -> {
            // The embedded player needs both a lifecycle and a video id. If either is missing, a
            // plain link preview is shown with the same fixed-size modifier.
            if (lifecycle != null && videoUrl != null) {
                YouTubePlayer(
                    activityLifecycle = lifecycle,
                    modifier = finalModifier,
                    false,
                    videoId = videoUrl
                )
            } else {
               LinkAttachment(
                   imageModifier = finalModifier,
                   message = message,
                   onEvent = onEvent
               )
            }
        }
        is Attachment.Poll -> {
            // Polls keep the standard width and top gap but wrap their height.
            val attachmentModifier = modifier
                .width(FableDimens.grid37)
                .wrapContentHeight()
                .padding(top = FableDimens.grid1)

            // Resources from the current context are needed to format the remaining-time text.
            val context = LocalContext.current
            val isClosed = (attachment).is_closed

            PollAttachment(
                modifier = attachmentModifier,
                question = attachment.question,
                isClosed = isClosed,
                expirationAt = attachment.timeToGo(context.resources),
                theme = attachment.theme,
                hasVoted = attachment.user_has_voted,
                pollType = attachment.poll_type,
                message = message,
                onEvent = onEvent,
            )
        }
        else -> {
            // Any other attachment type is drawn as an image with the fixed-size modifier.
            ImageAttachment(
                modifier = finalModifier,
                message = message,
                onEvent = onEvent
            )
        }
    }
}
