package co.lanvizo.feeds.home.post.create

import androidx.compose.runtime.Composable

/**
 * Wraps AudienceSelectorDialogPreview as a composable lambda value that takes no arguments.
 */
internal val AudienceSelectorDialogPreviewDefaultGroupAudienceSelectorDialogPreviewKt: @Composable () -> Unit =
    { AudienceSelectorDialogPreview() }
