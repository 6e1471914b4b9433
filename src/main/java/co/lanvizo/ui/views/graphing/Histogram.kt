package co.lanvizo.ui.views.graphing

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

/**
 * ## Vertical Histogram
 *
 * Horizontally row-centered histogram.
 *
 * @param values The array of values to represent as individual bars
 * @param modifier The row's modifier
 * @param color The color override of bars
 * @param barWidth The width of the bars
 * @param spacing The spacing in between bars
 */
@Composable
fun VerticalHistogram(
    values: List<GraphValue>,
    modifier: Modifier = Modifier,
    color: Color = FableColors.Legacy.histogramYellow,
    barWidth: Dp = FableDimens.grid3,
    spacing: Dp = 20.dp,
) {
    // Initialize a row for the histogram, centered in the provided modifier area
    // and Top-aligning the vertical bars.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.Top,
    ) {
        // Iterate through every `value`, to format represent as individual progress bars.
        values.forEachIndexed { index, value ->
            Column(
                modifier = Modifier.padding(end = if (index != values.lastIndex) spacing else 0.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The animated bar that represents the value
                VerticalProgressBar(
                    color = color,
                    value = value,
                    barWidth = barWidth,
                )

                // The representative value label and/or icon, displayed
                // at the bottom of the bar
                Row(
                    modifier = Modifier
                        .wrapContentSize()
                        .padding(
                            top = padIfNonNull(4.dp, value.label, value.labelRes, value.icon)
                        ),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // If the label or localized string key is available,
                    // display it as text in the bottom of the bar.
                    if (value.label != null || value.labelRes != null) {
                        // The if above guarantees at least one of the two is non-null, so when
                        // label is null, labelRes must be set and checkNotNull cannot throw. A
                        // literal label always wins over the resource when both are given.
                        val label = value.label ?: stringResource(checkNotNull(value.labelRes))
                        Text(
                            text = label,
                            color = FableColors.Legacy.mediumDark,
                            style = FableTextStyles.Body.s,
                        )
                    }

                    // If the icon is available, display it at the bottom
                    // of the bar.
                    if (value.icon != null) {
                        // Inside this branch icon is smart-cast to non-null. It gets 2dp of
                        // leading space only when a label or labelRes is shown beside it, so an
                        // icon on its own sits flush.
                        Image(
                            painter = painterResource(value.icon),
                            contentDescription = null,
                            modifier = Modifier
                                .padding(start = padIfNonNull(2.dp, value.label, value.labelRes))
                                .size(10.dp),
                        )
                    }
                }
            }
        }
    }
}

/**
 * The UI representation of a single histogram data point
 *
 * @param color The color of the bar
 * @param value The value to convert to a height offset (for zero-out value)
 * @param barWidth The width of the bar
 */
