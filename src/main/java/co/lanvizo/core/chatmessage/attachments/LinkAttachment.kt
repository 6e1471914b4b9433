/*
 * Renders a link-preview card for the first attachment of a chat message: a thin gray vertical bar
 * beside a column of the provider name, title, body text and thumbnail, each shown only when that
 * field is non-null. Tapping anywhere on the row reports a MessageEvent.OnAttachmentClick carrying
 * the message to onEvent. A preview composable builds one sample message to show the card in the
 * IDE.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.data.Attachment
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.User
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

/**
 * The default row modifier sets its height to IntrinsicSize.Min, which gives the divider's
 * fillMaxHeight a definite height, namely the height of the text column. imageModifier is applied
 * to the thumbnail alone.
 */
@Composable
fun LinkAttachment(
    imageModifier: Modifier,
    message: ChatMessage,
    modifier: Modifier = Modifier.height(IntrinsicSize.Min),
    onEvent: (RoomEvent) -> Unit
) {

    // Requires a non-empty attachments list, because index 0 throws on an empty list. Any
    // attachments after the first are not shown.
    val urlAttachment = message.attachments[0]

    Row(
        modifier = modifier.clickable {
            // The whole message is passed rather than the attachment, so the event handler decides
            // what to open.
            onEvent(MessageEvent.OnAttachmentClick(message))
        },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The width and the thickness are both 2.dp, so the line fills the bar it draws in.
        VerticalDivider(
            modifier = Modifier
                .fillMaxHeight()
                .width(2.dp),
            thickness = 2.dp,
            color = FableColors.Legacy.mediumGray
        )

        // The grid1 start padding keeps the text clear of the divider.
        Column(
            modifier = Modifier.padding(
                start = FableDimens.grid1
            ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            urlAttachment.providerName?.let {
                Text(
                    text = it,
                    color = FableColors.Legacy.mediumDark,
                    style = FableTextStyles.Body.s
                )
            }

            // The half-grid padding above and below separates the title from the provider line and
            // from the body text.
            urlAttachment.contentTitle?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(
                            top = FableDimens.gridHalf,
                            bottom = FableDimens.gridHalf
                        ),
                    color = FableColors.Legacy.denimMedium,
                    style = FableTextStyles.SubHead.xs
                )
            }

            // The body is capped at five lines and ends with an ellipsis, so long descriptions
            // cannot stretch the card without limit.
            urlAttachment.contentMainText?.let {
                Text(
                    text = it,
                    modifier = Modifier
                        .padding(
                            bottom = FableDimens.gridHalf
                        ),
                    color = FableColors.Legacy.black,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 5,
                    style = FableTextStyles.Body.s
                )
            }

            // This reads the same attachment as urlAttachment. Coil loads the image asynchronously
            // from a request built with the current Context. contentDescription is null, so
            // accessibility services treat the image as decorative. FillWidth scales the image to
            // the width set by imageModifier.
            message.attachments[0].thumbnailUrl?.let {
                Image(
                    painter = rememberAsyncImagePainter(
                        ImageRequest.Builder(LocalContext.current).data(it).build()
                    ),
                    contentDescription = null,
                    modifier = imageModifier,
                    contentScale = ContentScale.FillWidth
                )
            }
        }
    }
}

/**
 * The sample message has a single video attachment. stringResource can be called here because the
 * preview is itself composable.
 */
@Preview("Link Attachment")
@Composable
fun LinkAttachmentPreview() {
    LinkAttachment(
        imageModifier = Modifier,
        message = ChatMessage(
            id = "message1",
            user = User(
                username = "First Last1",
                id = "userId",
                pic = "https://picsum.photos/300/300"
            ),
            type = "message",
            text = stringResource(R.string.sample_message_text_1),
            created_at = "2021-08-27 11:17:45.076622+00:00",
            timeAgo = "2 hours ago",
            attachments = listOf(
                Attachment.Video(
                    title = "Attachment Title",
                    description = "This is an Attachment Description",
                    provider_name = "Provider.example",
                    thumbnail_url = "https://picsum.photos/300/300",
                    url = "provider.example"
                )
            ),
        ),
        onEvent = { },
    )
}
