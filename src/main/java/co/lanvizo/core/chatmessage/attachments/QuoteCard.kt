/*
 * Draws a rounded quote card from a QuoteComposerState, with the background and accent colours
 * taken from the state's theme string. The card has three stacked parts: a header picked by the
 * quote parent's annotation type, auto-sized quote text, and a footer with the book title, author,
 * an optional logo and a cover image loaded through Coil. Two previews show the plain-quote case
 * and the tab-annotation case. The String.toColor extension maps highlight style keys to colours;
 * the highlight header uses it, and it throws for any key it does not list.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.unit.sp

import co.lanvizo.data.AnnotationSubType
import co.lanvizo.data.AnnotationType
import co.lanvizo.data.QuoteParent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.utils.isNotNullOrEmpty

import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import coil.transform.RoundedCornersTransformation

/**
 * Reads only from state and passes onEvent through to AutoSizeText, so this composable keeps no
 * state of its own and changes only when a new state arrives.
 */
@Composable
fun QuoteCard(
    state: QuoteComposerState,
    modifier: Modifier = Modifier,
    onEvent: (QuoteComposerEvent) -> Unit
) {
    // The background is painted with the rounded shape, so the card's corners follow the grid2
    // radius.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(
                color = getThemeColor(state.attachmentState.theme),
                shape = RoundedCornerShape(FableDimens.grid2)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Row(
            modifier = Modifier.padding(start = FableDimens.grid2, top = FableDimens.grid2),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A null quoteParent makes the subject null, so a plain quote with no parent falls
            // through to the else branch and shows the quotation-mark image.
            when (state.attachmentState.quoteParent?.type) {
                AnnotationType.HIGHLIGHT -> {
                    // A missing key falls back to the yellow highlight. A key that toColor does
                    // not know throws during composition. The "highlight-underline" and
                    // "highlight-hidden" keys give a transparent fill.
                    HighlightAttachmentIcon(
                        fillColor = state.attachmentState.key?.toColor ?: "highlight-yellow".toColor
                    )
                    Spacer(modifier = Modifier.width(FableDimens.grid1))
                    Text(
                        text = stringResource(id = co.lanvizo.core.chatmessage.R.string.highlight),
                        style = FableTextStyles.SubHead.XS,
                        color = FableColors.white
                    )
                }

                AnnotationType.ANNOTATION -> {
                    TabAttachmentIcon(
                        fillColor = state.attachmentState.key?.takeIf { it.isNotNullOrEmpty() }?.let {
                            Color(android.graphics.Color.parseColor(it))
                        } ?: FableColors.greenDark
                    )
                    Spacer(modifier = Modifier.width(FableDimens.grid1))
                    // A null heading shows the localized "tab" label instead.
                    Text(
                        text = state.attachmentState.heading
                            ?: stringResource(id = co.lanvizo.core.chatmessage.R.string.tab),
                        style = FableTextStyles.SubHead.XS,
                        color = FableColors.white
                    )
                }

                else -> {
                    // The image is tinted with the theme's secondary colour so the quote mark
                    // matches the card, and the top padding pushes it below the header row's own
                    // padding.
                    Image(
                        painterResource(id = R.drawable.ic_quote_martini_rond),
                        modifier = Modifier
                            .width(FableDimens.grid8)
                            .padding(top = FableDimens.grid2),
                        colorFilter = ColorFilter.tint(
                            getSecondaryColor(state.attachmentState.theme)
                        ),
                        contentDescription = stringResource(co.lanvizo.core.chatmessage.R.string.quotation_mark)
                    )
                }
            }
        }

        // The text size is kept between 12sp and 30sp over at most four lines. The full state and
        // onEvent are handed on, so this child decides the text and any events it emits.
        AutoSizeText(
            state = state,
            onEvent = onEvent,
            modifier = Modifier
                .wrapContentHeight(),
            color = FableColors.white,
            minTextSize = 12.sp,
            maxTextSize = 30.sp,
            maxLines = 4
        )

        // The fixed height of grid10 keeps the footer the same size whatever the title and author
        // lengths, which keeps the cover box lined up.
        Row(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2, start = FableDimens.grid2, end = FableDimens.grid2)
                .wrapContentWidth(Alignment.Start)
                .height(FableDimens.grid10),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // weight(1f) gives this column all the row width left after the cover box, so long
            // titles wrap or clip here and do not push the cover off the card.
            Column(
                modifier = Modifier
                    .wrapContentHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.Start
            ) {
                // A null title is drawn as an empty Text, so the column keeps the same slots
                // either way.
                Text(
                    state.attachmentState.bookTitle ?: "",
                    style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.Legacy.white)
                )
                // The author uses the theme's secondary colour at 70% alpha, so it reads as weaker
                // than the white title.
                Text(
                    state.attachmentState.bookAuthor ?: "",
                    style = FableTextStyles.Body.s.copy(color = getSecondaryColor(state.attachmentState.theme).copy(
                        alpha = 0.7f))
                )
                // The logo is added only when showLogo is true. When it is false, the footer shows
                // just the title and author.
                if (state.showLogo) {
                    Image(
                        painterResource(id = R.drawable.ic_fable_book_logo_splash),
                        modifier = Modifier
                            .padding(top = FableDimens.grid4)
                            .width(FableDimens.grid6)
                            .height(FableDimens.grid1),
                        contentDescription = stringResource(id = co.lanvizo.core.chatmessage.R.string.fable_logo),
                        colorFilter = ColorFilter.tint(Color.White)
                    )
                }
            }

            // The padding comes before the size modifiers, so the grid7pt5 square is the inner
            // area. The dark 30% backdrop is then grid1 wider on each side and grid1 taller at the
            // top, with no bottom padding.
            Box(
                modifier = Modifier
                    .background(
                        color = FableColors.black.copy(alpha = 0.3f),
                        shape = RoundedCornerShape(FableDimens.grid2)
                    )
                    .padding(start = FableDimens.grid1, top = FableDimens.grid1, end = FableDimens.grid1)
                    .height(FableDimens.grid7pt5)
                    .width(FableDimens.grid7pt5),
                contentAlignment = Alignment.BottomCenter
            ) {

                // align(Center) on the child overrides the box's BottomCenter content alignment
                // for this image.
                val imageModifier = Modifier
                    .height(FableDimens.grid7pt5)
                    .width(FableDimens.grid5)
                    .align(Alignment.Center)

                // Coil rounds the decoded bitmap's corners by 4 pixels, scales it to fit, and
                // shows the bird drawable until the load finishes.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(state.attachmentState.bookImageUrl)
                        .transformations(
                            RoundedCornersTransformation(4f)
                        )
                        .scale(Scale.FIT)
                        .placeholder(R.drawable.ic_gr_bird)
                        .build(),
                    contentScale = ContentScale.FillHeight,
                    contentDescription = stringResource(co.lanvizo.core.chatmessage.R.string.book_image),
                    modifier = imageModifier
                )
            }
        }
    }
}

