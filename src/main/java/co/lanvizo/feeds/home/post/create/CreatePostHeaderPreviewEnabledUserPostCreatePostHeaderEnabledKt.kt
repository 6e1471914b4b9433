/*
 * Holds a composable lambda with no parameters that only calls CreatePostHeaderPreviewEnabled.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val CreatePostHeaderPreviewEnabledUserPostCreatePostHeaderEnabledKt: @Composable () -> Unit =
    { CreatePostHeaderPreviewEnabled() }
