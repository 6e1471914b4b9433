/*
 * Holds a composable lambda with no parameters that only calls CreatePostHeaderPreviewDisabled.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostHeaderPreviewDisabledUserPostCreatePostHeaderDisabledKt: @Composable () -> Unit =
    { CreatePostHeaderPreviewDisabled() }
