/*
 * Shows a chat message as annotated text built from the message, the club moderator type and the
 * URL and mention tap callbacks. The same padding is used in both branches: none at the start,
 * 12dp at the end and 8dp above and below.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp

import co.lanvizo.data.ChatMessage
import co.lanvizo.data.ModeratorType

@Composable
fun MessageText(
    message: ChatMessage,
    clubModType: ModeratorType,
    onMessageUrlTap: (String) -> Unit,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    style: TextStyle = LocalTextStyle.current,
    onMessageMentionTap: (String) -> Unit,
) {
    val annotatedMessage = message.buildAnnotatedChatMessageText(clubModType, onMessageUrlTap, onMessageMentionTap)

    // If the built text has any string annotations, the color argument is left out so that the
    // style and span colors apply. Otherwise the caller's color is applied to the whole text.
    if (annotatedMessage.getStringAnnotations(0, annotatedMessage.lastIndex).isNotEmpty()) {
        Text(
            text = annotatedMessage,
            modifier = modifier
                .padding(
                    start = 0.dp,
                    end = 12.dp,
                    top = 8.dp,
                    bottom = 8.dp,
                ),
            style = style,
        )
    } else {
        Text(
            text = annotatedMessage,
            modifier = modifier
                .padding(
                    start = 0.dp,
                    end = 12.dp,
                    top = 8.dp,
                    bottom = 8.dp,
                ),
            color = color,
            style = style,
        )
    }
}
