/*
 * Renders a sharing settings block: a header, a switch bound to state.tweetProgress that reports
 * presses through onEvent, and, while the switch is on, an animated preview of the post text with
 * tappable links. getPreviewString picks the preview text from the state (finished, percent or
 * pages) and passes it to annotatePreviewString, which colors the handle and the hashtag and
 * attaches URL annotations that the ClickableText opens through the platform URI handler. When
 * sharing turns on, an effect waits and then scrolls the given ScrollState to its end so the newly
 * expanded preview is visible. The four preview functions at the end render fixed states for
 * tooling.
 */
package co.lanvizo.readingprogress.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Icon
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.UrlAnnotation
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.data.Author
import co.lanvizo.data.Book
import co.lanvizo.readingprogress.R
import co.lanvizo.readingprogress.ReadingProgressEvent
import co.lanvizo.readingprogress.ReadingProgressState
import co.lanvizo.readingprogress.ReadingProgressType
import co.lanvizo.readingprogress.SOCIAL_PREVIEW_SCROLL_DELAY
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import kotlinx.coroutines.delay
import timber.log.Timber

/**
 * scrollState must be the one driving the enclosing scrollable container; this composable only
 * reads its maxValue and scrolls it, and does not attach it to any layout itself.
 */
@Composable
internal fun SharingPreferences(
    state: ReadingProgressState,
    onEvent: (ReadingProgressEvent) -> Unit,
    scrollState: ScrollState
) {
    // Read here during composition, because composition locals can't be read inside the click
    // lambda that later opens the link.
    val uriHandler = LocalUriHandler.current
    Column(modifier = Modifier.padding(FableDimens.grid3)) {
        // The header is drawn in the dark grey at 40% alpha.
        Text(
            text = stringResource(R.string.sharing_preferences),
            color = FableColors.Legacy.greyDark.copy(alpha = 0.4f),
            style = FableTextStyles.Body.m
        )
        Row(
            modifier = Modifier.padding(top = FableDimens.grid1),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Color.Unspecified keeps the drawable's own colors instead of tinting it.
            Icon(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.ic_twitter_filled),
                contentDescription = stringResource(R.string.content_description_twitter_icon),
                modifier = Modifier.padding(FableDimens.grid1),
                tint = Color.Unspecified
            )
            Text(text = stringResource(R.string.tweet_progress))
            // weight(1f) takes all the remaining width, which pushes the switch to the row's end.
            Spacer(modifier = Modifier.weight(1f))
            // The switch is controlled: checked comes only from state, and the new value passed to
            // onCheckedChange is ignored, so the toggle moves only after the caller reacts to
            // TweetPress and supplies a new state.
            Switch(
                checked = state.tweetProgress,
                onCheckedChange = { onEvent(ReadingProgressEvent.TweetPress) },
                colors = SwitchDefaults.colors(
                    checkedThumbColor = FableColors.graphite,
                    uncheckedThumbColor = FableColors.pewterGreyLight
                )
            )
        }

        // Preview section
        AnimatedVisibility(visible = state.tweetProgress) {
            // height(IntrinsicSize.Min) sizes the row to its children's minimum intrinsic height,
            // which lets the fillMaxHeight accent bar below stretch to the text's height instead
            // of the whole available space. Background comes before padding so the rounded fill
            // also covers the padded area.
            Row(
                modifier = Modifier
                    .background(color = FableColors.Legacy.greyLight, shape = RoundedCornerShape(FableDimens.grid1))
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .wrapContentHeight()
                    .padding(FableDimens.grid2),
                verticalAlignment = Alignment.Top
            ) {
                // Built once per composition and reused by the click handler, so the offsets it
                // looks up match the annotations of the rendered text.
                val previewString = getPreviewString(state)
                Spacer(
                    modifier = Modifier
                        .fillMaxHeight()
                        .width(FableDimens.gridHalf)
                        .background(color = FableColors.Legacy.mediumLight)
                )
                // offset is the character index under the tap; only a tap inside an annotated span
                // finds a URL, and any other tap does nothing.
                ClickableText(
                    text = previewString,
                    modifier = Modifier.padding(start = FableDimens.grid1),
                    onClick = { offset ->
                        previewString.getUrlAnnotations(offset, offset).firstOrNull()?.let { annotation ->
                            uriHandler.openUri(annotation.item.url)
                        }
                    }
                )
            }
        }
    }
    // Scroll the scroll view to the end to ensure the preview is in view
    LaunchedEffect(key1 = state.tweetProgress) {
        // The effect restarts whenever tweetProgress changes, so switching off cancels a pending
        // scroll, and this return keeps the off case from scrolling at all.
        if (!state.tweetProgress) return@LaunchedEffect
        // The wait lets AnimatedVisibility expand the preview first; scrolling at once would
        // target the old maxValue from before the content grew.
        delay(SOCIAL_PREVIEW_SCROLL_DELAY)
        scrollState.animateScrollTo(scrollState.maxValue)
    }
}

