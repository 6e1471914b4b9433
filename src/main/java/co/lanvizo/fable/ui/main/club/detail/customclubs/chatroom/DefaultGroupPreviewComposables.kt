/*
 * Exposes the default group preview composable by forwarding to the content lambda in
 * DefaultGroupPreviewLambda.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.runtime.Composable

@Suppress("TopLevelComposableFunctions")
object DefaultGroupPreviewComposables {
    val preview: @Composable () -> Unit = DefaultGroupPreviewLambda.content
}
