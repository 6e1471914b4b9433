package co.lanvizo.reviews

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.FableTextStyles
import java.util.Locale

/**
 * Wrapper for lambda expression used in AnimatedContent
 */
internal val ratingResultsLambda1: @Composable AnimatedContentScope.(targetState: Float) -> Unit = {
    Text(
        text = String.format(Locale.getDefault(), "%.1f", it),
        color = FableColors.Legacy.blackSwan,
        style = FableTextStyles.SubHead.XL
    )
}
