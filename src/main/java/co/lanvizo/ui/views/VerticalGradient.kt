/*
 * Fills whatever space it is given with a top-to-bottom two-color gradient. The default colors
 * come from FableColors.Legacy, and a no-argument preview is annotated for Showkase to pick up.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.airbnb.android.showkase.annotation.ShowkaseComposable

import co.lanvizo.ui.FableColors

@Composable
fun VerticalGradient(
        modifier: Modifier = Modifier,
        startColor: Color = FableColors.Legacy.greyLightFullyTransparent,
        endColor: Color = FableColors.Legacy.greyLight
) {
    Box(
            modifier = modifier
                    .background(Brush.verticalGradient(listOf(startColor, endColor)))
                    .fillMaxSize()
    )
}

@ShowkaseComposable
@Composable
fun VerticalGradientPreview() {
    VerticalGradient()
}
