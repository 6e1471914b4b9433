package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that renders the about-club section preview.
 */
object `ComposableSingletons$PreviewAboutClubSectionDefaultGroupPreviewAboutClubSectionKt` {
    /**
     * The instance is held in an object, so every use reuses the same lambda identity.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(-62327188, /*tracked=*/ false, @Composable { ->
        PreviewAboutClubSection()
    }) as @Composable () -> Unit
}
