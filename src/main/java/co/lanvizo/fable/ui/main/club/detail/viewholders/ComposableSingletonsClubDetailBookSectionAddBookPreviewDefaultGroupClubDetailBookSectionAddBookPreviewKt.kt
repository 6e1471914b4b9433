/*
 * Keeps one shared composable lambda that calls ClubDetailBookSectionAddBookPreview, so the
 * preview content is created once.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Holds the composable lambda that renders the add-book preview.
 */
object `ComposableSingletons$ClubDetailBookSectionAddBookPreviewDefaultGroupClubDetailBookSectionAddBookPreviewKt` {
    /**
     * The lambda captures nothing, so this single stored instance can be handed out on every
     * recomposition.
     */
    internal val lambda_1: @Composable () -> Unit = composableLambdaInstance(755104876, /*tracked=*/ false, @Composable { ->
        ClubDetailBookSectionAddBookPreview()
    }) as @Composable () -> Unit
}
