package co.lanvizo.fable.ui.main.book.details

import androidx.compose.runtime.Composable

/** Composable lambda rendering the tropes block preview for Showkase. */
object ComposableSingletonsTropesBlockPreviewBookDetailScreenTropesBlockPreview {
    /**
     * One shared lambda, so callers reuse the same instance.
     */
    internal val `lambda-1`: @Composable () -> Unit = { TropesBlockPreview() }
}
