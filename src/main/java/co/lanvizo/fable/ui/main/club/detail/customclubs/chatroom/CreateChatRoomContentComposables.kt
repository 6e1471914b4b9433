/*
 * Exposes the close icon composable by forwarding to the lambda held in
 * CreateChatRoomContentIconLambda.
 */
package co.lanvizo.fable.ui.main.club.detail.customclubs.chatroom

import androidx.compose.runtime.Composable

@Suppress("TopLevelComposableFunctions")
object CreateChatRoomContentComposables {
    val closeIcon: @Composable () -> Unit = CreateChatRoomContentIconLambda.content
}
