/*
 * Embeds a view-based mention editor in Compose and forwards its focus, text, mention-query and
 * mention-selection events to the caller's lambdas. The factory creates the editor once per type
 * and hint. Each recomposition runs `update`, which applies the clear and dismiss flags and
 * rebinds every listener so it calls the newest lambdas. A remembered one-slot array keeps the
 * last text watcher so it can be removed before a new one is attached.
 */
package co.lanvizo.core.chatmessage.entryfield

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import co.lanvizo.data.ModeratorType
import co.lanvizo.data.UserMention
import co.lanvizo.ui.FableDimens
import co.lanvizo.uiutils.FableMentionEditText

@Composable
fun FableMentionView(
    possibleUserMentions: List<UserMention>,
    clearMessage :Boolean,
    dismissFocus : Boolean,
    hintText: String,
    modifier: Modifier,
    onFocusChanged: (Boolean) -> Unit,
    onMessageValueChange: (String) -> Unit,
    onMentionQueryChange: (String) -> Unit,
    type: ModeratorType = ModeratorType.UNKNOWN,
    onMentionSelect: (UserMention, String) -> Unit,
) {
    // Keeps the field at least grid6 tall, even when the caller's modifier would let it shrink.
    val newModifier = modifier.defaultMinSize(minHeight = FableDimens.grid6)

    // The factory is only rebuilt when the moderator type or hint text changes
    val factory = remember(type, hintText) {
        { context: Context ->
            FableMentionEditText(context).apply {
                // Type and hint are set only here at creation, so `update` never reapplies them to
                // an existing view.
                clubModType = type
                this.hintText = hintText
            }
        }
    }

    // Acts as a plain mutable holder that survives recomposition and does not trigger
    // recomposition when written. Without removing the old watcher, each update would add another
    // one, and every keystroke would call `onMessageValueChange` several times.
    val previousWatcher = remember { arrayOfNulls<TextWatcher>(1) }

    AndroidView(
        factory = factory,
        modifier = newModifier,
        update = { fableMentionEditText ->
            if (clearMessage) {
                // This runs on every update while `clearMessage` stays true, not just when it
                // changes. The previous watcher is still attached at this point, so clearing the
                // text reports it through the old callback.
                fableMentionEditText.binding.editor.setText(null)
                fableMentionEditText.binding.editor.clearFocus()
            }

            if (dismissFocus) {
                fableMentionEditText.binding.editor.clearFocus()
            }

            fableMentionEditText.binding.editor.setOnFocusChangeListener { _, hasFocus ->
                onFocusChanged(hasFocus)
            }

            previousWatcher[0]?.let { fableMentionEditText.binding.editor.removeTextChangedListener(it) }
            previousWatcher[0] = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Do nothing
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Reports `getTaggedText()` rather than the raw `s`, so mentions arrive in
                    // their tagged form.
                    onMessageValueChange(fableMentionEditText.getTaggedText())
                }

                override fun afterTextChanged(s: Editable?) {
                    // Do nothing
                }
            }.also { fableMentionEditText.binding.editor.addTextChangedListener(it) }

            fableMentionEditText.setOnMentionSelected {
                onMentionSelect(it, fableMentionEditText.getTaggedText())
            }

            fableMentionEditText.setOnMentionQueryChanged {
                onMentionQueryChange(it)
            }

            if (possibleUserMentions.isNotEmpty()) {
                // An empty list is skipped, so the editor keeps the last non-empty suggestions it
                // was given.
                fableMentionEditText.setPossibleUserMentions(possibleUserMentions)
            }
        },
    )

}

@Preview("Mentions view", group = "entry field")
@Composable
fun PreviewMentionsView() {
    // Renders the field with the moderator type, no suggestions and no-op callbacks.
    FableMentionView(
        possibleUserMentions = emptyList(),
        clearMessage = false,
        dismissFocus = false,
        hintText = "Say something\u2026",
        modifier = Modifier.wrapContentWidth(),
        onFocusChanged = {},
        onMessageValueChange = {},
        onMentionQueryChange = {},
        type = ModeratorType.MODERATOR,
        onMentionSelect = {_, _ ->}
    )
}
