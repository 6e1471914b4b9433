/*
 * Shows a message's image attachment as a rounded, raised card holding a cropped thumbnail.
 * Tapping the card reports the whole message to the caller through the onEvent callback as an
 * attachment click. The image is fetched asynchronously with Coil from the first attachment's
 * thumbnail URL.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import co.lanvizo.core.chatmessage.MessageEvent
import co.lanvizo.core.chatmessage.RoomEvent
import co.lanvizo.data.ChatMessage
import co.lanvizo.ui.FableDimens
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest

@Composable
internal fun ImageAttachment(
    modifier: Modifier,
    message: ChatMessage,
    onEvent: (RoomEvent) -> Unit,
) {
    Card(
        modifier = modifier.clickable {
            // A tap only raises OnAttachmentClick when the message carries at least one
            // attachment; otherwise the click does nothing.
            if (message.attachments.isNotEmpty()) {
                onEvent(MessageEvent.OnAttachmentClick(message))
            }
        },
        shape = RoundedCornerShape(FableDimens.grid2),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 2.dp
        ),
    ) {
        // The Coil request uses the current Android context and only the first attachment's
        // thumbnailUrl; any further attachments are not shown here.
        val painter = rememberAsyncImagePainter(
            ImageRequest
                .Builder(LocalContext.current)
                .data(message.attachments[0].thumbnailUrl)
                .build()
        )

        // Crop scales the thumbnail to fill the whole card and trims what overflows, keeping the
        // centre. The null contentDescription marks the image as decorative for accessibility
        // services.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Crop,
        )
    }
}
