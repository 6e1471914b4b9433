/*
 * Holds one stored composable lambda that draws a left chevron icon, sized and tinted from the
 * shared design tokens, for use as the thread screen's back button.
 */
package co.lanvizo.feeds.home.item.detail.thread

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.R

/**
 * Because the lambda lives in an object, a single instance is created once and reused, rather than
 * a new lambda being allocated on every recomposition.
 */
internal object ComposableSingletonsHomeFeedItemThreadScreen {
    // Back navigation icon
    internal val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_left_chevron),
            contentDescription = stringResource(R.string.back_button),
            modifier = Modifier.size(FableDimens.grid3),
            tint = FableColors.Legacy.fullDark
        )
    }
}
