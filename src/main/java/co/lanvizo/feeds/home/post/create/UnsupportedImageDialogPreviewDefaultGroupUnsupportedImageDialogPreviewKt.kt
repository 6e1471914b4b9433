/*
 * Holds a composable lambda with no parameters that only calls UnsupportedImageDialogPreview.
 */
package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

internal val UnsupportedImageDialogPreviewDefaultGroupUnsupportedImageDialogPreviewKt: @Composable () -> Unit =
    { UnsupportedImageDialogPreview() }
