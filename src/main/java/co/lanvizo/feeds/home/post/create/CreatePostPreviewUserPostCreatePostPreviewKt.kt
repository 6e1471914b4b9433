/*
 * Holds a composable lambda with no parameters that only calls CreatePostPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostPreviewUserPostCreatePostPreviewKt: @Composable () -> Unit =
    { CreatePostPreview() }
