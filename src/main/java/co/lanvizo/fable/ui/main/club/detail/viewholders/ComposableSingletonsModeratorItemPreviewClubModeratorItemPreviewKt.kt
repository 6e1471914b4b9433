package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that renders the moderator item preview.
 */
object `ComposableSingletons$ModeratorItemPreviewClubModeratorItemPreviewKt` {
    /**
     * This is one shared, untracked instance because the preview it calls takes no arguments and
     * captures nothing.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-1708153492, /*tracked=*/ false, @Composable { ->
        ModeratorItemPreview()
    }) as @Composable () -> Unit
}
