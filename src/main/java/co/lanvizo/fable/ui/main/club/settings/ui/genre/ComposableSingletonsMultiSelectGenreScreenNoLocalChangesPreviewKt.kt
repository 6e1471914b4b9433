/*
 * Holds the no-local-changes genre screen preview as one static JVM field, so the same lambda
 * instance is reused on every call.
 */
package co.lanvizo.fable.ui.main.club.settings.ui.genre

import androidx.compose.runtime.Composable

/**
 * Composable singletons used across @Composable functions.
 */
internal object ComposableSingletonsMultiSelectGenreScreenNoLocalChangesPreviewKt {
    @JvmField
    val lambda1: @Composable () -> Unit = ComposableSingletonsMultiSelectGenreScreenNoLocalChangesPreviewKt1
}
