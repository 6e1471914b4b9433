/*
 * Holds a composable lambda with no parameters that only calls CreatePostPreviewLoading.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostPreviewLoadingUserPostCreatePostPreviewLoadingKt: @Composable () -> Unit =
    { CreatePostPreviewLoading() }
