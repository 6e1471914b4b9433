/*
 * Builds a rounded card split into a caller-coloured upper area and a white lower area, with an
 * optional round close button in the upper corner. DualToneDialogCard stacks the two content slots
 * in a Column. DualToneDialog only wraps that card in a Compose Dialog and passes its arguments on
 * unchanged. The preview renders the card with empty slots.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

@Composable
fun DualToneDialogCard(upperColor: Color,
    upperContents: @Composable BoxScope.() -> Unit,
    lowerContents: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    closeAction: (() -> Unit)?) {
    // The clip sits on the outer column, so the rounded corners also cut the child backgrounds
    // drawn inside it, giving both tones a shared outline; it is applied after the caller's
    // modifier.
    Column(modifier = modifier.clip(RoundedCornerShape(FableDimens.grid3pt5)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start) {
        Box(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(upperColor),
            contentAlignment = Alignment.BottomCenter) {
            upperContents()
            // The button is emitted after upperContents, so it draws on top of them; a null
            // closeAction removes it entirely.
            if (closeAction != null) {
                // Padding comes before size, background and clickable, so the circle is inset by
                // grid2 from the top and end, and only the circle itself responds to taps.
                Box(modifier = Modifier
                    .padding(top = FableDimens.grid2, end = FableDimens.grid2)
                    .size(FableDimens.grid3pt5)
                    .background(FableColors.Legacy.black40, CircleShape)
                    .align(Alignment.TopEnd)
                    .clickable { closeAction() },
                    contentAlignment = Alignment.Center) {
                    Image(painter = painterResource(R.drawable.ic_x_black),
                        contentDescription = stringResource(id = R.string.action_close),
                        modifier = Modifier.size(12.dp),
                        contentScale = ContentScale.Fit,
                        colorFilter = ColorFilter.tint(color = FableColors.Legacy.white))
                }
            }
        }
        // The lower section is always white, whatever upperColor is.
        Column(modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(FableColors.white),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start) {
            lowerContents()
        }
    }
}

@Composable
fun DualToneDialog(upperColor: Color,
    onDismissRequest: () -> Unit,
    upperContents: @Composable BoxScope.() -> Unit,
    lowerContents: @Composable ColumnScope.() -> Unit,
    modifier: Modifier = Modifier,
    closeButtonAction: (() -> Unit)?) {
    // Back presses and outside taps go to onDismissRequest, while the close button calls
    // closeButtonAction, so the two paths can run different code.
    Dialog(onDismissRequest = { onDismissRequest() }) {
        DualToneDialogCard(upperColor, upperContents, lowerContents, modifier, closeButtonAction)
    }
}

@Preview
@Composable
fun PreviewDualToneDialogCard() {
    Box(modifier = Modifier.wrapContentSize(),
        contentAlignment = Alignment.TopStart) {
        // Passing a non-null empty closeAction makes the preview show the close button.
        DualToneDialogCard(colorResource(R.color.fable_blue), {}, {}, closeAction = {})
    }
}