@Composable
private fun ColumnScope.VerticalProgressBar(
    color: Color,
    value: GraphValue,
    barWidth: Dp = 24.dp,
) {
    // Determine the fraction of progress, clamped between 5% and 100%
    // for positive values, else 0%.
    val heightOffsetFraction =
            if (value.value > 0) value.value.coerceIn(minimumValue = 0.05f, maximumValue = 1f)
            else 0f

    // Initialize the column outline and background
    // to visualize percentage value and "limit"
    Column(
        modifier = Modifier
            .width(barWidth)
            .weight(1f)
            .background(
                color = FableColors.Legacy.mediumLight,
                shape = RoundedCornerShape(FableDimens.grid1)
            ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start,
    ) {
        // Animate changes to the value.
        val animatedColumnHeight by animateFloatAsState(
            targetValue = heightOffsetFraction,
            label = "RatingsHistogramVerticalHeightAnimation"
        )

        // Only add the bottom sub-column if >0%.
        if (animatedColumnHeight > 0f) {
            // Define the sub-column which will represent the percentage
            // of the `value`
            Spacer(
                modifier = Modifier
                    .width(barWidth)
                    .fillMaxHeight(fraction = animatedColumnHeight)
                    .background(
                        color = color,
                        shape = RoundedCornerShape(FableDimens.grid1)
                    )
            )
        }
    }
}

/**
 * ## Horizontal Histogram
 *
 * Vertically row-centered histogram.
 *
 * Conversely to the vertical bars on which the label and icon are displayed
 * below the bar, these elements are displayed to the right of the bar.
 *
 * @param values The array of the values to represent as individual bars
 * @param modifier The modifier of the column
 * @param color The color overrides of all bars
 * @param thickness The thickness of the bars
 * @param spacing The vertical and horizontal spacing in between bars
 */
@Composable
fun HorizontalHistogram(
    values: List<GraphValue>,
    modifier: Modifier = Modifier,
    color: Color = FableColors.Legacy.pinkMoon,
    thickness: Dp = FableDimens.grid3,
    spacing: Dp = 12.dp,
) {
    // Define the "graph" area as a column, centered vertically,
    // aligned at the start horizontally
    Column(
        modifier = modifier.wrapContentWidth().wrapContentHeight(),
        verticalArrangement = Arrangement.SpaceEvenly,
        horizontalAlignment = Alignment.Start,
    ) {
        // Convert every provided value into UI
        // individual histogram bars
        values.forEach { graphPoint ->
            Row(
                modifier = Modifier
                    .padding(horizontal = spacing, vertical = spacing / 2)
                    .wrapContentWidth()
                    .wrapContentHeight(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This is a RowScope extension, so its weight(1f) takes whatever width is left
                // after the fixed grid6 percentage box. The percentage text is truncated, not
                // rounded, and is not clamped like the bar: 0.546 shows "54%" and 1.1 shows
                // "110%", while the bar stops at full width.
                HorizontalProgressBar(
                    color = color,
                    value = graphPoint,
                    thickness = thickness
                )

                // Define the style for the percent text
                val optionStyle =
                    if (graphPoint.isSelected) FableTextStyles.Body.m.copy(
                        color = FableColors.Legacy.black,
                        fontWeight = FontWeight.Bold
                    )
                    else FableTextStyles.Body.s

                // Use consistent width & alignment for every option to
                // align the text leading vertically.
                Box(
                    modifier = Modifier
                        .width(FableDimens.grid6)
                        .wrapContentHeight(),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // Display the percentage of this value
                    Text(
                        text = "${(graphPoint.value * 100).toInt()}%",
                        modifier = Modifier.padding(start = FableDimens.grid2),
                        color = if (graphPoint.isSelected) FableColors.Legacy.black else FableColors.Legacy.mediumDark,
                        style = optionStyle,
                    )
                }
            }
        }
    }
}

/**
 * The UI representation of a single horizontal histogram data point
 *
 * @param color The color of the progress bar
 * @param value The value to convert to a fraction of the provided width
 * @param thickness The thickness of the bar
 */
@Composable
fun RowScope.HorizontalProgressBar(
    color: Color,
    value: GraphValue,
    modifier: Modifier = Modifier,
    thickness: Dp = 24.dp,
) {
    // Determine the fraction of progress, clamped between 5% and 100%
    // for positive values, else 0%.
    val widthFillFraction =
            if (value.value > 0) value.value.coerceIn(minimumValue = 0.05f, maximumValue = 1f)
            else 0f
    // This is used as a height, not as padding. It is twice the thickness, so the default 24dp
    // gives a 48dp-tall fill and wrapper inside the grid5-tall track.
    val horizontalPadding = thickness + thickness

    // Define the surrounding row, used to represent the
    // "max" value everything else can fill up to
    val progressRowModifier = modifier
        .height(FableDimens.grid5)
        .fillMaxWidth()
        .weight(1f)
        .background(FableColors.Legacy.pinkMoonLight, shape = RoundedCornerShape(FableDimens.grid20))

    // If the value is selected, provide a color-matching border
    // around the back (limit) element.
    val progressRowModifierDecorated = if (value.isSelected) {
        // The border is applied only to selected values and uses the bar's own color. It is
        // chained after the background, so it draws on top of the track.
        progressRowModifier.border(
            width = 2.dp,
            color = color,
            shape = CircleShape
        )
    }
    else progressRowModifier

    // Initialize the progress-row UI to represent the limit
    // the progress bar can fill from "0" to "width"
    Row(
        modifier = progressRowModifierDecorated,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Animate changes to the value.
        val animatedWidthAnimation by animateFloatAsState(
            targetValue = widthFillFraction,
            label = "RatingsHistogramHorizontalHeightAnimation"
        )

        // Initialize the (twice the `thickness`) inner Box, used
        // to wrap the progress-bar (and label) for proper positioning.
        // Should the label not fit inside the width of the progress bar value, the
        // text will be cropped.
        val progressWrapperModifier = Modifier
            .height(horizontalPadding)
            .weight(1f)

        // The Box stacks its children in order, so the label Text is drawn over the filled Spacer.
        // Both are start-aligned, and a label wider than the Box is cropped.
        Box(
            modifier = progressWrapperModifier,
            contentAlignment = Alignment.CenterStart
        ) {
            // Define the sub-row, which will represent the percentage
            // of the `value`
            val progressModifier = Modifier
                .height(horizontalPadding)
                .fillMaxWidth(fraction = animatedWidthAnimation)
                .background(
                    color = color,
                    shape = RoundedCornerShape(FableDimens.grid20)
                )
            // Unlike the vertical bar, there is no guard here. At a fraction of 0 the Spacer still
            // composes but has zero width, so only the track and the label show.
            Spacer(
                modifier = progressModifier
            )
            // The leading-aligned text label.
            Text(
                text = value.label ?: value.labelRes?.let { stringResource(it) } ?: "",
                modifier = Modifier.padding(horizontal = FableDimens.grid2),
                color = FableColors.Legacy.black,
                style = FableTextStyles.Body.m,
            )
        }
    }
}

/**
 * Preview of empty data points. It should be noted the UI
 * generates 5% height bars for non-0% values.
 */
@Preview(
    name = "Graph Value - Fableoid Eyes",
    device = "spec:width=40px,height=20px,dpi=480",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0x00FFFFFF
)
/**
 * Both annotations render the same function. Device sizes are in px at 480dpi, a density of 3, so
 * 200x134px is about 67x45dp. The first preview's background has alpha 0x00, so it is transparent.
 */
@Preview(
    name = "Graph Value - Rating Values Empty",
    device = "spec:width=200px,height=134px,dpi=480",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0xFFF8F8F8
)
@Composable
fun VerticalHistogramEmptyPreview() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center) {
        // Every value is 0, so no fill Spacer is drawn and only the mediumLight tracks and labels
        // show. The 5% minimum applies only to values above 0.
        VerticalHistogram(values = listOf(
            GraphValue(label = "1", value = 0f),
            GraphValue(label = "2", value = 0f),
            GraphValue(label = "3", value = 0f),
            GraphValue(label = "4", value = 0f),
            GraphValue(label = "5", value = 0f),
        ),
            modifier = Modifier.width(200.dp).height(134.dp),
            color = FableColors.Legacy.histogramYellow,
        )
    }
}

