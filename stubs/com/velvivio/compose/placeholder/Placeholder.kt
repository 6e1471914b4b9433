// Stand-in for the compose placeholder library (com.velvivio, served by no registry): only the members the app calls.
package com.velvivio.compose.placeholder

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawOutline

/**
 * What is drawn over a placeholder's fill while it is shown; [progress] runs from 0 to 1 and
 * repeats.
 */
interface PlaceholderHighlight {
    fun brush(progress: Float, size: Size): Brush

    companion object
}

/**
 * A band of [highlightColor] that sweeps diagonally across the placeholder.
 */
fun PlaceholderHighlight.Companion.shimmer(highlightColor: Color): PlaceholderHighlight =
    object : PlaceholderHighlight {
        override fun brush(progress: Float, size: Size): Brush {
            val span = size.width + size.height
            val centre = -size.height + span * progress * 1.5f
            return Brush.linearGradient(
                colors = listOf(highlightColor.copy(alpha = 0f), highlightColor, highlightColor.copy(alpha = 0f)),
                start = Offset(centre - span / 4, 0f),
                end = Offset(centre + span / 4, size.height),
            )
        }
    }

/**
 * While [visible], hides the content behind a [shape] filled with [color], with the [highlight]
 * animated on top.
 */
fun Modifier.placeholder(
    visible: Boolean,
    color: Color,
    shape: Shape = RectangleShape,
    highlight: PlaceholderHighlight? = null,
): Modifier = composed {
    val progress by rememberInfiniteTransition(label = "placeholder").animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1700, easing = LinearEasing), RepeatMode.Restart),
        label = "placeholderProgress",
    )
    drawWithContent {
        if (!visible) {
            drawContent()
        } else {
            val outline = shape.createOutline(size, layoutDirection, this)
            drawOutline(outline, color)
            highlight?.let { drawOutline(outline, it.brush(progress, size)) }
        }
    }
}
