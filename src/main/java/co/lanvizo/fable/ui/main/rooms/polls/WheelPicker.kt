/*
 * Shows a bottom-sheet duration picker with two snapping wheels, one for days (0–30) and one for
 * hours (0–23). The sheet keeps the chosen days and hours in state. Each wheel reports where it
 * stopped through a chain of callbacks: WheelItemPicker, then WheelItemTextPicker, then
 * DefaultWheelDayHourPicker, then CustomDayHourPicker, then the sheet. The Done button turns the
 * two values into a PollDuration. Each wheel is a LazyColumn with a Snapper fling behavior, faded
 * at its top and bottom by a gradient mask. Each row's alpha is set by its pixel distance from the
 * snap position.
 */
package co.lanvizo.fable.ui.main.rooms.polls

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.dp
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.views.FableButton
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehavior
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.SnapperLayoutItemInfo
import java.time.LocalDate
import kotlin.math.absoluteValue

/**
 * The sheet owns the selected days and hours. Both are written only from the onSnap callback.
 * WheelItemPicker's effect runs once on first composition while scrolling is idle, so both values
 * are synced to the wheels' start positions before any user scroll. startDate, yearsRange and
 * rowCount pass straight through to the wheels.
 */
@Suppress("FunctionName")
@Composable
fun WheelDayHourPicker(
    modifier: Modifier,
    startDay: Int?,
    startHour: Int?,
    size: DpSize,
    onDismiss: () -> Unit,
    startDate: LocalDate = LocalDate.now(),
    yearsRange: IntRange? = 1922..2122,
    rowCount: Int = 3,
    onDoneClick: (PollDuration) -> Unit = {},
) {
    val sheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = false,
    )

    var selectedDate by remember { mutableStateOf(LocalDate.now()) }
    // The starting values of 3 days and 0 hours match the fallback start indices
    // DefaultWheelDayHourPicker uses when startDay or startHour is null.
    var days by remember { mutableIntStateOf(3) }
    var hours by remember { mutableIntStateOf(0) }

    // The empty dragHandle lambda draws no handle. Dismissing the sheet goes to onDismiss, which
    // is separate from the Done path.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = FableColors.white,
        dragHandle = {},
    ) {
        Column(
            modifier = modifier,
        ) {
            // Header
            Box(
                modifier = Modifier.fillMaxWidth()
            ) {
                Text(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            horizontal = FableDimens.grid3,
                            vertical = FableDimens.grid1
                        ),
                    text = stringResource(R.string.duration_poll),
                    color = FableColors.pewterGrey,
                    style = FableTextStyles.Labels.l,
                )
            }

            // The when picks the field to update from the kind of snap. A Day snap changes only
            // days and an Hour snap changes only hours, so each wheel keeps the other's value.
            CustomDayHourPicker(
                modifier = Modifier
                    .padding(
                        top = 12.dp,
                        bottom = 50.dp,
                    ),
                startDay = startDay,
                startHour = startHour,
                size = size,
                startDate = startDate,
                yearsRange = yearsRange,
                rowCount = rowCount,
                onSnap = { snappedDate ->
                    selectedDate = snappedDate.snappedLocalDate

                    when (snappedDate) {
                        is SnappedDate.Day -> days = snappedDate.day
                        is SnappedDate.Hour -> hours = snappedDate.hour
                    }
                }
            )

            // The button is disabled only when both values are zero. For example, 0 days and 0
            // hours disables it, while 0 days and 5 hours enables it.
            FableButton(
                text = stringResource(R.string.done),
                modifier = Modifier
                    .padding(
                        horizontal = FableDimens.grid4,
                        vertical = FableDimens.grid2pt5,
                    ),
                enabled = days != 0 || hours != 0,
                textStyle = FableTextStyles.ButtonsLinks.l,
                onClick = {
                    onDoneClick(
                        PollDuration(
                            days = days,
                            hours = hours,
                            0,
                        )
                    )
                }
            )
        }
    }
}

/**
 * Turns the sheet's Unit-returning onSnap into the Int?-returning form the wheels expect. It
 * forwards the snap, then returns snappedIndex, which WheelItemPicker uses as the item to scroll
 * to after the wheel comes to rest.
 */
