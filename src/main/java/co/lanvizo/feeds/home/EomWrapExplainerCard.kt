/*
 * Builds the end-of-month wrap modal on top of DualToneDialog: a yellow upper part holding the
 * full-width artwork, and a lower part with title, message, a filled get-started pill and a
 * text-only edit-finished link. The composable keeps no state and hides nothing by itself; it only
 * turns taps into EomWrapExplainerEvent values. The dialog's dismiss request and its close button
 * both send CloseTap, so the caller sees one event for either and is the one that removes the
 * card.
 */
package co.lanvizo.feeds.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.DualToneDialog

/**
 * The end-of-month wrap launch modal. Every tap, and dismissing the dialog, is reported through
 * onEvent; asDialog (tablets) only fixes the card width.
 */
@Composable
fun EomWrapExplainerCard(
    asDialog: Boolean,
    onEvent: (EomWrapExplainerEvent) -> Unit,
) {
    // In the get-started pill, the outer padding sits before background and clickable, so that
    // margin is neither coloured nor tappable. The inner vertical padding after clickable grows
    // the pill and its touch area together. The edit-finished link uses the same order without a
    // background. With asDialog the card is held at grid42 wide; otherwise it fills the available
    // width.
    DualToneDialog(
        upperColor = FableColors.yellow,
        onDismissRequest = { onEvent(EomWrapExplainerEvent.CloseTap) },
        upperContents = {
            Image(
                painter = painterResource(R.drawable.eom_modal_artwork),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth(),
                contentScale = ContentScale.FillWidth,
            )
        },
        lowerContents = {
            Text(
                text = stringResource(R.string.eom_modal_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = FableDimens.grid4, top = FableDimens.grid3, end = FableDimens.grid4, bottom = FableDimens.grid1),
                textAlign = TextAlign.Center,
                style = FableTextStyles.Headers.s.copy(color = FableColors.graphite),
            )
            Text(
                text = stringResource(R.string.eom_modal_message),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = FableDimens.grid5),
                textAlign = TextAlign.Center,
                style = FableTextStyles.Body.m.copy(color = FableColors.graphite),
            )
            Text(
                text = stringResource(R.string.eom_modal_get_started),
                modifier = Modifier
                    .padding(start = FableDimens.grid4, top = FableDimens.grid2, end = FableDimens.grid4)
                    .fillMaxWidth()
                    .background(FableColors.graphite, RoundedCornerShape(100.dp))
                    .clickable { onEvent(EomWrapExplainerEvent.GetStartedTap) }
                    .padding(vertical = FableDimens.grid1pt5),
                textAlign = TextAlign.Center,
                style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.white),
            )
            Text(
                text = stringResource(R.string.eom_modal_edit_finished),
                modifier = Modifier
                    .padding(start = FableDimens.grid4, end = FableDimens.grid4, bottom = FableDimens.grid3)
                    .fillMaxWidth()
                    .clickable { onEvent(EomWrapExplainerEvent.EditFinishedListTap) }
                    .padding(vertical = FableDimens.grid1pt5),
                textAlign = TextAlign.Center,
                style = FableTextStyles.ButtonsLinks.m.copy(color = FableColors.graphite),
            )
        },
        modifier = if (asDialog) Modifier.width(FableDimens.grid42) else Modifier.fillMaxWidth(),
        closeButtonAction = { onEvent(EomWrapExplainerEvent.CloseTap) },
    )
}

/**
 * Phone preview, where the card fills the width.
 */
@Preview
@Composable
fun PreviewEomWrapExplainerCardPhone() {
    EomWrapExplainerCard(asDialog = false, onEvent = {})
}

/**
 * The 800dp wide preview sets asDialog, so the card shows at the fixed tablet width instead of
 * stretching.
 */
@Preview(widthDp = 800)
@Composable
fun PreviewEomWrapExplainerCardTablet() {
    EomWrapExplainerCard(asDialog = true, onEvent = {})
}
