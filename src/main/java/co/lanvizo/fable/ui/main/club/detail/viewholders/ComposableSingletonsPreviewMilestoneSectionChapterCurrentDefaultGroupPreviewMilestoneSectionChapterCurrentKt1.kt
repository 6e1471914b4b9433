/*
 * Defines a plain composable function, not a stored lambda, that calls
 * PreviewMilestoneSectionChapterCurrent directly.
 */
package co.lanvizo.fable.ui.main.club.detail.viewholders

import androidx.compose.runtime.Composable

@Composable
internal fun ComposableSingletonsPreviewMilestoneSectionChapterCurrentDefaultGroupPreviewMilestoneSectionChapterCurrentKt1() {
    PreviewMilestoneSectionChapterCurrent()
}
