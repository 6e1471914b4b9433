/*
 * Draws one row of a scrolling wheel picker inside a lazy list, built from the list's state and
 * its snap layout info. The row's height is the wheel height divided by the row count, and its
 * alpha comes from calculateAnimatedAlpha. The item that calculateSnappedItemIndex reports as
 * snapped gets a light gray rounded background and darker, larger text. A caller builds one
 * instance with the shared list state and text list, then invokes it for each item index.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.appendIf
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo

private class WheelItemContent(
    private val size: DpSize,
    private val rowCount: Int,
    private val lazyListState: LazyListState,
    private val snapperLayoutInfo: LazyListSnapperLayoutInfo,
    private val contentAlignment: Alignment,
    private val texts: List<String>
) {

    /**
     * index must be a valid position in texts, or texts[index] throws.
     */
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // Each row gets an equal slice of the wheel: a size.height of 200.dp with rowCount 5 gives
        // 40.dp rows, and the padding applied afterwards leaves 32.dp of content height.
        Box(
            modifier = Modifier
                .height(size.height / rowCount)
                .wrapContentWidth()
                .alpha(
                    calculateAnimatedAlpha(
                        lazyListState = lazyListState,
                        snapperLayoutInfo = snapperLayoutInfo,
                        index = index,
                        rowCount = rowCount
                    )
                )
                .appendIf(calculateSnappedItemIndex(snapperLayoutInfo) == index) {
                    // This is applied only while this row is the snapped item, so the highlight
                    // moves with the wheel as it settles.
                    background(
                        color = FableColors.Legacy.lightGray,
                        shape = RoundedCornerShape(8.dp),
                    )
                }
                .padding(
                    start = 14.dp,
                    top = 4.dp,
                    end = 14.dp,
                    bottom = 4.dp,
                ),
            contentAlignment = contentAlignment
        ) {
            Text(
                text = texts[index],
                color = if (calculateSnappedItemIndex(snapperLayoutInfo) == index) FableColors.graphite else FableColors.graphiteLight,
                fontSize = if (calculateSnappedItemIndex(snapperLayoutInfo) == index) 18.sp else 16.sp,
                maxLines = 1,
                style = FableTextStyles.Labels.l,
            )

        }
    }
}