@Preview
@Composable
fun QuoteCardPreview() {
    // A null quoteParent sends the header to the else branch, so this preview shows the
    // quotation-mark layout.
    val state = QuoteAttachmentState(
        id = "id",
        theme = "theme7",
        text = "Lorem ipsum quia dolor sit amet.",
        bookTitle = "Fantastic Book Title",
        bookAuthor = "Cool Author",
        bookImageUrl = "",
        quoteParent = null,
        true
    )
    // showLogo is false here, so the footer logo is left out of the preview.
    QuoteCard(
        state = QuoteComposerState(
            false,
            "https://picsum.photos/300/300",
            attachmentState = state,
            showLogo = false,
            themes = QuoteTheme.quoteThemes
        ),
        onEvent = {}
    )
}

@Preview
@Composable
fun QuoteCardTabPreview() {
    // The ANNOTATION parent type sends the header to the tab branch, so this preview shows the tab
    // icon and the heading or tab label.
    val state = QuoteAttachmentState(
        id = "id",
        theme = "theme9",
        text = "Lorem ipsum quia dolor sit amet.",
        bookTitle = "Fantastic Book Title",
        bookAuthor = "Cool Author",
        bookImageUrl = "",
        quoteParent = QuoteParent(
            type = AnnotationType.ANNOTATION,
            sub_type = AnnotationSubType.TAB.value
        ),
        true
    )
    QuoteCard(
        state = QuoteComposerState(
            false,
            "https://picsum.photos/300/300",
            attachmentState = state,
            showLogo = false,
            themes = QuoteTheme.quoteThemes
        ),
        onEvent = {}
    )
}

/**
 * Each listed highlight key maps to a fixed palette colour; underline and hidden map to
 * transparent. Any other string calls error, which throws IllegalStateException with the key in
 * the message, so callers must pass one of the six keys.
 */
val String.toColor: Color
    get() = when (this) {
        "highlight-underline" -> FableColors.transparent
        "highlight-blue" -> FableColors.Legacy.highlightBlue
        "highlight-pink" -> FableColors.Legacy.highlightPink
        "highlight-hidden" -> FableColors.transparent
        "highlight-yellow" -> FableColors.Legacy.highlightYellow
        "highlight-green" -> FableColors.Legacy.highlightGreen
        else -> error("style not implemented: '$this'")
    }
