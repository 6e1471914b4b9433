/*
 * Holds a composable lambda with no parameters that only calls CreatePostSearchPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostSearchPreviewUserPostCreatePostSearchPreviewKt: @Composable () -> Unit =
    { CreatePostSearchPreview() }
