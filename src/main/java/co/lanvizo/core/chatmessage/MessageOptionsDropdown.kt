/*
 * Shows the general options menu for a message. Copy text is always listed, delete appears when
 * the state allows it, and report and block appear together under one shared flag. The menu is
 * passed expanded = true, so it is visible exactly while the caller composes it. Dismissal only
 * sends OnDismissDialog and leaves hiding to the caller. Each item emits an event carrying the
 * message, and no action happens in this composable.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnBlockUser
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnCopyCommentTextClick
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnDeleteMessageClick
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnDismissDialog
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnReportUserOrContentClick
import co.lanvizo.data.ChatMessage
import co.lanvizo.testutils.ChatMessagePreviewTestData
import co.lanvizo.ui.R

/**
 * Localized label for the copy action, as a composable value that a menu item's text slot can
 * invoke.
 */
internal val copyTextLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.copy_text),
    )
}

internal val deleteCommentLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.delete_comment),
    )
}

internal val reportUserLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.report_user),
    )
}

internal val blockUserLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.block_user),
    )
}

@Composable
fun MessageOptionsDropdown(
    state: MessageOptionsState,
    message: ChatMessage,
    modifier: Modifier = Modifier,
    onEvent: (MessageOptionsEvent) -> Unit
) {
    // Resolved here because stringResource is composable and cannot be called inside the onClick
    // lambda. A null display name becomes an empty argument, so the formatted string still builds.
    val formattedBlockString = stringResource(R.string.block_user_formatted, message.user.display_name ?: "")
    // Always open. Closing depends on the caller handling OnDismissDialog by no longer composing
    // this menu.
    DropdownMenu(
        expanded = true,
        onDismissRequest = { onEvent(OnDismissDialog) },
        modifier = modifier
    ) {
        DropdownMenuItem(
            text = { Text("Copy text") },
            onClick = { onEvent(OnCopyCommentTextClick(message)) }
        )
        // Delete is offered only when the state's delete flag is set.
        if (state.shouldShowDeleteComment) {
            DropdownMenuItem(
                text = { Text("Delete comment") },
                onClick = { onEvent(OnDeleteMessageClick(message)) }
            )
        }
        // Report and block are gated by the same flag, so either both appear or neither does.
        if (state.shouldShowReportUserOrContent) {
            DropdownMenuItem(
                text = { Text("Report user or content") },
                onClick = { onEvent(OnReportUserOrContentClick(message)) }
            )
            DropdownMenuItem(
                text = { Text("Block user") },
                onClick = { onEvent(OnBlockUser(message, formattedBlockString)) }
            )
        }
    }
}

@Preview("MessageOptions")
@Composable
fun MessageOptionsDropdownPreview() {
    val message = ChatMessagePreviewTestData.testChatMessage()
    MessageOptionsDropdown(
        state = MessageOptionsState(false),
        message = message,
        onEvent = {}
    )
}
