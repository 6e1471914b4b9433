/*
 * Shows the user's finished review in a scrollable, centered column: header buttons, an optional
 * round profile picture, a heading, a read-only review card, a globe icon with a closing message,
 * and two buttons. Everything shown comes from the PreviewScreenState argument, and the only local
 * state is the scroll position. Every user action leaves through the single onEvent callback: the
 * main button sends PreviewScreenEvent.SaveAndShare, and the lower button sends ReviewEvent.Back.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.Book
import co.lanvizo.data.BookReview
import co.lanvizo.data.Emoji
import co.lanvizo.data.User
import co.lanvizo.ui.FableColors.Legacy
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.uiutils.reviews.BookReviewCard
import co.lanvizo.uiutils.reviews.BookReviewCardConfig
import co.lanvizo.uiutils.reviews.BookReviewCardState
import co.lanvizo.uiutils.reviews.ReviewEvent
import co.lanvizo.uiutils.reviews.tags

@Composable
fun PreviewScreen(
    state: PreviewScreenState,
    onEvent: (ReviewEvent) -> Unit,
) {
    // The verticalScroll modifier lets the column scroll when the content is taller than the
    // screen, and rememberScrollState keeps the offset across recompositions.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Legacy.White)
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The header gets the same onEvent callback, but its back control is hidden with showBack
        // = false, so Back on this screen comes from the bottom button.
        ReviewHeaderButtons(pageIndicator = "", modifier = Modifier.padding(bottom = 6.dp), showBack = false, onEvent = onEvent)

        // With a null profilePicture no image is composed and no space is reserved, so the heading
        // moves up to sit under the header.
        state.profilePicture?.let { profilePicture ->
            val context = LocalContext.current

            // Coil loads the image asynchronously and shows the placeholder drawable until it
            // arrives. Crop fills the Grid6 square, and the circle clip then rounds it.
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(profilePicture)
                    .placeholder(co.lanvizo.ui.R.drawable.ic_gr_bird)
                    .build(),
                contentDescription = stringResource(R.string.content_description_your_profile_picture),
                modifier = Modifier
                    .size(FableDimens.Grid6)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        }
        Text(
            text = stringResource(R.string.your_review),
            modifier = Modifier.padding(top = 12.dp, bottom = FableDimens.Grid4),
            style = FableTextStyles.SubHead.XL,
            color = Legacy.BlackSwan
        )
        // With a null review the card is skipped while the heading above it still shows. The card
        // uses the EndOfFlow config, and its events are dropped, so taps on it never reach
        // onEvent.
        state.review?.let { review ->
            BookReviewCard(
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.review_tags_page_gutter)),
                state = BookReviewCardState.from(review),
                tags = review.tags(),
                config = BookReviewCardConfig.EndOfFlow,
                onEvent = { /* intentionally blank */ },
            )
        }

        Row(
            modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is fixed at 18dp and tinted MediumDark to match the message text beside it.
            Icon(
                painter = painterResource(id = co.lanvizo.ui.R.drawable.public_globe),
                contentDescription = stringResource(id = co.lanvizo.ui.R.string.content_description_alert_icon),
                modifier = Modifier.size(18.dp),
                tint = Legacy.MediumDark,
            )
            Text(
                text = stringResource(id = R.string.preview_end_message),
                modifier = Modifier.padding(start = FableDimens.GridHalf),
                style = FableTextStyles.Body.S,
                color = Legacy.MediumDark,
            )
        }

        // The label is resolved from the state's text wrapper against the current resources. The
        // enabled flag comes straight from state, so the caller decides when saving is allowed.
        NextButton(
            modifier = Modifier.padding(top = FableDimens.Grid4),
            text = state.actionButtonText.asString(LocalContext.current.resources),
            onClick = { onEvent(PreviewScreenEvent.SaveAndShare) },
            enabled = state.actionButtonEnabled,
        )

        // This button is always enabled and only sends ReviewEvent.Back.
        SkipButton(onClick = { onEvent(ReviewEvent.Back) }, enabled = true, text = stringResource(R.string.back_action))
    }
}

/**
 * Design-time rendering with a sample review and a remote image; onEvent is a no-op, so the
 * buttons do nothing here.
 */
@Preview
@Composable
fun PreviewScreenPreview() {
    PreviewScreen(
        state = PreviewScreenState(
            review = BookReview(
                id = "1",
                user = User(),
                book = Book(id = "1", title = "1", background_color = "#251C50"),
                review = "This is a book review",
                rating = 4.5f,
                emoji_reaction = Emoji.BIG_SMILE,
                created_at = "",
                updated_at = ""
            ),
            profilePicture = "https://via.placeholder.com/50",
        ),
        onEvent = {},
    )
}
