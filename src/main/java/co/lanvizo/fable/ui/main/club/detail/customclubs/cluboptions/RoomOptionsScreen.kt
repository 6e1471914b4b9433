/*
 * Shows a room-settings bottom sheet with an edit row and, when the state allows, a delete row.
 * Taps and dismissal are not acted on here; each becomes a RoomOptionsEvent passed to the caller's
 * onEvent. RoomOptionsScreen owns the sheet state and opens it fully after the first layout pass.
 * RoomOption draws only the rows, so it can be previewed without the sheet.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.cluboptions

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

@Composable
fun RoomOptionsScreen(state: RoomOptionsState, onEvent: (RoomOptionsEvent) -> Unit) {
    val modalSheetState = rememberModalBottomSheetState()
    // Saved with rememberSaveable so it survives configuration changes. The code here only ever
    // sets it to true, never back to false.
    var shouldExpand by rememberSaveable { mutableStateOf(false) }

    // Expand the sheet only once the layout has been positioned
    Spacer(Modifier.size(0.dp).onGloballyPositioned { shouldExpand = true })
    // The flag flips during the layout pass, which triggers recomposition. That recomposition
    // brings the effect into composition.
    if (shouldExpand) {
        // A coroutine is needed because expand is a suspend call. The constant null key means the
        // block starts once each time this branch enters composition, not on every recomposition.
        LaunchedEffect(null, block = { modalSheetState.expand() })
    }

    // The sheet never hides itself. Dismissing only sends Dismiss, so the caller decides whether
    // the sheet leaves composition. The empty dragHandle removes the default handle, and only the
    // top corners are rounded.
    ModalBottomSheet(
        onDismissRequest = { onEvent(RoomOptionsEvent.Dismiss) },
        modifier = Modifier.fillMaxWidth(),
        sheetState = modalSheetState,
        shape =
            RoundedCornerShape(
                topStart = FableDimens.grid3,
                topEnd = FableDimens.grid3,
                bottomStart = 0.dp,
                bottomEnd = 0.dp
            ),
        containerColor = FableColors.Legacy.white,
        dragHandle = {},
    ) {
        // Only showDeleteOption is read from state. Every tap inside is forwarded unchanged to the
        // same onEvent.
        RoomOption(
            state.showDeleteOption,
            onEvent = onEvent
        )
    }
}

@Composable
fun RoomOption(
    showDeleteOption: Boolean,
    modifier: Modifier = Modifier,
    onEvent: (RoomOptionsEvent) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Text(
            text = "Room settings",
            modifier = Modifier
                .padding(start = FableDimens.grid3pt5)
                .fillMaxWidth(),
            color = FableColors.pewterGrey,
            style = FableTextStyles.Labels.l
        )
        // The whole fixed-height row is clickable, so the touch target covers the icon, the label
        // and the empty space after them.
        Row(
            modifier = Modifier
                .padding(top = FableDimens.grid1pt5)
                .height(FableDimens.grid7pt5)
                .fillMaxWidth()
                .clickable {
                    onEvent(RoomOptionsEvent.OnEditClicked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The icon has no content description because the label beside it already carries the
            // meaning for accessibility services.
            Image(
                painter = painterResource(id = R.drawable.ic_edit_pencil),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid3pt5,
                        end = FableDimens.grid1pt5
                    )
                    .size(FableDimens.grid2pt5),
                colorFilter = ColorFilter.tint(color = FableColors.pewterGrey)
            )
            Text(
                text = "Edit room details",
                color = FableColors.graphite,
                style = FableTextStyles.ButtonsLinks.l,
            )
        }

        // When the flag is false the row is left out of composition entirely, not just hidden. Its
        // bottom padding goes with it, so the edit row, which has only top padding, ends the
        // sheet.
        if (showDeleteOption) Row(
            modifier = Modifier
                .padding(bottom = FableDimens.grid2pt5)
                .height(FableDimens.grid7pt5)
                .fillMaxWidth()
                .clickable {
                    onEvent(RoomOptionsEvent.OnDeleteClicked)
                },
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Tinted roseDark to match the label, setting the destructive action apart from the
            // grey edit icon.
            Image(
                painter = painterResource(id = R.drawable.ic_delete_bin_options),
                contentDescription = null,
                modifier = Modifier
                    .padding(
                        start = FableDimens.grid3pt5,
                        end = FableDimens.grid1pt5
                    )
                    .size(FableDimens.grid2pt5),
                colorFilter = ColorFilter.tint(color = FableColors.roseDark)
            )

            Text(
                text = "Delete room",
                color = FableColors.roseDark,
                style = FableTextStyles.ButtonsLinks.l,
            )
        }
    }
}

@PreviewLightDark
@Composable
fun OwnerOptionsPreview() {
    // Delete is enabled so both rows render. PreviewLightDark renders the preview in both light
    // and dark themes.
    RoomOption(showDeleteOption = true, onEvent = {})
}
