/*
 * Draws caller content under a tinted overlay with a "Spoilers" button until the user taps, and
 * registers a Showkase preview. The overlay state lives in a remembered local variable seeded from
 * showOverlay. Both the outer box click and the button flip that state to false and then call
 * onSpoilerVisible, so the overlay and its modifiers go away together. A null showOverlay acts
 * like false because every check compares with true.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableFontSizes
import co.lanvizo.ui.appendIf
import com.airbnb.android.showkase.annotation.ShowkaseComposable

@Composable
fun SpoilerTextBox(
    showOverlay: Boolean?,
    onSpoilerVisible: () -> Unit,
    modifier: Modifier = Modifier,
    backgroundColor: Color = FableColors.silverGreyLight,
    content: @Composable BoxScope.() -> Unit
) {
    // The remember has no key, so showOverlay is read only on first composition and later changes
    // to the argument leave the state as it is.
    var showSpoilerOverlay by remember { mutableStateOf(showOverlay) }

    Box(
        modifier = modifier
            .appendIf(showSpoilerOverlay == true) {
                // This handler is attached only while the state is true, so the flip below sets it
                // to false.
                clickable {
                    showSpoilerOverlay = !showSpoilerOverlay!!
                    onSpoilerVisible.invoke()
                }
            }
            .appendIf(showSpoilerOverlay == true) {
                // The minimum height gives the overlay button room even when the content is
                // shorter than the grid step.
                heightIn(min = FableDimens.grid8)
            }
    ) {
        // The content is drawn first, so the overlay Box that follows is stacked on top of it.
        content.invoke(this)

        if (showSpoilerOverlay == true) {
            // matchParentSize takes the size of the outer box after the content is measured, so
            // the overlay covers the content without changing the box size.
            Box(
                modifier = Modifier
                    .background(backgroundColor, RoundedCornerShape(FableDimens.grid1))
                    .matchParentSize(),
                contentAlignment = Alignment.Center,
            ) {
                // The button runs the same flip and callback as the outer click, so a tap on
                // either one reveals the content.
                TextButton(
                    onClick = {
                        showSpoilerOverlay = !showSpoilerOverlay!!
                        onSpoilerVisible.invoke()
                    },

                    modifier = Modifier.wrapContentWidth(),

                    shape = RoundedCornerShape(FableDimens.grid5),

                    colors = ButtonDefaults.textButtonColors(
                        containerColor = FableColors.yellowLight,
                    ),
                ) {
                    FableText(
                        label = "Spoilers",
                        isEnabled = false,
                        color = FableColors.yellowLight,
                        fontSize = FableFontSizes.cardBody,
                        fontFamily = FableFontSizes.robotoMonoFont,
                    )
                }
            }
        }
    }
}

/**
 * The name and group given here match the strings in the generated ShowkaseBrowserComponent for
 * this preview.
 */
@ShowkaseComposable(name = "SpoilerTextBoxPreview", group = "SpoilerText")
@Composable
fun SpoilerTextBoxPreview() {
    // The preview starts with the overlay shown and a no-op callback, so tapping only hides the
    // overlay.
    SpoilerTextBox(
        showOverlay = true,
        onSpoilerVisible = {},
    ) {
        FableText(
            label = "All ",
            isEnabled = true,
            color = FableColors.silverGreyLight,
            fontSize = FableFontSizes.listItem,
        )

        FableText(
            label = "your",
            isEnabled = true,
            color = FableColors.silverGreyLight,
            fontSize = FableFontSizes.listItem,
            fontStyle = FontStyle.Italic,
        )

        FableText(
            label = " base are belong to us",
            isEnabled = true,
            color = FableColors.silverGreyLight,
            fontSize = FableFontSizes.listItem,
        )
    }
}