@Composable
private fun getPreviewString(state: ReadingProgressState): AnnotatedString {
    // markedDone is tested first, so a finished book uses the finished template even when
    // lastUpdatedType is set; the Done preview has Percent(50) but shows the finished text. With
    // Percent(50) and not done, "50" becomes the first format argument, followed by the title and
    // the first author's name. A missing book or author, or a null percent or read value, becomes
    // an empty argument instead of failing.
    val previewString = when {
        // Book is finished
        state.markedDone -> stringResource(
            R.string.twitter_preview_body_finished,
            state.book?.title ?: "",
            state.book?.authors?.firstOrNull()?.name ?: ""
        )

        // Percent
        state.lastUpdatedType is ReadingProgressType.Percent ->
            stringResource(
                R.string.twitter_preview_body_percent,
                state.lastUpdatedType.percent?.toString() ?: "",
                state.book?.title ?: "",
                state.book?.authors?.firstOrNull()?.name ?: ""
            )

        // Pages
        state.lastUpdatedType is ReadingProgressType.Pages ->
            stringResource(
                R.string.twitter_preview_body_pages,
                state.lastUpdatedType.read?.toString() ?: "",
                state.book?.title ?: "",
                state.book?.authors?.firstOrNull()?.name ?: ""
            )

        // Shouldn't ever be the case
        else -> {
            // Reached only when the book isn't marked done and lastUpdatedType is neither Percent
            // nor Pages; the preview then shows empty text with no annotations.
            Timber.e("Failed to get social media preview string")
            ""
        }
    }
    return annotatePreviewString(previewString)
}

/**
 * For the handle and for the hashtag, adds a teal style and a URL annotation over exactly its
 * characters, from its start index to start plus the token's length; for example, a hashtag found
 * at index 40 spans 40 until 52, since the token is 12 characters long.
 */
private fun annotatePreviewString(previewText: String): AnnotatedString = buildAnnotatedString {
    // Add the full text
    append(previewText)

    // Annotate the app's Twitter handle
    val beginFable = previewText.indexOf("@GetFable")
    // indexOf returns -1 when the handle is absent, and this check skips styling in that case;
    // only the first occurrence is styled and linked.
    if (beginFable > 0) {
        addStyle(
            SpanStyle(color = FableColors.tealDark),
            beginFable,
            beginFable + "@GetFable".length
        )
        addUrlAnnotation(
            UrlAnnotation("https://social.example/brand"),
            beginFable,
            beginFable + "@GetFable".length
        )
    }

    // Annotate the hashtag with a link to the hashtag search
    val beginHashtag = previewText.indexOf("#ReadOnFable")
    // Guarding on contains keeps beginHashtag from being -1 when it is used as a range start; as
    // with the handle, only the first occurrence is styled and linked.
    if (previewText.contains("#ReadOnFable")) {
        addStyle(
            SpanStyle(color = FableColors.tealDark),
            beginHashtag,
            beginHashtag + "#ReadOnFable".length
        )
        addUrlAnnotation(
            UrlAnnotation("https://social.example/hashtag/brandtag"),
            beginHashtag,
            beginHashtag + "#ReadOnFable".length
        )
    }
}

/**
 * Not done, and lastUpdatedType is Pages(100, 500), so the pages template is used.
 */
@Preview(showBackground = true, name = "Social Media Preview - Pages")
@Composable
fun SharingPreferencesPagesPreview() {
    SharingPreferences(
        state = ReadingProgressState(
            book = Book(
                authors = listOf(Author("Book Author")),
                id = "1",
                isbn = "1",
                title = "Test Book Title"
            ),
            readingProgressOptions = listOf(
                ReadingProgressType.Pages(100, 500),
                ReadingProgressType.Percent()
            ),
            lastUpdatedType = ReadingProgressType.Pages(100, 500),
            tweetProgress = true
        ),
        onEvent = {},
        scrollState = ScrollState(0)
    )
}

@Preview(showBackground = true, name = "Social Media Preview - Percent")
@Composable
fun SharingPreferencesPercentPreview() {
    SharingPreferences(
        state = ReadingProgressState(
            book = Book(
                authors = listOf(Author("Book Author")),
                id = "1",
                isbn = "1",
                title = "Test Book Title"
            ),
            readingProgressOptions = listOf(
                ReadingProgressType.Pages(100, 500),
                ReadingProgressType.Percent()
            ),
            lastUpdatedType = ReadingProgressType.Percent(50),
            tweetProgress = true
        ),
        onEvent = {},
        scrollState = ScrollState(0)
    )
}

@Preview(showBackground = true, name = "Social Media Preview - Done")
@Composable
fun SharingPreferencesDonePreview() {
    SharingPreferences(
        state = ReadingProgressState(
            book = Book(
                authors = listOf(Author("Book Author")),
                id = "1",
                isbn = "1",
                title = "Test Book Title"
            ),
            readingProgressOptions = listOf(
                ReadingProgressType.Pages(100, 500),
                ReadingProgressType.Percent()
            ),
            lastUpdatedType = ReadingProgressType.Percent(50),
            markedDone = true,
            tweetProgress = true
        ),
        onEvent = {},
        scrollState = ScrollState(0)
    )
}

/**
 * With tweetProgress false, the AnimatedVisibility content stays hidden and the scroll effect
 * returns early, so only the header and the switch render, even though markedDone is true.
 */
@Preview(showBackground = true, name = "Social Media Preview - Hidden")
@Composable
fun SharingPreferencesHiddenPreview() {
    SharingPreferences(
        state = ReadingProgressState(
            book = Book(
                authors = listOf(Author("Book Author")),
                id = "1",
                isbn = "1",
                title = "Test Book Title"
            ),
            readingProgressOptions = listOf(
                ReadingProgressType.Pages(100, 500),
                ReadingProgressType.Percent()
            ),
            lastUpdatedType = ReadingProgressType.Percent(50),
            markedDone = true,
            tweetProgress = false
        ),
        onEvent = {},
        scrollState = ScrollState(0)
    )
}
