package co.lanvizo.ui.views

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens

/**
 * A full-size white surface with its content centred.
 */
@Composable
fun FableSurface(modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    Surface(modifier = modifier.fillMaxSize(), color = FableColors.white) {
        Box(contentAlignment = Alignment.Center) { content() }
    }
}

/**
 * The kit's spinner; the large one is grid10 across, the small one grid5.
 */
@Composable
fun FableProgressIndicator(modifier: Modifier = Modifier, isLarge: Boolean = false) {
    LoadingView(modifier = modifier, size = if (isLarge) FableDimens.grid10 else FableDimens.grid5)
}
