/*
 * Keeps a single composable lambda instance that draws PreviewClubBookResourcesSection, so callers
 * share it rather than allocating a new lambda.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

object `ComposableSingletons$PreviewClubBookResourcesSectionDefaultGroupPreviewClubBookResourcesSectionKt` {
    /**
     * The false argument leaves this lambda untracked.
     */
    internal var lambda_1: @Composable () -> Unit =
        composableLambdaInstance(
            -375030164,
            false,
            @Composable {
                PreviewClubBookResourcesSection()
            }
        ) as @Composable () -> Unit
}
