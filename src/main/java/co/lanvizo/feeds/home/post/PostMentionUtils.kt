/*
 * Turns a post body into a Compose AnnotatedString whose web URLs and user mentions are clickable
 * links, optionally followed by an ellipsis and a tappable more label.
 * buildAnnotatedPostBodyString formats the mentions and appends the result as the builder's first
 * text. The two private helpers then scan that same string and attach links by character offset,
 * so their offsets line up with the builder. An IndexOutOfBoundsException on the way falls back to
 * the raw text with no links.
 */
package co.lanvizo.feeds.home.post

import android.text.SpannableString
import android.text.style.URLSpan
import android.text.util.Linkify
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import co.lanvizo.common.utils.MentionUtils
import co.lanvizo.data.Mention
import co.lanvizo.ui.FableColors
import co.lanvizo.utils.FableLog

private const val MORE_ANNOTATION_TAG = "MoreAnnotation"
private const val URL_ANNOTATION_TAG = "URL"

private val linkStyle = SpanStyle(

    color = FableColors.blue,
    textDecoration = TextDecoration.Underline,
)
private val highlightSpan =
    SpanStyle(
        color = FableColors.Legacy.fableBlue,
        background = FableColors.Legacy.highlightContainerBlue
    )

private fun AnnotatedString.Builder.applyLinksToFormattedUrls(
    fullString: String,
    linkStyle: SpanStyle,
    onUrlTap: (String) -> Unit
) {
    // Linkify works on Android Spannables, so the string is copied into one only to find URL
    // ranges; these spans are never shown, they are turned into Compose links below.
    val spannable = SpannableString(fullString)
    Linkify.addLinks(spannable, Linkify.WEB_URLS)

    val spans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
    spans.forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)

        val link = LinkAnnotation.Clickable(
            tag = URL_ANNOTATION_TAG,
            styles = TextLinkStyles(linkStyle),
            linkInteractionListener = {
                onUrlTap(span.url)
            }
        )
        // The offsets come from fullString, so they are valid only because the caller appended
        // that exact string at offset 0 of this builder.
        addLink(link, start, end)
    }
}

private fun AnnotatedString.Builder.applyHighlightToMentions(
    fullString: String,
    highlightSpan: SpanStyle,
    mentions: List<Mention>,
    onMentionTap: (String) -> Unit
) {
    mentions.forEach { mention ->
        val searchString = "@" + mention.display_name
        // indexOf finds only the first occurrence, so a person mentioned twice gets a link on the
        // first @name only; a name that is absent gives -1 and is skipped.
        val startIndex = fullString.indexOf(searchString)
        val endIndex = startIndex + searchString.length
        if (startIndex > -1) {

            val clickableLink = LinkAnnotation.Clickable(
                tag = "mention",
                styles = TextLinkStyles(highlightSpan),
                linkInteractionListener = {
                    onMentionTap(mention.id)
                }
            )
            addLink(clickableLink, startIndex, endIndex)
        }
    }
}

fun buildAnnotatedPostBodyString(
    fullString: String,
    shouldShowMoreButton: Boolean,
    mentions: List<Mention>,
    ellipsisText: String,
    moreButtonText: String,
    onUrlTap: (String) -> Unit,
    onMentionTap: (String) -> Unit,
    onMoreTap: () -> Unit
) = try {
    buildAnnotatedString {
        val str = MentionUtils.formatUserMentionsV2(fullString, mentions)
        append(str)

        // Both helpers must run after append(str) and before anything else is appended, since they
        // add links at offsets within str.
        applyLinksToFormattedUrls(str, linkStyle, onUrlTap)

        applyHighlightToMentions(str, highlightSpan, mentions, onMentionTap)
        if (shouldShowMoreButton) {
            append(ellipsisText)
            append(" ")
            // Read after the ellipsis and space are appended; e.g. a 10-character body with
            // ellipsis "..." gives startIndex 14 and, for "more", endIndex 18.
            val startIndex = length
            val endIndex = startIndex + moreButtonText.length

            append(moreButtonText)
            val linkStyles = SpanStyle(color = FableColors.blue)
            val styles = TextLinkStyles(linkStyles)

            addLink(
                LinkAnnotation.Clickable(
                    tag = MORE_ANNOTATION_TAG,
                    styles = styles,
                    linkInteractionListener = {
                        onMoreTap()
                    }
                ),
                startIndex,
                endIndex
            )
        }
    }
} catch (e: IndexOutOfBoundsException) {
    // The fallback shows fullString itself, not the mention-formatted text, and has no URL,
    // mention or more links.
    FableLog.e("IndexOutOfBounds exception building annotated string", e, "buildAnnotatedPostBodyString", "fullString: $fullString mentions: $mentions")
    buildAnnotatedString {
        append(fullString)
    }
}
