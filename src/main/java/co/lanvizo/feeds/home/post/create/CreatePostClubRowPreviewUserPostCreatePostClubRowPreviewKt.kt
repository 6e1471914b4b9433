/*
 * Holds a composable lambda with no parameters that only calls CreatePostClubRowPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostClubRowPreviewUserPostCreatePostClubRowPreviewKt: @Composable () -> Unit =
    { CreatePostClubRowPreview() }
