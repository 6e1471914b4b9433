/*
 * Draws a five-star rating where a fractional rating is shown by laying a full-star row over an
 * empty-star row and cutting the full row off at the rating's share of the width. ColorableStarRow
 * stores the filled row's measured width in state and derives the cut-off edge from it. It also
 * sets an accessibility state description whose plural form approximatePlural picks. EmptyStarRow
 * and FilledStarRow differ only in their drawable, so both put their stars in the same positions.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * Sets the star count of both rows and the denominator of the fill fraction, so changing it
 * changes both together.
 */
private const val MAX_STARS = 5

@Composable
fun ColorableStarRow(rating: Float, color: Color, modifier: Modifier = Modifier, weight: Float? = null) {
    // The quantity chooses the plural form, while the raw rating string is the format argument, so
    // a rating of 2.5 is read out as "2.5" with the form chosen for 2.
    val starsDescription = pluralStringResource(
        R.plurals.number_of_stars,
        approximatePlural(rating), rating.toString()
    )
    // Holds the measured filled-row width in pixels. It is 0 before the first size callback, so
    // the cut-off starts at the left edge and hides every filled star until measuring triggers
    // recomposition.
    var rowWidth by remember { mutableFloatStateOf(0f) }
    val rowModifier = modifier
        .padding(vertical = FableDimens.gridHalf)
        .semantics { stateDescription = starsDescription }
    // render order is back to front
    Box(modifier = rowModifier) {
        EmptyStarRow(color = color, modifier = modifier, weight = weight)

        // Example: a rating of 2.5 in a 200 px row gives 0.5 and an xDistance of 100, leaving the
        // left half filled. Ratings above 5 put the edge past the row and fill everything, because
        // nothing clamps the value.
        val fillPercentage = rating / MAX_STARS
        val xDistance = rowWidth * fillPercentage

        // need to use an offscreen to allow blending when rendering filled and empty stars

        val fillModifier = modifier
            .onSizeChanged { rowWidth = it.width.toFloat() }
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .drawWithContent {
                // The stars are drawn first so that the rectangle below blends into them inside
                // the offscreen layer, not into what lies under the Box.
                drawContent()
                // a transparent DstIn rect clears the filled stars right of the rating,
                // so the empty stars behind them show through
                drawRect(
                    brush = SolidColor(FableColors.transparent),
                    topLeft = Offset(xDistance, 0f),
                    blendMode = BlendMode.DstIn
                )
            }

        // Composed after the empty row, so it paints on top of it within the Box.
        FilledStarRow(
            color = color,
            modifier = fillModifier,
            weight = weight
        )
    }
}

@Composable
private fun EmptyStarRow(color: Color, modifier: Modifier = Modifier, weight: Float? = null) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(MAX_STARS) {
            // With a weight, the stars share the row width in that proportion. Without one, each
            // star keeps its intrinsic size.
            val m = if (weight != null) Modifier.weight(weight) else Modifier
            Image(
                painter = painterResource(id = R.drawable.star_alpha_empty),
                contentDescription = null,
                modifier = m,
                colorFilter = ColorFilter.tint(color)
            )
        }
    }
}

@Composable
private fun FilledStarRow(color: Color, modifier: Modifier = Modifier, weight: Float? = null) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        repeat(MAX_STARS) {
            val m = if (weight != null) Modifier.weight(weight) else Modifier
            Image(
                painter = painterResource(id = R.drawable.star_alpha_full),
                contentDescription = null,
                modifier = m,
                colorFilter = ColorFilter.tint(color)
            )
        }
    }
}

// ensure that the correct plural form is used by pluralStringResource
private fun approximatePlural(rating: Float): Int {
    // Compares floats against exact values. Only 0 and 1 get their own quantities, and every other
    // value below 2 maps to 2.
    val equalOne = rating == 1.toFloat()
    val betweenOneAndTwo = rating > 1 && rating < 2
    val equalZero = rating == 0.toFloat()
    val betweenZeroAndOne = rating > 0 && rating < 1
    if (equalZero) {
        return 0
    }
    if (betweenZeroAndOne) {
        return 2 // plural
    }
    if (equalOne) {
        return 1
    }
    if (betweenOneAndTwo) {
        return 2
    }
    // Truncates toward zero, so 3.7 gives 3 and 5 gives 5.
    return rating.toInt()
}

@Composable
fun ColorableStarsPreview() {
    Column(
        modifier = Modifier
            .background(FableColors.Legacy.greyLight)
            .padding(FableDimens.grid2)
            .wrapContentHeight()
    ) {
        // Sample rows cover quarter, half and whole ratings from 1.25 to 5, each with its own
        // tint.
        ColorableStarRow(1.25f, Color(0xFFBC55EE))
        ColorableStarRow(1.75f, Color(0xFFEE5488))
        ColorableStarRow(2f, Color(0xFFEC0000))
        ColorableStarRow(2.5f, Color(0xFFEE9C00))
        ColorableStarRow(3f, Color(0xFFEECC00))
        ColorableStarRow(3.5f, Color(0xFF00AD00))
        ColorableStarRow(4f, Color(0xFF00BCB0))
        ColorableStarRow(4.5f, Color(0xFF300087))
        ColorableStarRow(5f, Color(0xFFAD007D))
    }
}