/**
 * Preview of data points that vary between 5% and 100%.
 */
@Preview(
    name = "Graph Value - Rating Values Varied",
    device = "spec:width=200px,height=134px,dpi=480",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0xFFF8F8F8
)
@Composable
fun VerticalHistogramVariedPreview() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center) {
        // The ends test the clamp. 0.005 is raised to a 5% bar, and 1.1 is lowered to a
        // full-height bar.
        VerticalHistogram(values = listOf(
            GraphValue(label = "1", icon = R.drawable.ic_mod_star ,value = 0.005f),
            GraphValue(label = "2", icon = R.drawable.ic_mod_star, value = 0.2f),
            GraphValue(label = "3", icon = R.drawable.ic_mod_star, value = 0.5f),
            GraphValue(label = "4", icon = R.drawable.ic_mod_star, value = 0.7f),
            GraphValue(label = "5", icon = R.drawable.ic_mod_star, value = 1.1f),
        ),
            modifier = Modifier.width(200.dp).height(134.dp),
            color = FableColors.Legacy.histogramYellow,
        )
    }
}

/**
 * Preview of data points that are positive at 100%.
 */
@Preview(
    name = "Graph Value - Rating Values Full",
    device = "spec:width=200px,height=134px,dpi=480",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0xFFF8F8F8
)
@Composable
fun VerticalHistogramFullPreview() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center) {
        // With no labels, each icon gets no leading padding. The label row still gets its 4dp top
        // padding because the icon is non-null.
        VerticalHistogram(values = listOf(
            GraphValue(icon = R.drawable.ic_mod_star, value = 1f),
            GraphValue(icon = R.drawable.ic_mod_star, value = 1f),
            GraphValue(icon = R.drawable.ic_mod_star, value = 1f),
            GraphValue(icon = R.drawable.ic_mod_star, value = 1f),
            GraphValue(icon = R.drawable.ic_mod_star, value = 1f),
        ),
            modifier = Modifier.width(200.dp).height(134.dp),
            color = FableColors.Legacy.histogramYellow,
        )
    }
}

