/*
 * Draws a chat quote card on a rounded background coloured by the theme. The card holds a top row,
 * the quote text, and a book row with title, author and cover. The top row picks its icon and
 * label from the quote parent's annotation type and the colour key, and shows a share button when
 * the state asks for it. Text over the limit is cut and passed through an ellipsis format string
 * before display. Card and cover clicks are added through appendIf, keyed on whether each callback
 * was given.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.chatmessage.R
import co.lanvizo.data.AnnotationSubType
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.QuoteParent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.utils.isNotNullOrEmpty
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation

/**
 * Text over 325 characters is cut to its first 324, and that prefix goes into the ellipsis format
 * string.
 */
object QuoteAttachment {
    const val QUOTE_TEXT_LIMIT = 325
    const val QUOTE_TEXT_LIMIT_WITH_ELLIPSIS = 324
}

@Composable
internal fun QuoteAttachment(
    state: QuoteAttachmentState,
    modifier: Modifier,
    onShareClick: () -> Unit,
    onClick: (() -> Unit)? = null,
    onBookClick: (() -> Unit)? = null,
) {
    // The theme colour paints both the card and the text's own background, so the text span blends
    // with the card.
    val background: Color = getThemeColor(state.theme)
    val baseModifier: Modifier = modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .background(background, RoundedCornerShape(FableDimens.grid2))

    // The clickable goes through appendIf, keyed on onClick being non-null. The safe call is still
    // needed because the captured lambda has a nullable type.
    val clickableModifier: Modifier = baseModifier.appendIf(onClick != null) {
        clickable {
            onClick?.invoke()
        }
    }

    Column(
        modifier = clickableModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Padding is set on start and top only. The text below adds its own grid2 padding on all
        // sides.
        QuoteAttachmentTopSection(
            state,
            modifier = Modifier.padding(
                start = FableDimens.grid2,
                top = FableDimens.grid2
            ),
            onShareClick = onShareClick
        )
        // Example: the 350-character preview text is over 325, so characters 0 to 323 are passed
        // to ellipsized_text. Text of exactly 325 characters is shown whole.
        val displayedText = if (state.text.length > QuoteAttachment.QUOTE_TEXT_LIMIT) {
            stringResource(
                id = co.lanvizo.ui.R.string.ellipsized_text, state.text.substring(
                    startIndex = 0,
                    endIndex = QuoteAttachment.QUOTE_TEXT_LIMIT_WITH_ELLIPSIS
                )
            )
        } else {
            state.text
        }
        // The grid15 minimum height stops short quotes from collapsing the card.
        Text(
            text = displayedText,
            modifier = Modifier
                .padding(FableDimens.grid2)
                .fillMaxWidth()
                .wrapContentHeight()
                .defaultMinSize(minHeight = FableDimens.grid15),
            style = FableTextStyles.Headers.XS.copy(
                color = FableColors.white,
                background = background
            )
        )

        // The card's onClick is not passed down here. Only onBookClick reaches the cover.
        BookInfoSection(state, onBookClick)
    }
}

/**
 * Top row: an icon and label chosen by the annotation type, then an optional share button at the
 * end.
 */
@Composable
private fun QuoteAttachmentTopSection(
    state: QuoteAttachmentState,
    modifier: Modifier = Modifier,
    onShareClick: () -> Unit
) {
    Row(
        modifier = modifier, horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null quote parent, or any other type, falls to the generic quotation-mark icon, tinted
        // with the theme's secondary colour.
        when (state.quoteParent?.type) {
            AnnotationType.HIGHLIGHT -> {
                // A highlight key such as highlight-blue is mapped to a colour. A null key falls
                // back to greenDark.
                val color = state.key?.let {
                    getColorFromHighlightStyle(it)
                } ?: FableColors.greenDark
                HighlightAttachmentIcon(fillColor = color)
                Spacer(modifier = Modifier.width(FableDimens.grid1))
                Text(
                    text = stringResource(R.string.highlight),
                    color = FableColors.white,
                    style = FableTextStyles.SubHead.XS
                )
            }

            AnnotationType.ANNOTATION -> {
                // For annotations, the key is a colour string such as #abcdef, read by parseColor.
                // A null or empty key uses greenDark, and a string parseColor cannot read throws
                // IllegalArgumentException.
                val tabColor = state.key.takeIf { it.isNotNullOrEmpty() }?.let {
                    Color(android.graphics.Color.parseColor(it))
                } ?: FableColors.greenDark
                TabAttachmentIcon(fillColor = tabColor)
                Spacer(modifier = Modifier.width(FableDimens.grid1))
                // The annotation's heading is used as the label when present; otherwise the
                // generic tab string is shown.
                Text(
                    text = state.heading ?: stringResource(R.string.tab),
                    color = FableColors.white,
                    style = FableTextStyles.SubHead.XS,
                )
            }

            else -> {
                Image(
                    painter = painterResource(co.lanvizo.ui.R.drawable.ic_quote_martini_rond),
                    contentDescription = stringResource(R.string.quotation_mark),
                    colorFilter = ColorFilter.tint(getSecondaryColor(state.theme))
                )
            }
        }
        // The box fills the remaining row width with top-end alignment. This pushes the icon to
        // the right edge and makes that whole stretch tappable.
        if (state.shouldShowShareButton) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .clickable {
                    onShareClick()
                }, contentAlignment = Alignment.TopEnd) {
                Image(
                    painter = painterResource(co.lanvizo.ui.R.drawable.ic_share),
                    contentDescription = stringResource(co.lanvizo.ui.R.string.share),
                    modifier = Modifier.width(FableDimens.grid8),
                    colorFilter = ColorFilter.tint(FableColors.Legacy.white),
                )
            }
        }
    }
}

