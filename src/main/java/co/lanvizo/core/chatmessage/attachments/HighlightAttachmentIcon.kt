/*
 * Draws a small rounded-rectangle badge, grid3 wide by grid2pt5 tall, with a solid fill and a 1dp
 * outline; both corners use the same gridHalf radius so the outline follows the fill's curve.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
internal fun HighlightAttachmentIcon(
    modifier: Modifier = Modifier,
    fillColor: Color = FableColors.greenDark,
    strokeColor: Color = FableColors.white,
) {
    // The fill is drawn first and the stroke second, so the outline stays visible along the fill's
    // edge; swapping the two calls would paint the fill over part of the stroke.
    Canvas(
        modifier = modifier
            .width(FableDimens.grid3)
            .height(FableDimens.grid2pt5),
        onDraw = {
            drawRoundRect(
                color = fillColor,
                cornerRadius = CornerRadius(FableDimens.gridHalf.toPx())
            )
            drawRoundRect(
                color = strokeColor,
                cornerRadius = CornerRadius(FableDimens.gridHalf.toPx()),
                style = Stroke(width = 1.dp.toPx())
            )
        },
    )
}
