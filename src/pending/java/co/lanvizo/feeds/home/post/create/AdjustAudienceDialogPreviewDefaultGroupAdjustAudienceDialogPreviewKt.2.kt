package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

/**
 * Wraps AdjustAudienceDialogPreview as a composable lambda value that takes no arguments.
 */
internal val AdjustAudienceDialogPreviewDefaultGroupAdjustAudienceDialogPreviewKt: @Composable () -> Unit =
    { AdjustAudienceDialogPreview() }
