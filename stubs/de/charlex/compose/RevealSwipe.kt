// Stand-in for de.charlex.compose RevealSwipe 1.x (not served): a card that slides aside on a horizontal drag to reveal actions behind it.
package de.charlex.compose

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.draggable
import androidx.compose.foundation.gestures.rememberDraggableState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.material3.LocalContentColor
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt
import kotlinx.coroutines.launch

enum class RevealDirection { StartToEnd, EndToStart }

/**
 * Dragging the content toward the start (EndToStart) reveals [hiddenContentEnd] on the end side,
 * at most [maxRevealDp] wide; a drag past half of it stays open, a shorter one closes again. A tap
 * on the revealed end calls [onBackgroundEndClick] and closes the card.
 */
@Composable
fun RevealSwipe(
    modifier: Modifier = Modifier,
    directions: Set<RevealDirection> = setOf(RevealDirection.StartToEnd, RevealDirection.EndToStart),
    maxRevealDp: Dp,
    backgroundCardStartColor: Color,
    backgroundCardEndColor: Color,
    contentColor: Color,
    backgroundCardContentColor: Color,
    backgroundStartActionLabel: String?,
    backgroundEndActionLabel: String?,
    onBackgroundStartClick: () -> Any = {},
    onBackgroundEndClick: () -> Any = {},
    hiddenContentStart: @Composable () -> Unit = {},
    hiddenContentEnd: @Composable () -> Unit = {},
    content: @Composable () -> Unit,
) {
    val maxPx = with(LocalDensity.current) { maxRevealDp.toPx() }
    val min = if (RevealDirection.EndToStart in directions) -maxPx else 0f
    val max = if (RevealDirection.StartToEnd in directions) maxPx else 0f
    val offset = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    fun close() = scope.launch { offset.animateTo(0f) }

    Box(modifier) {
        Row(Modifier.matchParentSize()) {
            Box(
                Modifier.fillMaxHeight().width(maxRevealDp).background(backgroundCardStartColor)
                    .semantics { backgroundStartActionLabel?.let { onClick(label = it) { onBackgroundStartClick(); close(); true } } }
                    .clickable(enabled = offset.value > 0f) { onBackgroundStartClick(); close() },
                contentAlignment = Alignment.Center,
            ) { CompositionLocalProvider(LocalContentColor provides backgroundCardContentColor) { hiddenContentStart() } }
            Spacer(Modifier.weight(1f))
            Box(
                Modifier.fillMaxHeight().width(maxRevealDp).background(backgroundCardEndColor)
                    .semantics { backgroundEndActionLabel?.let { onClick(label = it) { onBackgroundEndClick(); close(); true } } }
                    .clickable(enabled = offset.value < 0f) { onBackgroundEndClick(); close() },
                contentAlignment = Alignment.Center,
            ) { CompositionLocalProvider(LocalContentColor provides backgroundCardContentColor) { hiddenContentEnd() } }
        }
        Box(
            Modifier
                .offset { IntOffset(offset.value.roundToInt(), 0) }
                .background(contentColor)
                .draggable(
                    state = rememberDraggableState { delta -> scope.launch { offset.snapTo((offset.value + delta).coerceIn(min, max)) } },
                    orientation = Orientation.Horizontal,
                    onDragStopped = {
                        val target = when {
                            offset.value <= min / 2 && min < 0f -> min
                            offset.value >= max / 2 && max > 0f -> max
                            else -> 0f
                        }
                        offset.animateTo(target)
                    },
                )
        ) { content() }
    }
}
