/*
 * Shows a confirmation dialog, anchored to the bottom of the screen, for removing a book from the
 * library. It is laid out one way for tablets and another for phones. Confirming sends
 * RemoveFromAllConfirm through onEvent. Cancelling, pressing back or tapping outside all send
 * RemoveFromAllCancel. The dialog never closes itself, so the caller must stop composing it in
 * response to either event. Two previews render the phone and tablet layouts, and both button
 * labels come from shared composable lambdas.
 */
package co.lanvizo.fable.ui.main.bookshelf

import android.view.Gravity
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.window.DialogWindowProvider
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R

@Composable
fun RemoveBookFromLibraryDialog(
    isTablet: Boolean,
    onEvent: (AddBookToListEvent) -> Unit,
) {
    // Any dismissal is reported as a cancel, the same as the Cancel button. Turning off the
    // platform default width lets the Card modifier decide the width, so the phone layout can span
    // the full screen.
    Dialog(
        onDismissRequest = { onEvent(AddBookToListEvent.RemoveFromAllCancel) },
        properties =
            DialogProperties(
                usePlatformDefaultWidth = false,
            ),
    ) {
        val view = LocalView.current
        // The cast relies on the current view being hosted directly in a Compose dialog window.
        // Its parent then provides the window whose gravity is set next; in any other host the
        // cast throws ClassCastException.
        val dialogWindow = view.parent as DialogWindowProvider
        // Anchor the dialog to the bottom center of the screen
        dialogWindow.window.setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        // On a tablet the card is lifted off the bottom edge by grid15, capped at grid45 wide and
        // given larger corners. On a phone it runs edge to edge with smaller corners.
        Card(
            modifier =
                if (isTablet) {
                    Modifier
                        .padding(bottom = FableDimens.grid15)
                        .widthIn(max = FableDimens.grid45)
                        .wrapContentHeight()
                } else {
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                },
            shape = RoundedCornerShape(if (isTablet) FableDimens.grid3pt5 else FableDimens.grid1pt5),
        ) {
            // Centers the warning text above the two stacked full-width buttons, inset by grid3 on
            // the sides and grid5 on the top and bottom.
            Column(
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(
                            horizontal = FableDimens.grid3,
                            vertical = FableDimens.grid5,
                        ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Adds grid3 of bottom padding to separate the warning text from the confirm
                // button.
                Text(
                    modifier = Modifier.padding(bottom = FableDimens.grid3),
                    text = stringResource(id = R.string.remove_from_library_warning),
                    style = FableTextStyles.Headers.XXS,
                    textAlign = TextAlign.Center,
                    color = FableColors.graphite,
                )
                // Turning off minimum touch-target enforcement keeps each button at exactly grid5
                // tall. Without it, Material pads small interactive components up to its minimum
                // size.
                CompositionLocalProvider(
                    LocalMinimumInteractiveComponentEnforcement provides false,
                ) {
                    // The confirm button is filled graphite with a white label and sits grid1pt5
                    // above Cancel. Its content padding is zeroed so the label is centered within
                    // the fixed height.
                    TextButton(
                        modifier =
                            Modifier
                                .padding(bottom = FableDimens.grid1pt5)
                                .fillMaxWidth()
                                .height(FableDimens.grid5),
                        contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp),
                        shape = RoundedCornerShape(FableDimens.grid5),
                        colors =
                            ButtonDefaults.textButtonColors(
                                backgroundColor = FableColors.graphite,
                            ),
                        onClick = { onEvent(AddBookToListEvent.RemoveFromAllConfirm) },
                    ) { removeButtonText() }
                    // The cancel button inverts the confirm style: a white fill, a 1dp graphite
                    // outline and a graphite label, so the two actions look distinct.
                    TextButton(
                        modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(FableDimens.grid5),
                        contentPadding = PaddingValues(vertical = 0.dp, horizontal = 0.dp),
                        shape = RoundedCornerShape(FableDimens.grid5),
                        border = BorderStroke(1.dp, FableColors.graphite),
                        colors =
                            ButtonDefaults.textButtonColors(
                                backgroundColor = FableColors.white,
                            ),
                        onClick = { onEvent(AddBookToListEvent.RemoveFromAllCancel) },
                    ) { cancelButtonText() }
                }
            }
        }
    }
}

/**
 * Renders the phone layout on a landscape Pixel 5 spec.
 */
@Preview(device = "spec:parent=pixel_5,orientation=landscape")
@Composable
fun PreviewAddBookToListRemoveFromAllDialogPhone() {
    RemoveBookFromLibraryDialog(isTablet = false, onEvent = {})
}

/**
 * Renders the tablet layout on a landscape 800x1280dp screen at 240 dpi.
 */
@Preview(
    device = "spec:width=800dp,height=1280dp,dpi=240,orientation=landscape",
)
@Composable
fun PreviewAddBookToListRemoveFromAllDialogTablet() {
    RemoveBookFromLibraryDialog(isTablet = true, onEvent = {})
}

/**
 * Typed as RowScope content so it fits the content slot of TextButton. The white text contrasts
 * with the graphite fill of the confirm button.
 */
private val removeButtonText: @Composable() (RowScope.() -> Unit) = {
    Text(
        stringResource(id = R.string.remove_from_library_confirm),
        color = FableColors.white,
        style = FableTextStyles.ButtonsLinks.m,
    )
}

/**
 * The graphite text matches the outline of the cancel button and shows against its white fill.
 */
private val cancelButtonText: @Composable() (RowScope.() -> Unit) = {
    Text(
        stringResource(id = R.string.cancel),
        color = FableColors.graphite,
        style = FableTextStyles.ButtonsLinks.m,
    )
}