@Composable
fun CustomDayHourPicker(
    startDay: Int?,
    startHour: Int?,
    size: DpSize,
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    yearsRange: IntRange? = 1922..2122,
    rowCount: Int = 3,
    onSnap: (SnappedDate) -> Unit = {},
) {
    DefaultWheelDayHourPicker(
        modifier = modifier,
        startDay = startDay,
        startHour = startHour,
        size = size,
        startDate = startDate,
        yearsRange = yearsRange,
        rowCount = rowCount,
        onSnap = { snappedDate ->
            onSnap(snappedDate)
            snappedDate.snappedIndex
        },
    )
}

/**
 * Lays out a centered row: spacer, day wheel, days label, hour wheel, hours label, spacer. The
 * outer spacers share weight with the wheels to balance the row. snappedDate is never reassigned
 * here, so every SnappedDate carries startDate as its localDate. If onSnap returns null, the wheel
 * falls back to its own snapped index.
 */
@Composable
fun DefaultWheelDayHourPicker(
    startDay: Int?,
    startHour: Int?,
    size: DpSize,
    modifier: Modifier = Modifier,
    startDate: LocalDate = LocalDate.now(),
    yearsRange: IntRange? = 1922..2122,
    rowCount: Int = 3,
    onSnap: (SnappedDate) -> Int? = { null },
) {
    var snappedDate by remember { mutableStateOf(startDate) }

    // Only the text of each entry reaches the wheel, so a wheel position equals the day number.
    // Position 0 shows "0" and position 30 shows "30", which gives 31 rows.
    val days = (0..30).map { day ->
        Day(
            text = "$day",
            day = day,
            index = day - 1,
        )
    }

    // Same mapping as the days: position equals hour, from 0 to 23, giving 24 rows.
    val hours = (0..23).map { hour ->
        Hour(
            text = "$hour",
            value = hour,
            index = hour - 1,
        )
    }

    Box(modifier, contentAlignment = Alignment.Center) {
        // 1st element: Days wheel picker
        // 2nd text: "days"
        // 3rd element: Hours wheel picker
        // 4th text: "hours"
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Balance day / hour, by filling the space around the wheel pickers
            Spacer(
                modifier = Modifier.weight(1f)
            )

            // Day wheel, starting at startDay or at 3 when that is null. The snapped position is
            // passed as both index and day, since position equals day.
            WheelItemTextPicker(
                modifier = Modifier.weight(1f),
                texts = days.map { it.text },
                startIndex = startDay ?: 3,
                rowCount = rowCount,
                /* to align "days" text next to selected day */
                alignment = Alignment.CenterStart,
                size = DpSize(
                    width = if (yearsRange == null) {
                        // With yearsRange null the day wheel is half of size.width, otherwise a
                        // third. For example, 300.dp gives 150.dp or 100.dp. The hour wheel is
                        // always a third.
                        size.width / 2
                    } else {
                        size.width / 3
                    },
                    height = size.height
                ),
                onScrollFinish = { snappedIndex ->
                    onSnap(
                        SnappedDate.Day(
                            localDate = snappedDate,
                            index = snappedIndex,
                            day = snappedIndex,
                        )
                    ) ?: snappedIndex
                }
            )

            Text(
                text = stringResource(R.string.duration_days),
                color = FableColors.graphite,
                style = FableTextStyles.Body.l,
            )

            // Hour wheel, starting at startHour or at 0. The snapped position is reported as both
            // index and hour.
            WheelItemTextPicker(
                modifier = Modifier.weight(1f),
                texts = hours.map { it.text },
                startIndex = startHour ?: 0,
                rowCount = rowCount,
                size = DpSize(
                    width = size.width / 3,
                    height = size.height
                ),
                onScrollFinish = { snappedIndex ->
                    onSnap(
                        SnappedDate.Hour(
                            localDate = snappedDate,
                            index = snappedIndex,
                            hour = snappedIndex,
                        )
                    ) ?: snappedIndex
                },
            )

            Text(
                text = stringResource(R.string.duration_hours),
                color = FableColors.graphite,
                style = FableTextStyles.Body.l,
            )

            // Balance day / hour, by filling the space around the wheel pickers
            Spacer(
                modifier = Modifier.weight(1f)
            )
        }
    }
}

/**
 * Passes texts.size as itemCount, so every index the list asks for exists in texts.
 */
@Composable
fun WheelItemTextPicker(
    size: DpSize,
    texts: List<String>,
    rowCount: Int,
    modifier: Modifier = Modifier,
    startIndex: Int = 0, // Day (TODO: today?) / hour 00:00
    alignment: Alignment = Alignment.Center,
    onScrollFinish: (Int) -> Int? = { null },
) {
    WheelItemPicker(
        itemCount = texts.size,
        rowCount = rowCount,
        size = size,
        texts = texts,
        modifier = modifier,
        startIndex = startIndex,
        onScrollFinish = onScrollFinish,
        alignment = alignment,
    )
}

