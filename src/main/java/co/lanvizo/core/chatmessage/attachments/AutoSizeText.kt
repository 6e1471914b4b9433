package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import co.lanvizo.ui.FableDimens
import co.lanvizo.ui.FableTextStyles

/**
 * The quote text of the card. It starts at maxTextSize and shrinks by 1sp per layout pass while the
 * text overflows maxLines, down to minTextSize; each text change starts again from maxTextSize.
 * Editable only when the state allows it; edits longer than CHAR_LIMIT are not sent. Once the text
 * fits, onAutoSizedText receives the size used. vAlignment places the text inside the modifier's area.
 */
@Composable
fun AutoSizeText(
    state: QuoteComposerState,
    onEvent: (QuoteComposerEvent) -> Unit = {},
    onAutoSizedText: (TextUnit) -> Unit = {},
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textStyle: TextStyle = FableTextStyles.Headers.s,
    vAlignment: Alignment = Alignment.TopStart,
    minTextSize: TextUnit = 12.sp,
    maxTextSize: TextUnit = 30.sp,
    maxLines: Int = Int.MAX_VALUE,
) {
    val text = state.attachmentState.text
    var textSize by remember(text) { mutableStateOf(maxTextSize) }
    Box(modifier = modifier, contentAlignment = vAlignment) {
        BasicTextField(
            value = text,
            onValueChange = {
                if (it.length <= QuoteComposerState.CHAR_LIMIT) onEvent(QuoteComposerEvent.OnQuoteTextChanged(it))
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = FableDimens.grid2),
            enabled = state.isTextFieldEditable,
            textStyle = textStyle.copy(color = color, fontSize = textSize),
            maxLines = maxLines,
            onTextLayout = { result ->
                if (result.hasVisualOverflow && textSize.value > minTextSize.value) {
                    textSize = (textSize.value - 1).sp
                } else {
                    onAutoSizedText(textSize)
                }
            },
            cursorBrush = SolidColor(color),
        )
    }
}