/**
 * Bottom row with a fixed grid10 height: title and author on the left, cover thumbnail on the
 * right.
 */
@Composable
private fun BookInfoSection(
    state: QuoteAttachmentState, onBookClick: (() -> Unit)?
) {
    Row(
        modifier = Modifier
            .padding(
                start = FableDimens.grid2,
                end = FableDimens.grid2,
                bottom = FableDimens.grid2
            )
            .wrapContentWidth(Alignment.Start)
            .height(FableDimens.grid10),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // weight(1f) gives the text column all the width left after the cover box.
        Column(
            modifier = Modifier
                .fillMaxHeight()
                .wrapContentWidth(Alignment.Start)
                .weight(1f),
            verticalArrangement = Arrangement.Bottom,
            horizontalAlignment = Alignment.Start
        ) {
            // A missing title or author is shown as empty text, so the line is kept rather than
            // removed.
            Text(
                text = state.bookTitle ?: "",
                style = FableTextStyles.SubHead.XS.copy(color = FableColors.Legacy.white)
            )
            Text(
                text = state.bookAuthor ?: "",
                style = FableTextStyles.Body.s.copy(color = getSecondaryColor(state.theme))
            )
            // MessageAttachment passes showLogo false, so chat hides the logo, though the state
            // defaults it to true.
            if (state.showLogo) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomStart
                ) {
                    Image(
                        painter = painterResource(co.lanvizo.ui.R.drawable.ic_fable_book_logo_splash),
                        contentDescription = stringResource(R.string.fable_logo),
                        modifier = Modifier
                            .padding(
                                top = FableDimens.grid4
                            )
                            .width(FableDimens.grid6)
                            .height(FableDimens.grid1),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }
        }
        // Cover box: a translucent black rounded square of grid7pt5, made clickable through
        // appendIf when onBookClick is given.
        Box(
            modifier = Modifier
                .background(
                    FableColors.black.copy(alpha = 0.3f),
                    shape = RoundedCornerShape(FableDimens.grid2)
                )
                .padding(
                    start = FableDimens.grid1,
                    top = FableDimens.grid1,
                    end = FableDimens.grid1
                )
                .height(FableDimens.grid7pt5)
                .width(FableDimens.grid7pt5)
                .appendIf(onBookClick != null) {
                    clickable {
                        onBookClick?.invoke()
                    }
                },
            contentAlignment = Alignment.BottomCenter
        ) {
            // The cover loads asynchronously with rounded corners, showing the placeholder
            // drawable until loading finishes.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(state.bookImageUrl)
                    .transformations(RoundedCornersTransformation(4f))
                    .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
                    .build(),
                contentDescription = stringResource(R.string.fable_logo),
                modifier = Modifier
                    .height(FableDimens.grid7pt5)
                    .width(FableDimens.grid5)
                    .align(Alignment.Center),
                contentScale = ContentScale.FillHeight
            )
        }
    }

}


/**
 * Preview of short highlight text with a blue highlight key; the share button comes from the state
 * default.
 */
@Preview
@Composable
fun QuoteAttachmentSmallTextPreview() {
    QuoteAttachment(
        state = QuoteAttachmentState(
            id = "id",
            theme = "theme10",
            text = "Lorem ipsum quia dolor sit amet.",
            bookTitle = "",
            bookAuthor = "",
            bookImageUrl = "",
            quoteParent = QuoteParent(
                type = AnnotationType.HIGHLIGHT
            ),
            key = "highlight-blue",
        ),
        modifier = Modifier,
        onShareClick = { },
        onClick = { },
    )
}

/**
 * Same short highlight as above, with the share button set explicitly and a yellow key.
 */
@Preview
@Composable
fun QuoteAttachmentSmallTextPreviewShowShareButton() {
    QuoteAttachment(
        state = QuoteAttachmentState(
            id = "id",
            theme = "theme8",
            text = "Lorem ipsum quia dolor sit amet.",
            bookTitle = "",
            bookAuthor = "",
            bookImageUrl = "",
            quoteParent = QuoteParent(
                type = AnnotationType.HIGHLIGHT
            ),
            shouldShowShareButton = true,
            key = "highlight-yellow",
        ),
        modifier = Modifier,
        onShareClick = { },
        onClick = { },
    )
}

/**
 * Over-limit preview: the 350 characters get cut, the annotation branch reads #abcdef, and Heading
 * is shown as the label.
 */
@Preview
@Composable
fun QuoteAttachmentMaxTextPreview() {
    //350 char
    val text350Char = stringResource(co.lanvizo.ui.R.string.lorem_ipsum_350_char)
    QuoteAttachment(
        state = QuoteAttachmentState(
            id = "id", theme = "theme9", text = text350Char,
            bookTitle = "This is a book title",
            bookAuthor = "Some book author!",
            bookImageUrl = "",
            quoteParent = QuoteParent(
                type = AnnotationType.ANNOTATION,
                sub_type = AnnotationSubType.TAB.value
            ),
            showLogo = false,
            key = "#abcdef",
            heading = "Heading",
        ),
        modifier = Modifier,
        onShareClick = { },
        onClick = { },
    )
}
