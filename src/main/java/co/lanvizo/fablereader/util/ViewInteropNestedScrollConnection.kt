package co.lanvizo.fablereader.util

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Velocity
import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat
import kotlin.LazyThreadSafetyMode
import kotlin.math.abs
import kotlin.math.ceil
import kotlin.math.floor

class ViewInteropNestedScrollConnection(
    private val view: View,
) : NestedScrollConnection {
    private val tmpArray by lazy(LazyThreadSafetyMode.NONE) { IntArray(size = 2) }
    private val viewHelper by lazy(LazyThreadSafetyMode.NONE) {
        NestedScrollingChildHelper(view).apply {
            isNestedScrollingEnabled = true
        }
    }

    init {
        // Enables nested scrolling on the view itself, besides the helper's own flag.
        ViewCompat.setNestedScrollingEnabled(view, /* enabled = */ true)
    }

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        // Deltas are negated because Compose and View use opposite signs; rounding away from zero
        // makes a 0.4 px delta dispatch 1 px instead of 0.
        if (viewHelper.startNestedScroll(guessScrollAxis(available), source.toViewType())) {
            // Cleared so consumed values from an earlier dispatch are not reported again.
            tmpArray.fill(0)
            viewHelper.dispatchNestedPreScroll(
                -available.x.ceilAwayFromZero().toInt(),
                -available.y.ceilAwayFromZero().toInt(),
                tmpArray,
                /* offsetInWindow = */ null,
                source.toViewType(),
            )
            return tmpArray.toOffset(available)
        }
        return Offset.Zero
    }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset {
        if (viewHelper.startNestedScroll(guessScrollAxis(available), source.toViewType())) {
            tmpArray.fill(0)
            viewHelper.dispatchNestedScroll(
                -consumed.x.ceilAwayFromZero().toInt(), // dxConsumed
                -consumed.y.ceilAwayFromZero().toInt(), // dyConsumed
                -available.x.ceilAwayFromZero().toInt(), // dxUnconsumed
                -available.y.ceilAwayFromZero().toInt(), // dyUnconsumed
                null, // offsetInWindow
                source.toViewType(),
                tmpArray,
            )
            return tmpArray.toOffset(available)
        }
        return Offset.Zero
    }

    /**
     * The parent gets the pre-fling before the child flings, and the leftover velocity as a plain
     * fling after it; the whole velocity is reported consumed, or none.
     */
    override suspend fun onPreFling(available: Velocity): Velocity {
        val flung =
            viewHelper.dispatchNestedPreFling(-available.x, -available.y)
        // Type 0 is touch, 1 non-touch; each with a parent is stopped.
        if (viewHelper.hasNestedScrollingParent(0)) viewHelper.stopNestedScroll(0)
        if (viewHelper.hasNestedScrollingParent(1)) viewHelper.stopNestedScroll(1)
        return if (flung) available else Velocity.Zero
    }

    override suspend fun onPostFling(consumed: Velocity, available: Velocity): Velocity {
        val flung =
            viewHelper.dispatchNestedFling(
                -available.x,
                -available.y,
                /* consumed = */ true,
            )
        // The child's own fling ran as a non-touch nested scroll; it ends with the fling.
        if (viewHelper.hasNestedScrollingParent(1)) viewHelper.stopNestedScroll(1)
        return if (flung) available else Velocity.Zero
    }
}

// Rounds away from zero: ceil for non-negative values, floor for negative ones.
private inline fun Float.ceilAwayFromZero(): Float = if (this >= 0) ceil(this) else floor(this)

// The View scroll axes a delta moves along; under half a pixel counts as no movement.
private fun guessScrollAxis(delta: Offset): Int {
    var axes = ViewCompat.SCROLL_AXIS_NONE
    if (abs(delta.x) >= 0.5f) axes = axes or ViewCompat.SCROLL_AXIS_HORIZONTAL
    if (abs(delta.y) >= 0.5f) axes = axes or ViewCompat.SCROLL_AXIS_VERTICAL
    return axes
}

// A finger drag is touch input for the View parent; flings and side effects are not.
private fun NestedScrollSource.toViewType(): Int =
    if (this == NestedScrollSource.UserInput) ViewCompat.TYPE_TOUCH else ViewCompat.TYPE_NON_TOUCH

// What the View parent consumed, back in Compose's sign, never more than was available.
private fun IntArray.toOffset(available: Offset): Offset =
    Offset(x = (-this[0]).toFloat().within(available.x), y = (-this[1]).toFloat().within(available.y))

private fun Float.within(limit: Float): Float = if (limit >= 0) coerceIn(0f, limit) else coerceIn(limit, 0f)

/**
 * A connection for the View that hosts this composition, kept across recompositions.
 */
@Composable
fun rememberViewInteropNestedScrollConnection(): NestedScrollConnection {
    val view = LocalView.current
    return remember(view) { ViewInteropNestedScrollConnection(view) }
}
