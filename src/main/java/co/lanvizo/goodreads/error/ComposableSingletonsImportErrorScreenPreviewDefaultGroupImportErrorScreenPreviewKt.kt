/*
 * Holds one composable lambda that renders ImportErrorScreenPreview; as an object property, it is
 * created once and reused.
 */
package co.lanvizo.goodreads.error

import androidx.compose.runtime.Composable

internal object ComposableSingletonsImportErrorScreenPreviewDefaultGroupImportErrorScreenPreviewKt {
    val `lambda-1`: @Composable () -> kotlin.Unit = { ImportErrorScreenPreview() }
}
