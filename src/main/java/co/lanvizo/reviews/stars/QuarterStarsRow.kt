package co.lanvizo.reviews.stars

import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import co.lanvizo.reviews.StarScreenEvent
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.views.ColorableStarRow
import co.lanvizo.uiutils.reviews.ReviewEvent

/**
 * Five stars showing [quarterStars] (a count of quarter stars, 13 = 3.25 stars). A tap or a drag
 * reports where along the row it happened, from 0 (left edge) to 1 (right edge), as a StarUpdate.
 */
@Composable
fun QuarterStarsRow(
    quarterStars: Float,
    onEvent: (ReviewEvent) -> Unit,
    modifier: Modifier = Modifier,
) {
    var width by remember { mutableIntStateOf(1) }
    val report: (Float) -> Unit = { x -> onEvent(StarScreenEvent.StarUpdate((x / width).coerceIn(0f, 1f))) }
    ColorableStarRow(
        rating = quarterStars / QUARTERS_PER_STAR,
        color = FableColors.graphite,
        modifier = modifier
            .onSizeChanged { width = it.width.coerceAtLeast(1) }
            .pointerInput(onEvent) { detectTapGestures { report(it.x) } }
            .pointerInput(onEvent) { detectHorizontalDragGestures { change, _ -> report(change.position.x) } },
    )
}

private const val QUARTERS_PER_STAR = 4f
