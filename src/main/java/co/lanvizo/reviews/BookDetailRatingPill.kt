/*
 * Draws a two-segment rating pill for a book: the left segment has a star and, when the rating is
 * positive, the rating value, and the right segment has either a rate label or a shortened review
 * count. Both segments report to one shared interaction source, and the pressed state it exposes
 * sets the background alpha of each. The left segment sends ShowHistogram when a positive rating
 * exists and Rate otherwise, while the right segment always sends Rate. Three previews render the
 * unrated, rated-with-button and rated-with-count states.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.reviews.compact.CompactReviewEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import co.lanvizo.utils.collapseThousands

import java.util.Locale

@Composable
fun BookDetailRatingPill(
	rating: Float,
	numReviews: Int,
	showRateButton: Boolean,
	modifier: Modifier = Modifier,
	onEvent: (CompactReviewEvent) -> Unit,
) {
	// Providing Dp.Unspecified switches off the Material minimum touch-target size for everything
	// inside, so nothing here is enlarged past the fixed grid3pt5 height.
	CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
		// Both halves share one interaction source so they are highlighted together when pressed.
		val interactionSource = remember { MutableInteractionSource() }
		// One ripple instance is reused by both clickable segments.
		val rippleIndication = ripple()
		val defaultModifier = modifier.then(Modifier.wrapContentSize())
		// This is true while either segment is held, because both clickables feed the same source,
		// and it picks ALPHA_PRESSED (0.2) over ALPHA_RELEASED (0.4) for both backgrounds at once.
		val isPressed by interactionSource.collectIsPressedAsState()
		// Only a rating above zero gets the yellow tint and gold-star description; zero or a
		// negative value falls back to the grey tint and the grey-star description.
		val ratingColor = if (rating > 0f) FableColors.Legacy.primaryYellow else FableColors.Legacy.mediumLight
		val ratingContentDescription = if (rating > 0f) R.string.content_description_gold_star else R.string.content_description_grey_star
		Row(
			modifier = defaultModifier,
			horizontalArrangement = Arrangement.Start,
			verticalAlignment = Alignment.Top,
		) {
			// The left segment is rounded on its start side and square on its end side so it joins
			// the right segment into one pill. Its padding depends on the rating: at 0f the start
			// is grid1.5 and the end is grid1, while at 4.5f with showRateButton false the end
			// padding is 0 so the number sits against the right segment.
			Row(
				modifier = Modifier
					.wrapContentWidth()
					.height(FableDimens.grid3pt5)
					.background(
						color = FableColors.Legacy.blackSwan.copy(alpha = if (isPressed) ALPHA_PRESSED else ALPHA_RELEASED),
						shape = RoundedCornerShape(
							topStartPercent = ROUND_PERCENT,
							topEndPercent = CORNER_PERCENT,
							bottomStartPercent = ROUND_PERCENT,
							bottomEndPercent = CORNER_PERCENT,
						),
					)
					.clickable(interactionSource, rippleIndication, onClick = {
						if (rating > 0f) onEvent(CompactReviewEvent.ShowHistogram) else onEvent(CompactReviewEvent.Rate)
					})
					.padding(
						start = if (rating == 0f) FableDimens.grid1pt5 else FableDimens.grid1,
						end = if (rating == 0f || showRateButton) FableDimens.grid1 else 0.dp,
					),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
			) {
				Icon(
					painter = painterResource(R.drawable.star_gold_small),
					contentDescription = stringResource(ratingContentDescription),
					modifier = Modifier
						.size(FableDimens.grid2)
						.padding(1.dp),
					tint = ratingColor,
				)
				// The value is formatted to one decimal in the default locale, so 4.5f shows as
				// "4.5" or "4,5". At zero only the star is shown.
				if (rating > 0f) {
					Text(
						text = String.format(Locale.getDefault(), "%.1f", rating),
						modifier = Modifier.padding(
							start = FableDimens.gridHalf,
						),
						color = FableColors.Legacy.white,
						style = FableTextStyles.Labels.l.copy(fontWeight = FontWeight.Bold),
					)
				} // end if
			} // end Row
			// The right segment mirrors the left's corners, square at the start and round at the
			// end. Its gridQuarter start gap is added only when the rate label shows.
			Row(
				modifier = Modifier
					.appendIf(showRateButton) {
						Modifier.padding(
							start = FableDimens.gridQuarter,
						)
					}
					.wrapContentWidth()
					.height(FableDimens.grid3pt5)
					.background(
						color = FableColors.Legacy.blackSwan.copy(alpha = if (isPressed) ALPHA_PRESSED else ALPHA_RELEASED),
						shape = RoundedCornerShape(
							topStartPercent = CORNER_PERCENT,
							topEndPercent = ROUND_PERCENT,
							bottomStartPercent = CORNER_PERCENT,
							bottomEndPercent = ROUND_PERCENT,
						),
					)
					.clickable(interactionSource, rippleIndication, onClick = {
						onEvent(CompactReviewEvent.Rate)
					})
					.padding(
						end = FableDimens.grid1,
					),
				horizontalArrangement = Arrangement.Start,
				verticalAlignment = Alignment.CenterVertically,
			) {
				// When showRateButton is true, the rate label replaces the review count.
				if (showRateButton) {
					Text(
						text = stringResource(R.string.rate),
						modifier = Modifier.padding(
							start = FableDimens.grid1,
						),
						color = FableColors.Legacy.mayaBlueMedium,
						style = FableTextStyles.Labels.l.copy(fontWeight = FontWeight.Bold),
					)
				} else {
					// The context's resources are passed to collapseThousands, which shortens
					// numReviews before it is inserted into the reviews-count string.
					val context = LocalContext.current
					Text(
						text = stringResource(
							id = co.lanvizo.ui.R.string.book_detail_reviews_count,
							formatArgs = *arrayOf(numReviews.collapseThousands(context.resources)),
						),
						modifier = Modifier.padding(
							start = FableDimens.gridHalf,
						),
						color = FableColors.Legacy.white,
						style = FableTextStyles.Labels.l,
					)
				} // end if-else
			} // end Row
		} // end Row
	} // end CompositionLocalProvider
}


/**
 * Unrated state: grey star, no number, and the rate label.
 */
@Preview
@Composable
fun BookDetailRatingPillPreviewNoReviews() {
	BookDetailRatingPill(
		rating = 0f,
		numReviews = 0,
		showRateButton = true,
		onEvent = {},
	)
}


/**
 * Rated state with the rate label showing.
 */
@Preview
@Composable
fun BookDetailRatingPillPreviewWithReviewsWithRating() {
	BookDetailRatingPill(
		rating = 4.5f,
		numReviews = 123,
		showRateButton = true,
		onEvent = {},
	)
}


/**
 * Rated state showing the review count instead of the rate label.
 */
@Preview
@Composable
fun BookDetailRatingPillPreviewWithReviewsNoRating() {
	BookDetailRatingPill(
		rating = 4.5f,
		numReviews = 123,
		showRateButton = false,
		onEvent = {},
	)
}


/**
 * A value of 0 percent gives a square corner and 100 percent a fully rounded end.
 */
private const val CORNER_PERCENT = 0
private const val ROUND_PERCENT = 100
/**
 * The pressed alpha is half the released alpha, so the backing colour turns more transparent while
 * a segment is held.
 */
private const val ALPHA_PRESSED = 0.2f
private const val ALPHA_RELEASED = 0.4f
