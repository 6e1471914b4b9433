package co.lanvizo.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.lanvizo.data.Book

/**
 * Adds the modifiers built by [block] only when [condition] holds.
 */
inline fun Modifier.appendIf(condition: Boolean, block: Modifier.() -> Modifier): Modifier =
    if (condition) block() else this

/**
 * True while the item with [key] is laid out on screen.
 */
@Composable
fun LazyListState.isItemVisible(key: Any): State<Boolean> = remember(this, key) {
    derivedStateOf { layoutInfo.visibleItemsInfo.any { it.key == key } }
}

@Composable
fun LazyGridState.isItemVisible(key: Any): State<Boolean> = remember(this, key) {
    derivedStateOf { layoutInfo.visibleItemsInfo.any { it.key == key } }
}

@Composable
fun LazyStaggeredGridState.isItemVisible(key: Any): State<Boolean> = remember(this, key) {
    derivedStateOf { layoutInfo.visibleItemsInfo.any { it.key == key } }
}

@Composable
@JvmName("isListItemVisible")
fun isItemVisible(state: LazyListState, key: Any): State<Boolean> = state.isItemVisible(key)

@Composable
@JvmName("isStaggeredGridItemVisible")
fun isItemVisible(state: LazyStaggeredGridState, key: Any): State<Boolean> = state.isItemVisible(key)

/**
 * True when the list is longer than its viewport, in either direction.
 */
val LazyListState.canScroll: Boolean
    get() = canScrollForward || canScrollBackward

/**
 * Calls [onScrollEnd] each time the last item comes into view.
 */
@Composable
fun LazyGridState.ScrolledToBottom(onScrollEnd: () -> Unit) {
    val atBottom by remember(this) {
        derivedStateOf {
            val last = layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(atBottom) { if (atBottom) onScrollEnd() }
}

@Composable
fun ScrolledToBottom(listState: LazyListState, onScrollEnd: () -> Unit) {
    val atBottom by remember(listState) {
        derivedStateOf {
            val last = listState.layoutInfo.visibleItemsInfo.lastOrNull()
            last != null && last.index == listState.layoutInfo.totalItemsCount - 1
        }
    }
    LaunchedEffect(atBottom) { if (atBottom) onScrollEnd() }
}

/**
 * A dashed rounded outline drawn behind the content.
 */
fun Modifier.dashedBorder(strokeWidth: Dp, cornerRadius: Dp, color: Color): Modifier = drawBehind {
    val dashes = floatArrayOf(
        DashedBorderConstants.DEFAULT_ON_LENGTH.dp.toPx(),
        DashedBorderConstants.DEFAULT_OFF_LENGTH.dp.toPx(),
    )
    val stroke = Stroke(width = strokeWidth.toPx(), pathEffect = PathEffect.dashPathEffect(dashes, 0f))
    drawRoundRect(color = color, style = stroke, cornerRadius = CornerRadius(cornerRadius.toPx()))
}

/**
 * The book's own background colour, or pewter grey when there is no book or no colour.
 */
fun Book?.getBackgroundColorOrGrey(): Color =
    this?.backgroundColorInt?.let { Color(it) } ?: FableColors.pewterGrey