/**
 * A single snapping wheel. It reports the snapped index whenever scrolling stops and can be moved
 * by the index the callback returns.
 */
@Composable
fun WheelItemPicker(
    itemCount: Int,
    rowCount: Int,
    size: DpSize,
    texts: List<String>,
    modifier: Modifier = Modifier,
    startIndex: Int = 0, // todo: Day. TODO: today? / hour. TODO: 00:00
    onScrollFinish: (Int) -> Int? = { null },
    alignment: Alignment = Alignment.Center,
) {
    // The list starts at startIndex. Together with the top content padding this puts that item in
    // the middle row.
    val lazyListState: LazyListState = rememberLazyListState(startIndex)
    // Used both to find the snapped item when scrolling stops and to measure each row's distance
    // for its alpha.
    val snapperLayoutInfo = rememberLazyListSnapperLayoutInfo(
        lazyListState = lazyListState,
    )
    // Reading this state here recomposes the picker when a scroll starts or stops. That restarts
    // the effect below.
    val isScrollInProgress = lazyListState.isScrollInProgress

    // Keyed on scroll state and item count, so it runs on first composition and again each time a
    // scroll ends or the item count changes.
    LaunchedEffect(isScrollInProgress, itemCount) {
        if (!isScrollInProgress) {
            val snappedScrollIndex = calculateSnappedItemIndex(snapperLayoutInfo)
            // If no item can be found yet, startIndex is reported instead, so the caller still
            // gets the wheel's starting position.
            val nextItemIndex = onScrollFinish(snappedScrollIndex ?: startIndex)
            // A null answer leaves the list where it is. Otherwise the list jumps to the returned
            // item.
            nextItemIndex?.let { lazyListState.scrollToItem(it) }
        }
    }

    // The mask is fully transparent at the top and bottom edges, ramps up, and is fully opaque
    // between 30% and 70% of the height.
    val gradientBrush = Brush.verticalGradient(
        0f to Color.Transparent,
        0.3f to Color.Black,
        0.7f to Color.Black,
        1.0f to Color.Transparent,
    )

    Box(modifier, contentAlignment = Alignment.Center) {
        // The vertical padding uses integer division on (rowCount - 1) / 2 rows, so the first and
        // last items can reach the middle row. With rowCount 3 and height 150.dp, the padding is
        // 50.dp per side. rowCount 4 also gives one row and rowCount 5 gives two.
        LazyColumn(
            modifier = Modifier
                .height(size.height)
                .wrapContentWidth()
                .fadingEdge(gradientBrush),
            contentPadding = PaddingValues(
                vertical = size.height / rowCount * ((rowCount - 1) / 2)
            ),
            state = lazyListState,
            flingBehavior = rememberSnapperFlingBehavior(lazyListState = lazyListState),
        ) {
            // Each row is one slot tall (height / rowCount) and size.width wide. Its alpha is
            // recomputed from the live scroll position.
            items(itemCount) { index ->
                Box(
                    modifier = Modifier
                        .height(size.height / rowCount)
                        .width(size.width)
                        .alpha(
                            calculateAnimatedAlpha(
                                lazyListState = lazyListState,
                                snapperLayoutInfo = snapperLayoutInfo,
                                index = index,
                                rowCount = rowCount,
                            )
                        ),
                    contentAlignment = alignment,
                ) {
                    Text(
                        text = texts[index],
                        style = FableTextStyles.Body.l,
                        maxLines = 1,
                    )
                }
            }
        }
    }
}

/**
 * While the current item isn't exactly snapped (non-zero offset, or no current item info),
 * the following index is taken as the snapped one.
 */
internal fun calculateSnappedItemIndex(snapperLayoutInfo: SnapperLayoutInfo): Int? {
    val currentIndex = snapperLayoutInfo.currentItem?.index
    // currentItem index 4 with offset -12 gives 5, and offset 0 gives 4. A null currentItem makes
    // currentIndex null, so the else branch returns null.
    val snappedScrollIndex = if (snapperLayoutInfo.currentItem?.offset != 0 && currentIndex != null) {
        currentIndex + 1
    } else {
        currentIndex
    }
    return snappedScrollIndex
}

/**
 * Offscreen compositing keeps the DstIn blend inside this layer. The blend keeps the drawn rows
 * only where the brush is opaque, so the transparent gradient ends erase the outer rows instead of
 * the sheet behind them.
 */
