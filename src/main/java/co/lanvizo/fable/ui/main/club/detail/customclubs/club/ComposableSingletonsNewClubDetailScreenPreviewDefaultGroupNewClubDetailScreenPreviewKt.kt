/*
 * Keeps one shared composable lambda that renders NewClubDetailScreenPreview for the matching
 * Showkase browser entry.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.club

import androidx.compose.runtime.Composable

internal object ComposableSingletonsNewClubDetailScreenPreviewDefaultGroupNewClubDetailScreenPreviewKt {

    @kotlin.jvm.JvmField
    val lambda_1: @Composable () -> Unit = {
    NewClubDetailScreenPreview()
    }

}
