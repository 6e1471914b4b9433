/*
 * Renders outlined text by stacking two Text composables in one Box: the first paints the glyphs
 * as a thick rounded stroke, and the second paints the normal fill over it, leaving a halo around
 * each letter. Both receive the same text, modifier, font size and centered alignment, so their
 * layouts match and the fill lands exactly inside the outline.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Draws the text twice: first as a rounded stroke outline in [strokeColor],
 * then filled in [color] on top of it.
 * */
@Composable
fun PhatText(
    text: String,
    style: TextStyle,
    color: Color,
    strokeColor: Color,
    modifier: Modifier = Modifier,
    fontSize: TextUnit = style.fontSize,
    strokeWidth: Float = 20f,
    strokeRadius: Float = 40f
) = Box(
    Modifier.wrapContentSize()
) {

    // Merging over the caller's style changes only the color, size and draw style. The round join
    // and corner path effect soften sharp glyph corners, with strokeRadius as the corner radius
    // and strokeWidth in pixels.
    val outlineStyle = style.merge(
        TextStyle(
            color = strokeColor,
            fontSize = fontSize,
            drawStyle = Stroke(
                width = strokeWidth,
                join = StrokeJoin.Round,
                pathEffect = PathEffect.cornerPathEffect(strokeRadius)
            )
        )
    )
    // This is emitted first because later Box children draw on top; swapping the two Texts would
    // bury the fill under the stroke.
    Text(
        text = text,
        modifier = modifier,
        fontSize = fontSize,
        textAlign = TextAlign.Center,
        style = outlineStyle,
    )
    Text(
        text = text,
        modifier = modifier,
        fontSize = fontSize,
        color = color,
        textAlign = TextAlign.Center,
        style = style,
    )
}


@Preview
@Composable
fun PreviewPhatText() = Box {
    // The preview centers a two-line header at 48sp to show the outline around multiple lines.
    val modifier = Modifier
        .height(IntrinsicSize.Max)
        .padding(FableDimens.grid2)
    PhatText(
        "234\nBooks Read",
        FableTextStyles.Headers.m,
        FableColors.graphite,
        FableColors.white,
        modifier,
        fontSize = 48.sp,
    )
}
