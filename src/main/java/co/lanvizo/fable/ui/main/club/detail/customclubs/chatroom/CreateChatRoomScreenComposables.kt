/*
 * Exposes the bottom sheet drag handle composable by forwarding to the content lambda in
 * CreateChatRoomScreenDragHandleLambda.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.runtime.Composable

@Suppress("TopLevelComposableFunctions")
object CreateChatRoomScreenComposables {
    // Custom bottom sheet drag handle
    val dragHandle: @Composable () -> Unit = CreateChatRoomScreenDragHandleLambda.content
}
