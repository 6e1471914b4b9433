/*
 * Keeps one shared, parameterless composable lambda whose sole step is calling ScoutBannerPreview.
 */
package co.lanvizo.fable.ui.main.bookshelf.lists

import androidx.compose.runtime.Composable

object `ComposableSingletons$ScoutBannerPreviewBookListIndexScreenScoutBannerPreviewKt` {

    internal val lambda_1: @Composable () -> Unit =
        @Composable {
            ScoutBannerPreview()
        }
}
