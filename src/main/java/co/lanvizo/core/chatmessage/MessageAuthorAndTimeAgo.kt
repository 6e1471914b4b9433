/*
 * Lays out a one-line header for a chat message: the author's display name on the left and the
 * relative time text right after it, both vertically centred in a row. Only the name may shrink
 * and end in an ellipsis, so the time text stays visible. The previews render it from shared test
 * data, and one uses a long display name to show the truncation.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.User
import co.lanvizo.testutils.ChatMessagePreviewTestData
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun MessageAuthorAndTimeAgo(
    message: ChatMessage,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // In a Row, children without a weight are measured first, so the time text gets its full
        // width and this weighted name gets whatever remains; fill = false keeps a short name at
        // its natural width instead of stretching it and pushing the time text to the far end.
        Text(buildAnnotatedString {
            withStyle(
                FableTextStyles.SubHead.M
                    .copy(color = FableColors.Legacy.fullDark)
                    .toSpanStyle()
            ) {
                // A null display name becomes an empty string, so the row still shows the time
                // text.
                append(message.user.display_name.orEmpty())
            }
        },
            modifier = Modifier
                .weight(1f, fill = false)
                .padding(end = FableDimens.grid1),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Text(
            buildAnnotatedString {
                withStyle(
                    FableTextStyles.SubHead.XS
                        .copy(
                            color = FableColors.Legacy.mediumDark,
                            fontWeight = FontWeight.Normal
                        )
                        .toSpanStyle()
                ) {
                    // The time text is built with string resources from the current composition
                    // context, so it is resolved with that context's configuration.
                    append(message.timeAgoText(LocalContext.current.resources))
                }
            }
        )
    }
}

@Preview(showSystemUi = true)
@Composable
fun PreviewMessageAuthorAndTimeAgo() {
    MessageAuthorAndTimeAgo(ChatMessagePreviewTestData.testChatMessage())
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
fun PreviewMessageAuthorLongNameAndTimeAgo() {
    MessageAuthorAndTimeAgo(
        ChatMessagePreviewTestData.testChatMessage().copy(
            user = User(
                display_name = "This Is A Really Long Display Name"
            )
        )
    )
}

@Preview(showSystemUi = true)
@Composable
fun APreviewMessageAuthorAndTimeAgoPreviewInR() {
    MessageAuthorAndTimeAgo(ChatMessagePreviewTestData.testChatMessage())
}
