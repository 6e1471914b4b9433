/*
 * Renders one book review as a compact card: a header, then a rounded panel holding the star
 * rating, height-capped review text inside a spoiler box, an optional tag row and an optional club
 * pill, then a like/comment/share row, with an optional emoji reaction image over the top-right
 * corner. Each user action becomes a CompactReviewEvent carrying the review or club id and goes to
 * the single onEvent callback. The one flag this function remembers records whether the review
 * text overflowed. The text's layout callback writes that flag, and the next recomposition reads
 * it to turn on tap-to-open and the bottom fade.
 */
package co.lanvizo.reviews.compact

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import co.lanvizo.data.BookReview
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.ui.testBookReview
import co.lanvizo.ui.views.ColorableStarRow
import co.lanvizo.ui.views.ColorableTagRow
import co.lanvizo.ui.views.LikeCommentShareEvent
import co.lanvizo.ui.views.LikeCommentShareRow
import co.lanvizo.ui.views.LikeCommentShareState
import co.lanvizo.ui.views.SpoilerTextBox
import co.lanvizo.uiutils.contentDescription
import co.lanvizo.uiutils.resource
import co.lanvizo.uiutils.reviews.spiceLevel

@Composable
fun CompactReviewCard(
    review: BookReview,
    onEvent: (CompactReviewEvent) -> Unit,
) {
    // The outer Box exists so the emoji image declared after the Column can be aligned and offset
    // on top of it.
    Box {
        Column {
            CompactReviewHeader(
                review,
                onEvent,
            )

            Spacer(Modifier.height(FableDimens.grid3Quarters))

            Box(
                Modifier
                    .background(FableColors.pearlUltraLight, RoundedCornerShape(FableDimens.grid2))
                    .fillMaxWidth()
            ) {
                Column(
                    Modifier.padding(
                        start = FableDimens.grid2,
                        top = 14.dp,
                        end = FableDimens.grid2,
                        bottom = FableDimens.grid2pt5
                    )
                ) {
                    ColorableStarRow(
                        rating = review.rating,
                        color = FableColors.graphite,
                        modifier = Modifier.wrapContentSize()
                    )

                    // Starts false, so the first composition has neither click nor fade.
                    // onTextLayout flips it once the capped height clips the text, and that
                    // triggers a recomposition which adds both.
                    var textOverflow by remember { mutableStateOf(false) }
                    // A null contains_spoilers is treated as no spoilers. The heightIn cap of
                    // grid25 is what makes long text overflow at all.
                    SpoilerTextBox(
                        showOverlay = review.contains_spoilers ?: false,
                        onSpoilerVisible = { /* do nothing */ },
                        modifier = Modifier
                            .fillMaxWidth()
                            .heightIn(max = FableDimens.grid25)
                            .appendIf(textOverflow) {
                                // This is attached only while textOverflow is true, so only
                                // clipped reviews open the full view when tapped.
                                clickable { onEvent(CompactReviewEvent.OpenFullReviewView(review)) }
                            },
                        backgroundColor = FableColors.Legacy.greyLight
                    ) {
                        // A null review body renders as an empty string, which never overflows and
                        // so never becomes clickable.
                        Text(
                            text = review.review ?: "",
                            modifier = Modifier.padding(vertical = FableDimens.grid2),
                            color = FableColors.Legacy.blackSwan,
                            overflow = TextOverflow.Ellipsis,
                            onTextLayout = { textOverflow = it.hasVisualOverflow },
                            style = FableTextStyles.Body.m,
                        )


                        // The fade is drawn only for overflowing text that is not flagged as a
                        // spoiler, because the spoiler overlay already covers it. A null flag
                        // counts as not a spoiler, matching the overlay's default. The stops run
                        // from transparent at the top, to 17% alpha at 36% of the height, to the
                        // solid panel colour from 82% down, so the clipped bottom blends into the
                        // pearlUltraLight panel.
                        if (textOverflow && review.contains_spoilers != true) {
                            Box(
                                Modifier
                                    .matchParentSize()
                                    .background(
                                        Brush.verticalGradient(
                                            0f to FableColors.transparent,
                                            0.36f to FableColors.pearlUltraLight.copy(
                                                alpha = 0.17f
                                            ),
                                            0.82f to FableColors.pearlUltraLight
                                        )
                                    )
                            )
                        }
                    }

                    // The row appears if there is at least one attribute or a spice level is set.
                    // Tag names are sorted with natural String order for a stable display, e.g.
                    // ["Sad", "Funny"] becomes ["Funny", "Sad"].
                    if (review.attributes.isNotEmpty() || review.spicy_level != null) {
                        ColorableTagRow(
                            level = review.spiceLevel(),
                            tags = review.attributes.map { it.name }.sorted(),
                            tagColor = FableColors.white50alpha,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(bottom = FableDimens.grid1),
                            textColor = FableColors.graphiteLight,
                        )
                    }

                    // The pill is shown only when the review belongs to a club, and tapping it
                    // sends just the club id.
                    review.club?.let { club ->
                        ClubPill(
                            clubTitle = club.title,
                            onClick = {
                                onEvent(CompactReviewEvent.ClubTap(club.id))
                            }
                        )
                    }
                }
            }

            Spacer(Modifier.height(FableDimens.grid1))

            // Row state is read straight from the review's like flag and counters. Each of the
            // four listed row events maps to one review event carrying the whole review, so the
            // caller decides what a like or share does.
            LikeCommentShareRow(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FableDimens.grid1),
                state = LikeCommentShareState(
                    isLiked = review.user_liked,
                    comments = review.counters.comments,
                    likes = review.counters.likes,
                ),
                onEvent = { event ->
                    when (event) {
                        LikeCommentShareEvent.OnCommentClicked ->
                            onEvent(CompactReviewEvent.OnReviewCommentClicked(review))

                        LikeCommentShareEvent.OnLikeClicked ->
                            onEvent(CompactReviewEvent.OnReviewLikeClicked(review))

                        LikeCommentShareEvent.OnShareClicked ->
                            onEvent(CompactReviewEvent.OnReviewShareClicked(review))

                        LikeCommentShareEvent.OnLikeLongClicked ->
                            onEvent(CompactReviewEvent.OnReviewLikeLongClicked(review))
                    }
                },
            )
        }

        // Declared last so it draws above the card. It is 46dp, aligned to the top-end corner,
        // then moved left by grid2 and down by grid5. Coil loads it from the reaction's resource,
        // and its accessibility text comes from a string resource.
        review.emoji_reaction?.let {
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(it.resource())
                    .build(),
                contentDescription = stringResource(it.contentDescription()),
                modifier = Modifier
                    .size(46.dp)
                    .align(Alignment.TopEnd)
                    .offset(x = -FableDimens.grid2, y = FableDimens.grid5),
            )
        }
    }
}

/**
 * Preview with the default test review and a no-op event handler.
 */
@Composable
fun CompactReviewCardPreview() {
    CompactReviewCard(testBookReview()) {

    }
}

/**
 * The LoremIpsum parameter supplies long text, which exercises the overflow path: the clickable
 * text and the gradient fade.
 */
@Composable
fun CompactReviewCardLongTextPreview(
    @PreviewParameter(LoremIpsum::class)
    text: String
) {
    CompactReviewCard(testBookReview(reviewText = text)) {

    }
}

/**
 * With the spoiler flag forced true, the overlay is shown and the fade is suppressed even if the
 * text overflows.
 */
@Composable
fun CompactReviewCardSpoilerPreview() {
    CompactReviewCard(testBookReview().copy(contains_spoilers = true)) {

    }
}
