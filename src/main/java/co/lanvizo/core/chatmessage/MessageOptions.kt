/*
 * Provides the menu opened from a highlight message's overflow button, with a single "Preview in
 * reader" entry. Its open state is a MutableState owned by the caller. The menu reads that state,
 * and both dismissal and choosing the item set it back to false, so the caller only ever needs to
 * set it to true.
 */
package co.lanvizo.core.chatmessage

import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import co.lanvizo.core.chatmessage.MessageOptionsEvent.OnPreviewInReaderClick
import co.lanvizo.data.ChatMessage
import co.lanvizo.testutils.ChatMessagePreviewTestData
import co.lanvizo.ui.R

internal val previewInReaderLabel: @Composable () -> Unit = {
    Text(
        text = stringResource(R.string.preview_in_reader),
    )
}

@Composable
fun MessageHighlightOptions(
    message: ChatMessage,
    expanded: MutableState<Boolean>,
    modifier: Modifier = Modifier,
    onEvent: (RoomEvent) -> Unit,
) {
        // Reading expanded.value here makes the menu recompose when the caller flips the flag.
        DropdownMenu(
            expanded = expanded.value,
            onDismissRequest = { expanded.value = false },
            modifier = modifier
        ) {
            // The click sends OnPreviewInReaderClick with this message first, then closes the
            // menu.
            DropdownMenuItem(
                text = {
                    Text(text = "Preview in reader")
                },
                onClick = {
                    onEvent(OnPreviewInReaderClick(message))
                    expanded.value = false
                }
            )
        }
}

@Preview("MessageOptions")
@Composable
fun MessageHighlightOptionsPreview() {
    val message = ChatMessagePreviewTestData.testChatMessage()
    // Starts as true so the preview shows the menu already open.
    val state = remember { mutableStateOf(true) }
    MessageHighlightOptions(
        message = message,
        expanded = state,
        onEvent = {}
    )
}
