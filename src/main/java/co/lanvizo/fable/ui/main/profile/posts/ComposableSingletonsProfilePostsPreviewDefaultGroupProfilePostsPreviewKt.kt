/*
 * Holds one shared composable lambda that renders ProfilePostsPreview with no arguments.
 */
package co.lanvizo.fable.ui.main.profile.posts

import androidx.compose.runtime.Composable

internal object ComposableSingletonsProfilePostsPreviewDefaultGroupProfilePostsPreviewKt {
    internal val lambda_1: @Composable () -> Unit = {
        ProfilePostsPreview()
    }
}
