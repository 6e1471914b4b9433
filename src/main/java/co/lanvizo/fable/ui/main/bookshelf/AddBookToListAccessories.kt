/*
 * Compose building blocks for the add-book-to-list screen: a header bar with a centred title and
 * Cancel and Save buttons, and a remove-from-library button that floats at the bottom of a parent
 * Box. Neither piece holds state. Each reports taps through its onEvent callback as an
 * AddBookToListEvent value (SaveClick, CancelClick or RemoveFromAllClick), and the caller decides
 * what to do with them. The header reads only saveButtonEnabled from AddBookToListState, while the
 * floating button takes a plain enabled flag. The preview functions draw each piece once disabled
 * and once enabled.
 */
package co.lanvizo.fable.ui.main.bookshelf

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles
import co.lanvizo.ui.R
import co.lanvizo.ui.drawBottomBorder
import co.lanvizo.ui.views.FableButtonShort

@Composable
internal fun AddBookToListHeader(
    state: AddBookToListState,
    onEvent: (event: AddBookToListEvent) -> Unit
) {
    // The title and both buttons sit in one fixed-height Box and are placed with align. This keeps
    // the title centred on the full width no matter how wide the buttons are. The 1dp silver-grey
    // line is drawn along the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(FableDimens.grid7)
            .drawBottomBorder(1.dp, FableColors.silverGrey)
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.Center)
                .wrapContentSize(),
            text = stringResource(id = R.string.add_book_to_list_header),
            color = FableColors.graphite,
            style = FableTextStyles.Headers.XXS
        )

        // With minimum-touch-target enforcement switched off, Material components inside keep the
        // size set below instead of being enlarged. defaultMinSize(0.dp, 0.dp) also clears any
        // default minimum, so the buttons come out exactly grid6 by grid3pt5.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // In this header, saveButtonEnabled only sets the alpha, so a disabled Save is drawn
            // at half opacity. It is pinned to the end with grid2pt5 of padding.
            FableButtonShort(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = FableDimens.grid2pt5)
                    .defaultMinSize(0.dp, 0.dp)
                    .width(FableDimens.grid6)
                    .height(FableDimens.grid3pt5)
                    .alpha(if (state.saveButtonEnabled) 1f else 0.5f),
                text = stringResource(id = R.string.save),
                contentColor = FableColors.white,
                textColor = FableColors.blue,
                textStyle = FableTextStyles.ButtonsLinks.S
            ) {
                onEvent(AddBookToListEvent.SaveClick)
            }

            // Cancel uses the same size as Save with its colours swapped. It is pinned to the
            // start with grid2 of padding, a little less than Save's end padding.
            FableButtonShort(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = FableDimens.grid2)
                    .defaultMinSize(0.dp, 0.dp)
                    .width(FableDimens.grid6)
                    .height(FableDimens.grid3pt5),
                text = stringResource(id = R.string.cancel),
                contentColor = FableColors.blue,
                textColor = FableColors.white,
                textStyle = FableTextStyles.ButtonsLinks.S
            ) {
                onEvent(AddBookToListEvent.CancelClick)
            }
        }
    }
}

@Preview(heightDp = 200)
@Composable
internal fun PreviewAddBookToListHeader() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The disabled header comes first and the enabled one second, so the 0.5 alpha on Save can
        // be compared directly.
        AddBookToListHeader(
            state = AddBookToListState(saveButtonEnabled = false),
            onEvent = {}
        )
        AddBookToListHeader(
            state = AddBookToListState(saveButtonEnabled = true),
            onEvent = {}
        )
    }
}

/**
 * The BoxScope receiver is needed for align(Alignment.BottomCenter), so this can only be called
 * inside a Box. It is drawn over the Box's other content.
 */
@Composable
internal fun BoxScope.FloatingRemoveFromLibraryButton(
    enabled: Boolean,
    onEvent: (event: AddBookToListEvent) -> Unit
) {
    // The vertical gradient runs from whiteTransparent at the top to white at the bottom, fading
    // out whatever lies under the button. Offscreen compositing draws this box into its own layer
    // before it is blended onto the screen.
    Box(
        modifier = Modifier
            .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
            .fillMaxWidth()
            .wrapContentHeight()
            .align(Alignment.BottomCenter)
            .background(Brush.verticalGradient(colors = listOf(FableColors.whiteTransparent, FableColors.white)))
            .padding(FableDimens.grid3)
    ) {
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            // When enabled, the button has a graphite fill, white text and no border. When
            // disabled, it has a white fill, a pewterGreyLight border and pewterGreyLight text.
            // Material's TextButton does not call onClick while it is disabled.
            TextButton(
                modifier = Modifier.align(Alignment.BottomCenter),
                onClick = { onEvent(AddBookToListEvent.RemoveFromAllClick) },
                enabled = enabled,
                shape = RoundedCornerShape(FableDimens.grid5),
                border = if (enabled) {
                    null
                } else {
                    BorderStroke(1.dp, FableColors.pewterGreyLight)
                },
                colors = ButtonDefaults.textButtonColors(
                    backgroundColor = if (enabled) {
                        FableColors.graphite
                    } else {
                        FableColors.white
                    }
                ),
                contentPadding = PaddingValues(
                    horizontal = FableDimens.grid2pt5,
                    vertical = FableDimens.grid1pt5
                )
            ) {
                Text(
                    text = stringResource(id = R.string.remove_from_library),
                    color = if (enabled) {
                        FableColors.white
                    } else {
                        FableColors.pewterGreyLight
                    },
                    style = FableTextStyles.ButtonsLinks.M
                )
            }
        }
    }
}

@Preview(heightDp = 200)
@Composable
internal fun PreviewFloatingRemoveFromLibraryButton() {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Each call is wrapped in its own Box to supply the BoxScope the function requires.
        Box {
            FloatingRemoveFromLibraryButton(
                enabled = false,
                onEvent = {}
            )
        }

        Box {
            FloatingRemoveFromLibraryButton(
                enabled = true,
                onEvent = {}
            )
        }
    }
}
