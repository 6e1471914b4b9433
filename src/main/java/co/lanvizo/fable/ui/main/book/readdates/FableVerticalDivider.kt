/*
 * Draws a vertical line on a Canvas that fills the parent's height and is exactly one stroke wide.
 * By default it uses the Material 3 divider thickness and color.
 */
package co.lanvizo.fable.ui.main.book.readdates

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.width
import androidx.compose.material3.DividerDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

@Composable
fun FableVerticalDivider(
    modifier: Modifier = Modifier,
    thickness: Dp = DividerDefaults.Thickness,
    color: Color = DividerDefaults.color,
    cap: StrokeCap = Stroke.DefaultCap
) {
    Canvas(
        modifier
            .fillMaxHeight()
            .width(thickness)
    ) {
        val strokeWidth = thickness.toPx()
        // The stroke is centred at x = thickness / 2 and runs from y = 0 to the canvas height. For
        // example, a 1dp thickness at density 2 gives x = 1px and a 2px stroke, which covers the
        // canvas width exactly.
        drawLine(
            color = color,
            start = Offset(
                x = thickness.toPx() / 2f,
                y = 0f
            ),
            end = Offset(
                x = thickness.toPx() / 2f,
                y = size.height
            ),
            strokeWidth = strokeWidth,
            cap = cap
        )
    }
}
