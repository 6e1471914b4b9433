/*
 * Draws a small tab-shaped icon: a body with a rounded left side and a right side that narrows to
 * an arrow point at mid-height, filled with fillColor and outlined with strokeColor. Everything is
 * drawn in layers inside one Canvas sized by width and height. Circles and a rectangle paint the
 * rounded left part, a filled path paints the arrow body over them, and a separate stroke path
 * draws the outline last so it sits on top.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun TabAttachmentIcon(
    modifier: Modifier = Modifier,
    width: Dp = FableDimens.grid3,
    height: Dp = FableDimens.grid2pt5,
    fillColor: Color = FableColors.greenDark,
    strokeColor: Color = FableColors.white
) {
    val density = LocalDensity.current
    // 1.dp converted to pixels for the current density; half of it insets each edge by half the
    // stroke width used at the end.
    val onePx = with(density) { 1.dp.toPx() }

    Canvas(modifier = modifier
        .width(width)
        .height(height),
    ) {
        // Its first subpath runs from the top edge around the arrow tip to the bottom edge, and
        // Fill closes it back to its starting point.
        val fillPath = Path()

        // 1. fill the circles at the start
        drawCircle(fillColor, FableDimens.gridHalf.toPx(), Offset(FableDimens.gridHalf.toPx(), FableDimens.gridHalf.toPx()))
        // Together with the circle above, this puts a gridHalf-radius circle at each left corner,
        // with centers gridHalf in from the left and from the top or bottom edge.
        drawCircle(fillColor, FableDimens.gridHalf.toPx(), Offset(FableDimens.gridHalf.toPx(), size.height - FableDimens.gridHalf.toPx()))

        // 2. fill the rectangle at the start
        drawRect(
            fillColor,
            topLeft = Offset(onePx, FableDimens.gridHalf.toPx()),
            size = Size(FableDimens.gridHalf.toPx(), size.height - FableDimens.grid1.toPx())
        )

        // radius of the rounded corner at the start
        val cornerRadius = FableDimens.gridHalf.toPx()

        // top edge
        fillPath.moveTo(
            /* x = */ cornerRadius,
            /* y = */ onePx / 2f
        )

        // onePx / 2f keeps the edge half a stroke inside the canvas. Example: on a 30×25 px canvas
        // the top edge runs to (15, 0.5), the tip lands at (30, 12.5), and the bottom slant ends
        // at (15, 24.5).
        fillPath.lineTo(size.width / 2f, onePx / 2f)

        // top arrow tip edge
        fillPath.lineTo(size.width, size.height / 2f)
        // bottom arrow tip edge
        fillPath.lineTo(size.width / 2f, size.height - onePx / 2f)
        // Ends the bottom edge at cornerRadius plus half a stroke, where the bottom-left circle
        // forms the rest of the shape.
        fillPath.lineTo(
            cornerRadius + onePx / 2f,
            size.height - onePx / 2f
        )
        fillPath.lineTo(
            cornerRadius + onePx / 2f,
            size.height - onePx / 2f
        )

        // bottom flat edge
        fillPath.moveTo(
            onePx / 2f,
            size.height - FableDimens.gridHalf.toPx()
        )

        // left flat edge
        fillPath.lineTo(
            onePx / 2f,
            FableDimens.gridHalf.toPx()
        )

        // 3. fill the tab shape with fillColor
        drawPath(fillPath, color = fillColor, style = Fill)

        // The outline is built apart from the fill path so it can be stroked after the fill and
        // stay visible on top of it.
        val strokePath = Path()

        // draw the tab outline with strokeColor
        strokePath.arcTo(
            Rect(
                Offset(onePx / 2f, onePx / 2f),
                Size(FableDimens.grid1.toPx(), FableDimens.grid1.toPx())
            ),
            180.0f,
            90.0f,
            forceMoveTo = false,
        )
        // top edge
        strokePath.moveTo(
            /* x = */ cornerRadius,
            /* y = */ onePx / 2f
        )

        // Uses the same points as the fill path, so the outline and the fill share the top edge,
        // tip and bottom edge.
        strokePath.lineTo(size.width / 2f, onePx / 2f)

        // top arrow tip edge
        strokePath.lineTo(size.width, size.height / 2f)
        // bottom arrow tip edge
        strokePath.lineTo(size.width / 2f, size.height - onePx / 2f)
        strokePath.lineTo(
            cornerRadius + onePx / 2f,
            size.height - onePx / 2f
        )
        strokePath.lineTo(
            cornerRadius + onePx / 2f,
            size.height - onePx / 2f
        )

        // bottom flat edge
        strokePath.moveTo(
            onePx / 2f,
            size.height - FableDimens.gridHalf.toPx()
        )

        // left flat edge
        strokePath.lineTo(
            onePx / 2f,
            FableDimens.gridHalf.toPx()
        )

        // Quarter arc in a grid1 square resting on the bottom inset. The negative sweep runs from
        // the 180° point toward the bottom, and forceMoveTo = false joins the arc to the current
        // point with a straight segment.
        strokePath.arcTo(
            Rect(
                Offset(
                    x = onePx / 2f,
                    y = size.height - FableDimens.grid1.toPx() - onePx / 2f
                ),
                Size(FableDimens.grid1.toPx(), FableDimens.grid1.toPx())
            ),
            180.0f,
            -90.0f,
            forceMoveTo = false
        )

        // The 1.dp stroke width equals onePx, which is why every edge is inset by onePx / 2f.
        drawPath(
            strokePath, color = strokeColor, style = Stroke(
                1.dp.toPx()
            )
        )
    }
}
