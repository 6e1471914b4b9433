package co.lanvizo.feeds.home.post

import androidx.compose.foundation.clickable
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import co.lanvizo.data.Mention
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles

/**
 * The post text, cut to maxLines. When the text overflows, the shown string is rebuilt from the
 * part of the body that fits, followed by the ellipsis and the tappable "more" label.
 */
@Composable
fun PostBodyTextContent(
    onTextTap: (() -> Unit)?,
    maxLines: Int,
    string: MutableState<AnnotatedString>,
    body: String?,
    moreButtonText: String,
    ellipsisText: String,
    mentions: List<Mention>,
    onUrlTap: (String) -> Unit,
    onMentionTap: (String) -> Unit,
    onMoreTap: () -> Unit,
) {
    Text(
        text = string.value,
        modifier = if (onTextTap != null) Modifier.clickable { onTextTap() } else Modifier,
        style = FableTextStyles.Body.m.copy(color = FableColors.graphite),
        maxLines = maxLines,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && body != null) {
                // Room is left on the last line for the ellipsis, a space and the label.
                val lastVisibleEnd = layout.getLineEnd(layout.lineCount - 1, visibleEnd = true)
                val keep = (lastVisibleEnd - ellipsisText.length - moreButtonText.length - 1)
                    .coerceIn(0, body.length)
                string.value = buildAnnotatedPostBodyString(
                    fullString = body.take(keep).trimEnd(),
                    shouldShowMoreButton = true,
                    mentions = mentions,
                    ellipsisText = ellipsisText,
                    moreButtonText = moreButtonText,
                    onUrlTap = onUrlTap,
                    onMentionTap = onMentionTap,
                    onMoreTap = onMoreTap
                )
            }
        }
    )
}
