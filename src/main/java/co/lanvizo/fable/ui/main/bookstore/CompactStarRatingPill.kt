/*
 * Draws a small rounded pill with a star icon beside a rating number, coloured from a
 * StarRatingState, with optional outer padding and an optional click handler.
 * CompactStarRatingPill builds the layout and hands the icon choice to starPainter and the label
 * to starText, both of which branch on whether the rating is null. The remaining functions render
 * fixed sample states, each with padding around the pill.
 */
package co.lanvizo.fable.ui.main.bookstore

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf

import kotlin.math.roundToInt

@Composable
fun CompactStarRatingPill(
    state: StarRatingState,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.BottomStart,
    values: PaddingValues? = null,
    onClick: (() -> Unit)? = null,
) {
    // The Box takes its size from the caller's modifier and places the pill inside it by
    // alignment, which is bottom start by default.
    Box(
        modifier = modifier,
        contentAlignment = alignment,
    ) {
        Row(
            modifier = Modifier
                .appendIf(values != null) {
                    // This padding comes before background in the chain, so it spaces the pill
                    // from its surroundings rather than enlarging the coloured area; the padding
                    // after background sits inside the pill.
                    padding(values!!)
                }
                .background(state.backgroundColor, RoundedCornerShape(FableDimens.grid2pt5))
                .padding(horizontal = FableDimens.grid1, vertical = FableDimens.gridQuarter)
                .appendIf(onClick != null) {
                    // remember keyed on onClick keeps the same wrapper lambda across
                    // recompositions until a different handler is passed; when onClick is null, no
                    // clickable is added at all.
                    val onClickLambda: () -> Unit = remember(onClick) { { onClick?.invoke() } }
                    clickable(onClick = onClickLambda)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon and the text both read state.rating, so a null rating shows the half star
            // and the add prompt together.
            Image(
                painter = starPainter(rating = state.rating),
                contentDescription = stringResource(R.string.star_rating),
                modifier = Modifier
                    .width(FableDimens.grid1pt5)
                    .height(FableDimens.grid1pt5),
                colorFilter = ColorFilter.tint(state.starTint),
            )
            Text(
                modifier = Modifier
                    .padding(start = 2.dp),
                text = starText(rating = state.rating),
                color = state.textColor,
                style = FableTextStyles.ButtonsLinks.M,
            )
        }
    }
}

// A half star stands for a missing rating.
@Composable
private fun starPainter(rating: Float?): Painter {
    return when (rating) {
        null -> painterResource(co.lanvizo.ui.R.drawable.star_alpha_half)
        else -> painterResource(co.lanvizo.ui.R.drawable.star_alpha_full)
    }
}

// Rating rounded to two decimals, or a prompt to add one when missing.
@Composable
private fun starText(rating: Float?): String {
    // Scaling by 100.0 works in Double, so 4.567 becomes 456.7, rounds to 457 and divides back to
    // 4.57, while 5f prints as 5.0 because the result is a Double.
    return when (rating) {
        null -> stringResource(R.string.add)
        else -> {
            "${(rating * 100.0).roundToInt() / 100.0}"
        }
    }
}

@Composable
internal fun CompactStarRating5_0() {
    CompactStarRatingPill(
        state = StarRatingState(rating = 5f),
        modifier = Modifier.padding(all = FableDimens.grid1),
    )
}

@Composable
internal fun CompactStarRating3_0() {
    CompactStarRatingPill(
        state = StarRatingState(rating = 3f),
        modifier = Modifier.padding(all = FableDimens.grid1),
    )
}

@Composable
internal fun CompactStarRatingNull() {
    CompactStarRatingPill(
        state = StarRatingState(
            rating = null,
        ),
        modifier = Modifier.padding(all = FableDimens.grid1),
    )
}

/**
 * The arguments are positional, so which colour goes to the background, the text or the star
 * depends on StarRatingState's parameter order.
 */
@Composable
internal fun CompactStarRatingNullYellowStar() {
    CompactStarRatingPill(
        state = StarRatingState(
            null,
            FableColors.white,
            FableColors.blue,
            FableColors.yellow,
        ),
        modifier = Modifier.padding(all = FableDimens.grid1),
    )
}
