/*
 * Renders a feed post's content inside a spoiler box: optional body text, then an optional image,
 * then each quote in list order. Taps on links, mentions, the more control, the image, books and
 * quotes are turned into HomeFeedItemEvent values and sent through the single onEvent callback, so
 * the caller decides what each tap does. The body is built once into an annotated string, cached
 * per body and mentions, and passed with the raw inputs to PostBodyTextContent for display. The
 * four previews call PostBody with sample data to show the plain, image and spoiler layouts.
 */
package co.lanvizo.feeds.home.post

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.data.ImageSize
import co.lanvizo.data.Mention
import co.lanvizo.data.Quote
import co.lanvizo.feeds.R
import co.lanvizo.feeds.home.item.HomeFeedItemEvent
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.views.SpoilerTextBox
import co.lanvizo.utils.isNotNullOrEmpty

/**
 * isSpoiler is nullable and goes straight to SpoilerTextBox as showOverlay. onTextTap is the only
 * tap handler that does not go through onEvent.
 */
@Composable
fun PostBody(
    postId: String?,
    body: String?,
    isSpoiler: Boolean?,
    imageUrl: String?,
    imageSize: ImageSize?,
    quotes: List<Quote>,
    onEvent: (event: HomeFeedItemEvent) -> Unit,
    modifier: Modifier = Modifier,
    mentions: List<Mention> = emptyList(),
    contentScale: ContentScale? = null,
    maxLines: Int = Integer.MAX_VALUE,
    onTextTap: (() -> Unit)? = null
) {
    // stringResource is composable, so both strings are read here in the composition; the
    // non-composable remember block below then captures them.
    val ellipsisText = stringResource(R.string.post_truncation_ellipsis)
    val moreButtonText = stringResource(R.string.post_truncation_more_text)
    // A null postId is sent as an empty string in the URL event, so OnUrlClicked always gets a
    // non-null id.
    val onUrlTap = { url: String -> onEvent(HomeFeedItemEvent.OnUrlClicked(url, postId ?: "")) }
    val onMentionTap = { mention: String -> onEvent(HomeFeedItemEvent.OnMentionClicked(mention)) }
    val onMoreTap = { onEvent(HomeFeedItemEvent.OnPostClick) }
    val onSpoilerShown = { onEvent(HomeFeedItemEvent.OnItemSpoilerShown) }

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        SpoilerTextBox(showOverlay = isSpoiler, onSpoilerVisible = onSpoilerShown, modifier = Modifier.fillMaxWidth()) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // body!! inside the remember block relies on this check to rule out null.
                if (body.isNotNullOrEmpty()) {
                    // remember is keyed on body and mentions, so this string is rebuilt when either
                    // changes on a later recomposition.
                    val string = remember(body, mentions) {
                        val builder = AnnotatedString.Builder()

                        // shouldShowMoreButton is false, so the cached string holds the full body
                        // with no more control; the truncation texts and the raw body are also
                        // passed to PostBodyTextContent.
                        builder.append(
                            buildAnnotatedPostBodyString(
                                fullString = body!!,
                                shouldShowMoreButton = false,
                                mentions = mentions,
                                ellipsisText = ellipsisText,
                                moreButtonText = moreButtonText,
                                onUrlTap = onUrlTap,
                                onMentionTap = onMentionTap,
                                onMoreTap = onMoreTap
                            )
                        )

                        // The cached value is a MutableState wrapping the AnnotatedString, so
                        // PostBodyTextContent receives a state holder rather than a plain string.
                        mutableStateOf(builder.toAnnotatedString())
                    }

                    Box(contentAlignment = Alignment.TopStart) {
                        // SelectionContainer lets the user select and copy the body text.
                        SelectionContainer {
                            PostBodyTextContent(
                                onTextTap,
                                maxLines,
                                string,
                                body,
                                moreButtonText,
                                ellipsisText,
                                mentions,
                                onUrlTap,
                                onMentionTap,
                                onMoreTap
                            )
                        }
                    }
                }

                // Only null skips the image. An empty URL still composes PostImage, as the image
                // preview does with "".
                if (imageUrl != null) {
                    // A tap sends the same URL that is being displayed in OnImageClick.
                    PostImage(
                        modifier = Modifier.clickable { onEvent(HomeFeedItemEvent.OnImageClick(imageUrl)) },
                        image = imageUrl,
                        size = imageSize,
                        scale = contentScale
                    )
                }

                // Every quote, not just the first, gets grid1pt5 top padding, and only when there
                // is body text. For example, a post with no body and two quotes stacks them with
                // no added top gap.
                quotes.forEach { quote ->
                    PostQuote(
                        modifier = Modifier.appendIf(body.isNotNullOrEmpty()) { padding(top = FableDimens.grid1pt5) },
                        quote = quote,
                        onBookTap = { bookId -> onEvent(HomeFeedItemEvent.OnBookClick(bookId)) },
                        onQuoteTap = { quoteId -> onEvent(HomeFeedItemEvent.OnQuoteClick(quoteId)) }
                    )
                }
            }
        }
    }
}

/**
 * The previews use no-op onEvent handlers and fixed sample text, so their taps do nothing.
 */
@Preview
@Composable
fun PostBodyPreview() {
    PostBody(
        postId = "asdf",
        body = "The Open Shelf Reading Circle is reading a dazzling debut novel this month. \r\n\r\nBookTok creator Reads.by.Sam founded the Open Shelf Reading Circle to uplift marginalized voices.  She also launched a \"Reading Across Asia\" challenge this year, and nearly 250 readers have already collected more than 700 books from authors around the world.",
        isSpoiler = false,
        imageUrl = null,
        imageSize = null,
        quotes = listOf(
            Quote(
                id = "",
                book = Book(
                    authors = listOf(Author(name = "Test Book Author")),
                    id = "",
                    isbn = "",
                    title = "Test Book Title"
                ),
                text = "Test Quote Text",
                theme = "theme10"
            )
        ),
        onEvent = {}
    )
}

@Preview
@Composable
fun PostBodyImagePreview() {
    // An empty imageUrl takes the image branch without loading a real picture.
    PostBody(
        postId = "asdf",
        body = "The Open Shelf Reading Circle is reading a dazzling debut novel this month. \r\n\r\nBookTok creator Reads.by.Sam founded the Open Shelf Reading Circle to uplift marginalized voices.  She also launched a \"Reading Across Asia\" challenge this year, and nearly 250 readers have already collected more than 700 books from authors around the world.",
        isSpoiler = false,
        imageUrl = "",
        imageSize = null,
        quotes = emptyList(),
        onEvent = {}
    )
}

@Preview
@Composable
fun PostBodySpoilerPreview() {
    // With isSpoiler true, SpoilerTextBox gets an overlay request over the long body.
    PostBody(
        postId = "asdf",
        body = "The Open Shelf Reading Circle is reading a dazzling debut novel this month. \r\n\r\nBookTok creator Reads.by.Sam founded the Open Shelf Reading Circle to uplift marginalized voices.  She also launched a \"Reading Across Asia\" challenge this year, and nearly 250 readers have already collected more than 700 books from authors around the world.",
        isSpoiler = true,
        imageUrl = null,
        imageSize = null,
        quotes = emptyList(),
        onEvent = {}
    )
}

@Preview
@Composable
fun PostBodySpoilerShortPreview() {
    // A one-sentence body under a spoiler shows the overlay on short content.
    PostBody(
        postId = "asdf",
        body = "The Open Shelf Reading Circle is reading.",
        isSpoiler = true,
        imageUrl = null,
        imageSize = null,
        quotes = emptyList(),
        onEvent = {}
    )
}
