/*
 * Draws a pill-shaped genre tag button whose background and text colors switch on selected, plus
 * two previews showing each state. Clicks go straight to the caller's onClick; the composable
 * holds no selection state, so the caller must keep it and recompose with the new value.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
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

@Composable
fun NuxGenreBubble(
    tagName: String,
    selected: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Setting the minimum interactive size to Dp.Unspecified stops Material 3 from enlarging the
    // button's touch area to its default minimum, so the 40.dp height below is the size actually
    // laid out.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        Button(
            onClick = onClick,
            modifier = modifier
                .wrapContentWidth()
                .height(40.dp),
            shape = RoundedCornerShape(FableDimens.grid5),
            colors = ButtonDefaults.textButtonColors(
                containerColor = if (selected) {
                    // The selected state pairs the green container with white text; the unselected
                    // state pairs pearlUltraLight with graphiteLight.
                    FableColors.green
                } else {
                    FableColors.pearlUltraLight
                },
            ),
            elevation = null,
            contentPadding = PaddingValues(horizontal = FableDimens.grid2, vertical = 0.dp),
        ) {
            Text(
                text = tagName,
                color = if (selected) {
                    FableColors.white
                } else {
                    FableColors.graphiteLight
                },
                style = FableTextStyles.ButtonsLinks.m,
            )
        }
    }
}

/**
 * Preview of the selected state with a sample tag label.
 */
@Composable
@Preview
fun ReviewTagBubbleSelectedPreview() {
    NuxGenreBubble(
        tagName = "Action-packed",
        selected = true,
        onClick = {},
    )
}

@Composable
@Preview
fun ReviewTagBubbleUnselectedPreview() {
    NuxGenreBubble(
        tagName = "Unpredictable",
        selected = false,
        onClick = {},
    )
}
