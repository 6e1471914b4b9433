/*
 * Shared Composable lambda that only renders FriendsCarouselPreview, used by the Showkase browser
 * entry.
 */
package co.lanvizo.feeds.home.friends

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFriendsCarouselPreviewDefaultGroupFriendsCarouselPreviewKt {
    internal val lambda1: @Composable () -> Unit = {
        FriendsCarouselPreview()
    }
}