/**
 * Preview of the basic horizontal graph form.
 */
@Preview(
    name = "Graph Value - Horizontal Small",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0xFFF8F8F8
)
@Composable
fun HorizontalHistogramPreview() {
    Box(modifier = Modifier
        .wrapContentWidth()
        .wrapContentHeight()
        .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center) {
        // Option 2 is selected, so its track gets the colored border and its percentage uses bold,
        // black Body.m text. Option 1 at 1f reads "100%".
        HorizontalHistogram(values = listOf(
            GraphValue(label = "Option 1", value = 1f, icon = R.drawable.ic_mod_star),
            GraphValue(label = "Option 2", value = 0.54f, isSelected = true, icon = R.drawable.ic_mod_star),
            GraphValue(label = "Option 3", value = 0.23f, icon = R.drawable.ic_mod_star),
            GraphValue(label = "Option 4", value = 0.21f, icon = R.drawable.ic_mod_star),
        ),
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight())
    }
}

/**
 * Preview of a very dense graph pattern.
 */
@Preview(
    name = "Graph Value - Rating Values Dense",
    device = "spec:width=300px,height=160px,dpi=480",
    showBackground = true,
    group = "Histogram",
    backgroundColor = 0xFFF8F8F8
)
@Composable
fun VerticalHistogramDensePreview() {
    Box(modifier = Modifier
        .fillMaxWidth()
        .wrapContentHeight()
        .padding(vertical = 24.dp),
        contentAlignment = Alignment.Center) {
        // Ten 30dp bars with 4dp gaps ask for 10 × 30 + 9 × 4 = 336dp of row width. The last bar
        // has no trailing gap. The "100th" value at 0f draws no fill.
        VerticalHistogram(values = listOf(
            GraphValue(label = "10th", value = 0.1f),
            GraphValue(label = "20th", value = 0.3f),
            GraphValue(label = "30th", value = 0.5f),
            GraphValue(label = "40th", value = 0.7f),
            GraphValue(label = "50th", value = 0.9f),
            GraphValue(label = "60th", value = 0.8f),
            GraphValue(label = "70th", value = 0.6f),
            GraphValue(label = "80th", value = 0.4f),
            GraphValue(label = "90th", value = 0.2f),
            GraphValue(label = "100th", value = 0f),
        ),
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp),
            barWidth = 30.dp,
            spacing = 4.dp,
            color = FableColors.Legacy.histogramYellow,
        )
    }
}

/**
 * Returns [value] if any of [nullables] is non-null, else 0.dp.
 */
private fun padIfNonNull(value: Dp, vararg nullables: Any?): Dp {
    // The check stops at the first non-null argument, so argument order does not change the
    // result. For example, (4.dp, null, null, icon) gives 4.dp.
    for (nullable in nullables) {
        if (nullable != null) {
            return value
        }
    }
    // This is also reached when no nullables are passed at all, so an empty vararg yields 0.dp.
    return 0.dp
}
