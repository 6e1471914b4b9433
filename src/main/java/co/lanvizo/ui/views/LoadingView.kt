/*
 * Shows a circular progress spinner centred in a box, sized by the caller and tinted with the
 * legacy medium-dark colour, with a preview that uses the defaults.
 */
package co.lanvizo.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

@Composable
fun LoadingView(modifier: Modifier = Modifier, size: Dp = FableDimens.grid10) {
    Box(modifier = modifier, contentAlignment = Alignment.Center) {
        // Padding comes after size, so it shrinks the spinner inward: it draws within size less
        // grid1 on each side.
        CircularProgressIndicator(
            modifier = Modifier
                .size(size)
                .padding(FableDimens.grid1),
            color = FableColors.Legacy.mediumDark,
        )
    }
}

@Preview
@Composable
fun PreviewLoadingView() {
    LoadingView()
}
