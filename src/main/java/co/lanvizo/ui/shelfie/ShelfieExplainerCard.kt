/*
 * Shows an explainer card built on DualToneDialog, with two layered images in the upper area and a
 * title, a description and two pill-shaped buttons in the lower area. The card keeps no state of
 * its own. It reports every user action through the single onEvent callback as a
 * ShelfieExplainerEvent, so the caller decides what each tap does. The close button and a dismiss
 * request both send CloseTap, the filled button sends GetStartedTap and the outlined button sends
 * EditFinishedListTap. A preview places the full-width form at the bottom centre of a full-size
 * box.
 */
package co.lanvizo.ui.shelfie

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.views.DualToneDialog

/**
 * When compact is true the card gets the fixed width FableDimens.grid42. Otherwise it fills the
 * available width and gets grid3 of bottom padding.
 */
@Composable
internal fun ShelfieExplainerCard(
    compact: Boolean,
    onEvent: (event: ShelfieExplainerEvent) -> Unit,
) {
    // closeButtonAction and onDismissRequest both send CloseTap, so the caller cannot tell a
    // close-button tap from any other dismissal and handles both the same way.
    DualToneDialog(
        modifier = when (compact) {
            // The when expression yields a Modifier, and wrapContentHeight is chained onto that
            // result. Height therefore follows the content in both the compact and the full-width
            // case.
            true -> Modifier.width(FableDimens.grid42)
            else -> Modifier
                .padding(bottom = FableDimens.grid3)
                .fillMaxWidth()
        }
            .wrapContentHeight(),
        upperColor = FableColors.greenDark,
        closeButtonAction = {
            onEvent(ShelfieExplainerEvent.CloseTap)
        },
        upperContents = {
            Image(
                painter = painterResource(R.drawable.center),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
            )
            Image(
                painter = painterResource(R.drawable.right),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = FableDimens.grid1)
                    .width(FableDimens.grid18)
            )
        },
        lowerContents = {
            Text(
                text = stringResource(R.string.shelfie_explainer_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = FableDimens.grid4,
                        end = FableDimens.grid4,
                        bottom = FableDimens.grid1,
                        top = FableDimens.grid3,
                    ),
                textAlign = TextAlign.Center,
                maxLines = 3,
                style = FableTextStyles.Headers.s.copy(
                    color = FableColors.graphite,
                    letterSpacing = -0.02.sp,
                    lineHeight = 32.sp,
                )
            )
            Text(
                text = stringResource(R.string.shelfie_explainer_description),
                modifier = Modifier
                    .padding(
                        horizontal = FableDimens.grid5,
                    )
                    .fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 6,
                style = FableTextStyles.Body.m.copy(
                    color = FableColors.graphite,
                    letterSpacing = -0.02.sp,
                    lineHeight = 17.sp,
                )
            )
            Box(
                modifier = Modifier
                    .padding(
                        top = FableDimens.grid1pt5,
                        bottom = FableDimens.grid1,
                        start = FableDimens.grid4,
                        end = FableDimens.grid4,
                    )
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(100.dp)
                    )
                    .clickable {
                        // The modifier order sets the tap area. The first padding acts as an outer
                        // margin and stays outside it, background and clickable cover the painted
                        // pill, and the last padding adds grid1pt5 of vertical space inside the
                        // pill. That inner space is still clickable. Moving clickable before the
                        // first padding would make the margin respond to taps as well.
                        onEvent(ShelfieExplainerEvent.GetStartedTap)
                    }
                    .padding(
                        vertical = FableDimens.grid1pt5,
                    )
            ) {
                // fillMaxWidth together with TextAlign.Center keeps the label centred across the
                // whole pill, whatever the length of the string resource.
                Text(
                    text = stringResource(R.string.eom_modal_get_started),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.ButtonsLinks.m.copy(
                        color = FableColors.graphite
                    )
                )
            }
            Box(
                modifier = Modifier
                    .padding(
                        bottom = FableDimens.grid4,
                        start = FableDimens.grid4,
                        end = FableDimens.grid4,
                    )
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .background(
                        color = FableColors.white,
                        shape = RoundedCornerShape(100.dp)
                    )
                    .border(
                        width = 1.dp,
                        color = FableColors.pearlExtraLight,
                        shape = RoundedCornerShape(100.dp)
                    )
                    .clickable {
                        // This button uses the same modifier order as the one above, so its tap
                        // area also matches the pill. It has a white fill and a 1dp
                        // pearlExtraLight outline. The border comes after the background, so the
                        // outline is drawn over the edge of the fill. Its grid4 bottom padding
                        // closes the lower area of the dialog.
                        onEvent(ShelfieExplainerEvent.EditFinishedListTap)
                    }
                    .padding(
                        vertical = FableDimens.grid1pt5,
                    )
            ) {
                // The label has no maxLines, so a long translation wraps onto more lines and the
                // pill grows taller through wrapContentHeight.
                Text(
                    text = stringResource(R.string.eom_modal_edit_finished),
                    modifier = Modifier
                        .fillMaxWidth(),
                    textAlign = TextAlign.Center,
                    style = FableTextStyles.ButtonsLinks.m.copy(
                        color = FableColors.graphite
                    )
                )
            }
        },
        onDismissRequest = {
            onEvent(ShelfieExplainerEvent.CloseTap)
        },
    )
}

/**
 * The preview passes compact = false and a no-op onEvent, so it shows the full-width layout and
 * taps in the preview have no effect.
 */
@Preview
@Composable
fun ShelfieExplainerCardPreview() {
    // Alignment.BottomCenter in a full-size Box shows the card at the bottom of the screen, where
    // its grid3 bottom padding applies.
    Box(
        modifier = Modifier
            .fillMaxSize(),
        contentAlignment = Alignment.BottomCenter
    ) {
        ShelfieExplainerCard(
            compact = false,
            onEvent = {},
        )
    }
}
