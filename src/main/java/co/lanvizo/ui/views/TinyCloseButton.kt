/*
 * Draws a small white, rounded close button with dark content that calls onClose when tapped, with
 * its label supplied by tinyCloseButtonContent. Its width and height are given in sp and converted
 * to dp, so the button grows with the user's font scale.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.LocalMinimumInteractiveComponentSize
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun TinyCloseButton(modifier: Modifier = Modifier, onClose: () -> Unit) {
    // Providing an unspecified size removes the minimum touch-target size Material would otherwise
    // enforce, so the button can stay smaller than that target.
    CompositionLocalProvider(LocalMinimumInteractiveComponentSize provides Dp.Unspecified) {
        // Size follows the font scale so the label always fits
        val density = LocalDensity.current
        // At font scale 1, 52 sp by 28 sp converts to 52 by 28 dp; with 6 dp of vertical content
        // padding on each side, 16 dp of height remains for the content.
        TextButton(
            onClick = { onClose() }, modifier = modifier
                .size(
                    width = with(density) { 52.sp.toDp() },
                    height = with(density) { 28.sp.toDp() }
                )
                .padding(horizontal = 0.dp, vertical = 0.dp)
                .defaultMinSize(minWidth = 0.dp, minHeight = 0.dp),
            shape = RoundedCornerShape(FableDimens.grid1),
            colors = ButtonDefaults.textButtonColors(
                containerColor = FableColors.Legacy.white,
                contentColor = FableColors.Legacy.blackSwan
            ),
            contentPadding = PaddingValues(horizontal = 0.dp, vertical = 6.dp),
            content = tinyCloseButtonContent
        )
    }
}


/**
 * Renders the button with a no-op close action.
 */
@Preview
@Composable
fun PreviewTinyCloseButton() {
        TinyCloseButton(onClose = {})
}