private fun Modifier.fadingEdge(brush: Brush) = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }

/**
 * Remembered with all four inputs as keys, so a new fling behavior is built only when one of them
 * changes.
 */
@Composable
fun rememberSnapperFlingBehavior(
    layoutInfo: SnapperLayoutInfo,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    springAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
    snapIndex: (SnapperLayoutInfo, Int, Int) -> Int
): SnapperFlingBehavior = remember(
    layoutInfo,
    decayAnimationSpec,
    springAnimationSpec,
    snapIndex
) {
    SnapperFlingBehavior(layoutInfo, decayAnimationSpec, springAnimationSpec, snapIndex)
}

/**
 * Builds the behavior from a maximumFlingDistance function instead of a snapIndex function, again
 * remembered on all inputs.
 */
@Deprecated(message = "The maximumFlingDistance parameter has been replaced with snapIndex")
@Composable
fun rememberSnapperFlingBehavior(
    layoutInfo: SnapperLayoutInfo,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    springAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
    maximumFlingDistance: (SnapperLayoutInfo) -> Float =
        SnapperFlingBehaviorDefaults.MaximumFlingDistance
): SnapperFlingBehavior = remember(
    layoutInfo,
    decayAnimationSpec,
    springAnimationSpec,
    maximumFlingDistance
) {
    SnapperFlingBehavior(layoutInfo, decayAnimationSpec, springAnimationSpec, maximumFlingDistance)
}

/**
 * This is the overload WheelItemPicker uses. It builds its own LazyListSnapperLayoutInfo with the
 * Center offset by default, so a fling settles with an item centered in the viewport.
 */
@Composable
fun rememberSnapperFlingBehavior(
    lazyListState: LazyListState,
    snapOffset: (SnapperLayoutInfo, SnapperLayoutItemInfo) -> Int = SnapOffsets.Center,
    decayAnimationSpec: DecayAnimationSpec<Float> = rememberSplineBasedDecay(),
    springAnimationSpec: AnimationSpec<Float> = SnapperFlingBehaviorDefaults.SpringAnimationSpec,
    snapIndex: (SnapperLayoutInfo, Int, Int) -> Int = SnapperFlingBehaviorDefaults.SnapIndex
): SnapperFlingBehavior = rememberSnapperFlingBehavior(
    rememberLazyListSnapperLayoutInfo(lazyListState, snapOffset = snapOffset),
    decayAnimationSpec = decayAnimationSpec,
    springAnimationSpec = springAnimationSpec,
    snapIndex = snapIndex
)

/**
 * Remembered per list state and snap offset. Each call site gets its own instance reading the same
 * LazyListState.
 */
@Composable
fun rememberLazyListSnapperLayoutInfo(
    lazyListState: LazyListState,
    snapOffset: (SnapperLayoutInfo, SnapperLayoutItemInfo) -> Int = SnapOffsets.Center
): LazyListSnapperLayoutInfo = remember(
    lazyListState,
    snapOffset
) {
    LazyListSnapperLayoutInfo(lazyListState, snapOffset)
}

/**
 * Returns animated alpha values for wheel item picker depending on the current scroll state.
 * Items further away from the snap position than one item height get an alpha of 0.2.
 */
@Composable
fun calculateAnimatedAlpha(
    lazyListState: LazyListState,
    snapperLayoutInfo: SnapperLayoutInfo,
    index: Int,
    rowCount: Int,
): Float {
    // Pixel distance from this item to where it would sit when snapped. The absolute value treats
    // rows above and below alike.
    val distanceToIndexSnap = snapperLayoutInfo
        .distanceToIndexSnap(index)
        .absoluteValue

    val layoutInfo by remember {
        derivedStateOf {
            lazyListState.layoutInfo
        }
    }

    // Calculate the alpha
    val baseTargetRatio = 1.2f
    // One slot's height in pixels. For example, a 150 px viewport with rowCount 3 gives 50.
    val itemHeight = layoutInfo.viewportSize.height / rowCount.toFloat()

    // With itemHeight 50: distance 0 gives 1.2, distance 25 gives 0.7, and distance 50 gives 0.2.
    // Anything further also gets 0.2, so the value is continuous at the boundary.
    return when (distanceToIndexSnap) {
        in 0..itemHeight.toInt() -> {
            val targetRatio = baseTargetRatio - (distanceToIndexSnap / itemHeight)
            targetRatio

        }

        else -> {
            0.2f

        }
    }
}
