/*
 * Shows the participants list in a modal bottom sheet with a custom drag handle. A dismiss request
 * is sent to onEvent as a Dismiss event, and the same callback is passed on to the contents. After
 * the first layout pass, a flag set by a zero-size spacer starts an effect that expands the sheet
 * fully.
 */
package co.lanvizo.fable.ui.main.rooms.participants

import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ListParticipantsScreen(
    state: ListParticipantsState,
    wide: Boolean,
    onEvent: (ListParticipantsEvent) -> Unit,
) {
    val dismiss: () -> Unit = { onEvent.invoke(ListParticipantsEvent.Dismiss) }
    val sheetState = rememberModalBottomSheetState()

    // rememberSaveable keeps the flag across configuration changes. After recreation, the expand
    // effect therefore starts on first composition without waiting for the layout callback.
    val shouldExpand = rememberSaveable { mutableStateOf(false) }

    // Expand the sheet once the screen has been laid out
    Spacer(modifier = Modifier
        .size(0.dp)
        .onGloballyPositioned {
            // This runs on every layout pass. Writing true again leaves the state value unchanged,
            // so it causes no more recompositions after the first.
            shouldExpand.value = true
        }
    )

    if (shouldExpand.value) {
        // With a constant key, the effect starts once when this branch enters composition and does
        // not restart on later recompositions. expand() suspends until the animation ends.
        LaunchedEffect(null) {
            sheetState.expand()
        }
    }

    // On wide layouts the sheet is capped at grid45 wide and fills the height; otherwise it fills
    // all the space it is given.
    val sheetModifier = when {
        wide -> {
            Modifier
                .width(FableDimens.grid45)
                .fillMaxHeight()
        }
        else -> {
            Modifier.fillMaxSize()
        }
    }

    // Only the top corners are rounded, because the sheet rises from the bottom edge.
    val shape = RoundedCornerShape(FableDimens.grid3, FableDimens.grid3, 0.dp, 0.dp)
    val containerColor = FableColors.Legacy.white

    // A slim pewter handle stands in for the default one.
    ModalBottomSheet(
        onDismissRequest = dismiss,
        modifier = sheetModifier,
        sheetState = sheetState,
        shape = shape,
        containerColor = containerColor,
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                width = FableDimens.grid7pt5,
                height = 6.dp,
                color = FableColors.pewterGreyLight,
            )
        },
    ) {
        ListParticipantsContents(state = state, onEvent = onEvent)
    }
}
