/*
 * Wraps CreateChatRoomContentPreview in a composable lambda so it can be stored and passed as a
 * value.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.runtime.Composable

@Suppress("TopLevelComposableFunctions")
object DefaultGroupPreviewLambda {
    val content: @Composable () -> Unit = {
        CreateChatRoomContentPreview()
    }
}
