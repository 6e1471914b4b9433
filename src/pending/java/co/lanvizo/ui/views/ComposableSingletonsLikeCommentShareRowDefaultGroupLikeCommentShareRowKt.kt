/*
 * Holds one shared composable lambda that draws LikeCommentShareRow with no arguments.
 */
package co.lanvizo.ui.views

import androidx.compose.runtime.Composable

object `ComposableSingletons$LikeCommentShareRowDefaultGroupLikeCommentShareRowKt` {
    internal var lambda_1: @Composable () -> Unit = {
        LikeCommentShareRow()
    }
}
