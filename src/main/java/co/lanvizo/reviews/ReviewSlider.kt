/*
 * Draws a styled Material 3 slider that holds no state: the caller owns the value and must feed
 * each reported change back in for the thumb to move. No range is set, so values span 0 to 1.
 */
package co.lanvizo.reviews

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun ReviewSlider(
    value: Float,
    steps: Int = 0,
    onValueChange: (Float) -> Unit,
) {
    // With steps = 4 the thumb snaps to 0, 0.25, 0.5, 0.75 and 1, while 0 leaves it continuous.
    Slider(
        value = value,
        onValueChange = { onValueChange(it) },
        modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.review_slider_edge_padding), vertical = FableDimens.grid7),
        steps = steps,
        colors =
            SliderDefaults.colors(
                thumbColor = FableColors.Legacy.blackSwan,
                activeTrackColor = FableColors.Legacy.blackSwan,
                activeTickColor = FableColors.Legacy.blackSwan,
                inactiveTrackColor = FableColors.Legacy.mediumLight,
                inactiveTickColor = FableColors.Legacy.mediumLight,
            ),
    )
}

@Composable
@Preview
fun ReviewSliderPreview() {
    // Previews a continuous slider at the midpoint.
    ReviewSlider(0.5f) { }
}
