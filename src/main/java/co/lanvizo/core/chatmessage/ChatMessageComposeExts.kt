/*
 * Turns chat message text into AnnotatedStrings for display. The text is first passed through
 * MentionUtils formatting, and then styles and links are laid over index ranges of that formatted
 * text. Every offset comes from searching the formatted string, so offsets stay valid only because
 * each builder appends exactly that string before annotating. The ChatMessage builder adds a dark
 * base colour, clickable URLs, clickable user mentions and, when has_special_mention is set,
 * highlighted @club, @moderator and @coach tokens. toMentionsAnnotatedString returns highlight
 * ranges with no links.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.util.PatternsCompat
import co.lanvizo.common.utils.MentionUtils
import co.lanvizo.data.ChatMessage
import co.lanvizo.data.Mention
import co.lanvizo.data.ModeratorType
import co.lanvizo.ui.FableColors

@Composable
fun ChatMessage.toMentionsAnnotatedString(
    clubModType: ModeratorType
): AnnotatedString {
    // text!! throws when the message has no text. buildAnnotatedChatMessageText instead falls back
    // to an empty string.
    val formattedStr = MentionUtils.formatMentionsV2(text!!, this, clubModType)

    val highlightSpan = SpanStyle(
        color = FableColors.Legacy.fableBlue,
        background = FableColors.Legacy.highlightContainerBlue
    )
    // Each mention highlights only its first occurrence, because indexOf searches from 0. For
    // example, two "@Ann" in the text give a single range at the first one.
    val ranges = buildList {
        mentions.forEach {
            val userStr = "@${it.display_name}"
            val startIndex = formattedStr.indexOf(userStr)
            val endIndex = startIndex + userStr.length
            // A name missing from the formatted text gives -1 and is skipped, so no range ever
            // starts at -1.
            if (startIndex > -1) add(AnnotatedString.Range(highlightSpan, startIndex, endIndex))
        }

        if (has_special_mention) {
            addAnnotatedStringForSearchString(
                searchString = "@club",
                convertedString = formattedStr,
                highlightSpan,
            )
            addAnnotatedStringForSearchString(
                searchString = "@moderator",
                convertedString = formattedStr,
                highlightSpan,
            )
            addAnnotatedStringForSearchString(
                searchString = "@coach",
                convertedString = formattedStr,
                highlightSpan,
            )
        }
    }
    return AnnotatedString(formattedStr, ranges)
}

@Composable
fun ChatMessage.buildAnnotatedChatMessageText(
    clubModType: ModeratorType,
    onUrlTap: (String) -> Unit,
    onMentionTap: (String) -> Unit,
): AnnotatedString {
    // Null text becomes an empty string, so every style below spans 0 to 0.
    val rawText = text ?: ""
    val convertedString = MentionUtils.formatMentionsV2(rawText, this, clubModType)
    val builder = AnnotatedString.Builder().apply {
        append(convertedString)

        val length = convertedString.length
        // The base colour covers the whole text, and link and highlight spans are added over it
        // for their own ranges.
        applyDefaultStyle(length)
        processUrls(convertedString, onUrlTap)
        val highlightSpan = SpanStyle(
            color = FableColors.Legacy.fableBlue,
            background = FableColors.Legacy.highlightContainerBlue
        )
        applyHighlightToMentions(convertedString, highlightSpan, mentions, onMentionTap)
        if (has_special_mention) {
            addAnnotatedStringForSearchString(convertedString, "@club", highlightSpan)
            addAnnotatedStringForSearchString(convertedString, "@moderator", highlightSpan)
            addAnnotatedStringForSearchString(convertedString, "@coach", highlightSpan)
        }
    }
    return builder.toAnnotatedString()
}

@Composable
fun String.buildAnnotatedChatMessageText(
    mentions: List<Mention>,
    onUrlTap: (String) -> Unit,
    onMentionTap: (String) -> Unit,
    formatMentions: Boolean = true,
): AnnotatedString {
    // This overload formats with formatUserMentionsV2 and no moderator type, and it never
    // highlights the special tokens.
    val convertedString = MentionUtils.formatUserMentionsV2(this, mentions)
    val builder = AnnotatedString.Builder().apply {
        append(convertedString)

        applyDefaultStyle(convertedString.length)
        processUrls(convertedString, onUrlTap)
        // With formatMentions false, mention names stay plain text with no link, but URLs are
        // still linked.
        if (formatMentions) {
            val highlightSpan = SpanStyle(
                color = FableColors.Legacy.fableBlue,
                background = FableColors.Legacy.highlightContainerBlue
            )
            applyHighlightToMentions(convertedString, highlightSpan, mentions, onMentionTap)
        }
    }
    return builder.toAnnotatedString()
}

private fun AnnotatedString.Builder.applyDefaultStyle(length: Int) {
    addStyle(
        style = SpanStyle(color = FableColors.Legacy.fullDark),
        start = 0,
        end = length
    )
}

private val urlSchemes = listOf("http://", "https://")

private fun AnnotatedString.Builder.processUrls(
    convertedString: String,
    onUrlTap: (String) -> Unit,
) {
    val matcher = PatternsCompat.AUTOLINK_WEB_URL.matcher(convertedString)
    while (matcher.find()) {
        val matchStart = matcher.start()
        val matchEnd = matcher.end()
        val value = requireNotNull(matcher.group(0))
        val url = if (urlSchemes.none { value.startsWith(it) }) {
            urlSchemes.first() + value    //adding scheme if missing in value
        } else value
        this@processUrls.addLink(
            clickable = LinkAnnotation.Clickable(
                tag = "URL",
                styles = TextLinkStyles(
                    SpanStyle(
                        color = FableColors.Legacy.fableBlue,
                        textDecoration = TextDecoration.Underline
                    )
                ),
                linkInteractionListener = { onUrlTap(url) }
            ),
            start = matchStart,
            end = matchEnd
        )
    }
}

private fun AnnotatedString.Builder.applyHighlightToMentions(
    fullString: String,
    highlightSpan: SpanStyle,
    mentions: List<Mention>,
    onMentionTap: (String) -> Unit,
) {
    // Only the first occurrence of each display name becomes a link. A tap passes mention.id, not
    // the name.
    mentions.forEach { mention ->
        val formattedMention = "@${mention.display_name}"
        val mStart = fullString.indexOf(formattedMention)
        val mEnd = mStart + formattedMention.length
        if (mStart > -1) {
            this.addLink(
                clickable = LinkAnnotation.Clickable(
                    tag = "mention",
                    styles = TextLinkStyles(highlightSpan),
                    linkInteractionListener = { onMentionTap(mention.id) }
                ),
                start = mStart,
                end = mEnd
            )
        }
    }
}

private fun AnnotatedString.Builder.addAnnotatedStringForSearchString(
    convertedString: String,
    searchString: String,
    highlightSpan: SpanStyle,
) {
    var currStart = 0
    while (currStart != -1) {
        val specialStartIndex = convertedString.indexOf(searchString, currStart)
        val specialEndIndex = specialStartIndex + searchString.length
        if (specialStartIndex != -1) {
            this.addStyle(
                style = highlightSpan,
                start = specialStartIndex,
                end = specialEndIndex
            )
        }
        // Resuming at the match end keeps the loop moving. In "@club @club", matches at 0 and 6
        // are styled, then the search from 11 returns -1 and stops the loop.
        currStart = if (specialStartIndex != -1) specialEndIndex else -1
    }
}

/**
 * Runs the same scan but collects Range objects. The list receiver picks this overload inside
 * buildList in toMentionsAnnotatedString.
 */
@Composable
private fun MutableList<AnnotatedString.Range<SpanStyle>>.addAnnotatedStringForSearchString(
    searchString: String,
    convertedString: String,
    highlightSpan: SpanStyle,
) {
    var currStart = 0
    while (currStart != -1) {
        val specialStartIndex = convertedString.indexOf(searchString, currStart)
        val specialEndIndex = specialStartIndex + searchString.length
        if (specialStartIndex != -1) {
            add(AnnotatedString.Range(highlightSpan, specialStartIndex, specialEndIndex))
        }
        currStart = if (specialStartIndex != -1) specialEndIndex else -1
    }
}
