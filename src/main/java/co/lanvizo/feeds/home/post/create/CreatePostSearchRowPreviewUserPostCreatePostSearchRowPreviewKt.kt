/*
 * Holds a composable lambda with no parameters that only calls CreatePostSearchRowPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostSearchRowPreviewUserPostCreatePostSearchRowPreviewKt: @Composable () -> Unit =
    { CreatePostSearchRowPreview() }
