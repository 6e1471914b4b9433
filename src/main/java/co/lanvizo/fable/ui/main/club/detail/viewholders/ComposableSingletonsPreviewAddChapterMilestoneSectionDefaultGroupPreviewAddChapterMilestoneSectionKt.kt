package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that renders the add-chapter milestone section preview.
 */
object `ComposableSingletons$PreviewAddChapterMilestoneSectionDefaultGroupPreviewAddChapterMilestoneSectionKt` {
    /**
     * The lambda is untracked because the block is constant, and the stable instance lets Compose
     * skip it when nothing changes.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(187022700, /*tracked=*/ false, @Composable { ->
        PreviewAddChapterMilestoneSection()
    }) as @Composable () -> Unit
}
