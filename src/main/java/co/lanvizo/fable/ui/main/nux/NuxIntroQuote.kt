/*
 * Fills the screen with a light background and centers a small logo on it. Two alphas let the
 * caller fade the backdrop and the logo independently, for example bringing in the logo after the
 * background.
 */
package co.lanvizo.fable.ui.main.nux

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import co.lanvizo.fable.R
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.views.DevicePreviews

@Composable
fun IntroQuoteSection(logoAlpha: Float, backgroundAlpha: Float) {
    Column(
        modifier = Modifier
            .alpha(alpha = backgroundAlpha)
            .fillMaxSize()
            .background(FableColors.pearlExtraLight),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The Column's alpha also applies to its children, so the logo's visible opacity is
        // logoAlpha times backgroundAlpha: 0.5 and 0.5 give 0.25. The null contentDescription
        // leaves the image unnamed for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_fable_book_logo),
            contentDescription = null,
            modifier = Modifier
                .alpha(alpha = logoAlpha)
                .height(FableDimens.grid4)
                .wrapContentWidth()
        )
    }
}

@DevicePreviews
@Composable
fun IntroPreview() {
    // Both layers are at full opacity, showing the end state.
    IntroQuoteSection(logoAlpha = 1f, backgroundAlpha = 1f)
}
