/*
 * Holds a composable lambda with no parameters that only calls CreatePostBookRowPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostBookRowPreviewUserPostCreatePostBookRowPreviewKt: @Composable () -> Unit =
    { CreatePostBookRowPreview() }
