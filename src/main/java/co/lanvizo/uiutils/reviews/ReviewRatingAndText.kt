/*
 * Draws the lower half of a book review card: a star rating, then an optional title, the review
 * text, tags, a timestamp and a see-full line, stacked and centered in one column. Flags on
 * BookReviewCardConfig switch each optional section on or off, and BookReviewCardState supplies
 * the content. Whether spoilers are hidden is decided here and passed to ReviewText. Tap and
 * spoiler callbacks go straight through to the child composables.
 */
package co.lanvizo.uiutils.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.lanvizo.data.SpiceLevel
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.ColorableStarRow
import co.lanvizo.ui.views.ColorableTagRow

@Composable
fun ReviewRatingAndText(
    modifier: Modifier,
    state: BookReviewCardState,
    config: BookReviewCardConfig,
    color: Color,
    tags: List<String>,
    spoilersRevealed: Boolean,
    level: SpiceLevel?,
    onBookTap: () -> Unit,
    onReadMoreClick: () -> Unit,
    onSpoilerVisible: () -> Unit,
) {
    // Extra top space when an emoji reaction is shown above the card
    val topPadding = if (state.emojiReaction != null)
        36.dp else FableDimens.grid2

    // The caller's modifier is chained after the background, size and padding, so any padding it
    // adds falls inside the rounded background. Only the bottom corners are rounded; the top
    // corners stay square.
    Column(
        modifier = Modifier
            .background(
                config.lowerBackgroundColor,
                RoundedCornerShape(topStart = 0.dp, topEnd = 0.dp, bottomEnd = FableDimens.grid2, bottomStart = FableDimens.grid2)
            )
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(start = 18.dp, top = topPadding, end = 18.dp)
            .then(modifier),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ColorableStarRow(state.rating, color, modifier = Modifier.wrapContentSize())

        if (config.bookTitleOn) {
            ReviewBookTitle(
                state.bookTitle,
                onBookTap
            )
        }

        // Spoilers are hidden only when all three conditions hold: the config is not FullView, the
        // reader has not revealed them, and the review is flagged as containing spoilers. FullView
        // therefore always shows the text.
        val hideSpoilers = config != BookReviewCardConfig.FullView
                && !spoilersRevealed
                && state.spoilers

        // WithReviewText puts the read-more control inside expandable text. Any other style just
        // cuts the text off at reviewLines.
        ReviewText(
            reviewText = state.reviewText,
            minimizedMaxLines = config.reviewLines,
            useExpandableText = config.readMoreStyle == BookReviewCardConfig.ReadMoreStyle.WithReviewText,
            spoilers = hideSpoilers,
            backgroundColor = config.lowerBackgroundColor,
            onClick = onReadMoreClick,
            onSpoilerVisible = onSpoilerVisible
        )

        if (config.reviewTagsOn) {
            // The tag row needs the config flag and also either labels on the review or a spice
            // level. With no labels and a null level, the row is skipped even if tags is
            // non-empty.
            if (state.hasLabels || level != null) {
                ColorableTagRow(
                    tags = tags,
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight(),
                    tagColor = color,
                    level = level
                )
            }
        }

        if (config.timestampOn) {
            val resources = LocalContext.current.resources
            // The text is built from the review's import source and creation time, using the
            // current context's resources.
            val timestampText = createdOrImportSourceText(resources, state.importSource, state.createdAt)
            Text(
                text = timestampText,
                color = FableColors.Legacy.mediumGray,
                style = FableTextStyles.Body.s,
            )
        }


        // This line appears only for the BelowReview style, so it never shows next to inline
        // read-more text.
        if (config.readMoreStyle == BookReviewCardConfig.ReadMoreStyle.BelowReview) {
            Text(
                text = stringResource(R.string.review_see_full),
                color = FableColors.Legacy.denim,
                style = FableTextStyles.ButtonsLinks.l
            )
        }

        Spacer(modifier = Modifier.height(FableDimens.grid2))
    }
}
