/*
 * Draws one review tag as a pill-shaped outlined button whose fill, border and text colours all
 * switch on the selected flag, and passes taps straight to the caller's onClick. The bubble keeps
 * no selection state of its own, so the caller must pass a new selected value to change its look.
 * The two previews show one selected and one unselected bubble.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * Width follows the tag text while height stays fixed at 40 dp, with grid2 of horizontal padding
 * around the label.
 */
@Composable
fun ReviewTagBubble(
    tagName: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    // Drop the minimum touch target so the bubble keeps its fixed height.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // When selected, fill and border are both pinkMoon, so the border merges into the fill;
        // when unselected, a white fill sits inside a pinkMoonLight border.
        OutlinedButton(
            modifier = Modifier
                .wrapContentWidth()
                .height(40.dp),
            onClick = onClick,
            colors = ButtonDefaults.textButtonColors(
                containerColor = if (selected) FableColors.Legacy.pinkMoon else FableColors.Legacy.white
            ),
            shape = RoundedCornerShape(FableDimens.grid5),
            contentPadding = PaddingValues(horizontal = FableDimens.grid2),
            border = BorderStroke(
                width = 2.dp,
                color = if (selected) FableColors.Legacy.pinkMoon else FableColors.Legacy.pinkMoonLight,
            ),
        ) {
            // The label is blackSwan on a selected bubble and mediumDark otherwise.
            Text(
                text = tagName,
                color = if (selected) FableColors.Legacy.blackSwan else FableColors.Legacy.mediumDark,
                style = FableTextStyles.SubHead.s
            )
        }
    }
}

@Preview()
@Composable
fun ReviewTagBubbleSelectedPreview() {
    ReviewTagBubble(tagName = "Action-packed", selected = true, {})
}

@Preview()
@Composable
fun ReviewTagBubbleUnselectedPreview() {
    ReviewTagBubble(tagName = "Unpredictable", selected = false, {})
}
