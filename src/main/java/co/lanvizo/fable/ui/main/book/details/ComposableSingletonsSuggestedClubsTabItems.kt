package co.lanvizo.fable.ui.main.book.details

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

/** Composable lambdas shown inside the suggested clubs tab's animated visibility blocks. */
object ComposableSingletonsSuggestedClubsTabItems {
    /**
     * Stored once in this object, so every caller shares the same lambda instance.
     */
    internal val `lambda-1`: @Composable AnimatedVisibilityScope.() -> Unit = {
        SuggestedClubsEmptyStatePreview()
    }

    internal val `lambda-2`: @Composable AnimatedVisibilityScope.() -> Unit = {
        SuggestedClubsEmptyState()
    }
}
