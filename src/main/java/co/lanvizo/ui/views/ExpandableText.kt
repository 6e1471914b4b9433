/*
 * Shows text that, when collapsed and overflowing its line limit, is cut short and ends with a
 * bold "read more" label; when expanded it ends with a bold "read less" label. The Text reports
 * each layout through onTextLayout into state, and that layout keys a LaunchedEffect that rebuilds
 * the displayed annotated string. The new string triggers another layout, so the effect runs
 * again. Clicks are enabled only once the collapsed branch has truncated, and the previews below
 * render empty, short and long sample texts.
 */
package co.lanvizo.ui.views

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.lanvizo.ui.FableColors
import co.lanvizo.ui.R

@Composable
fun ExpandableText(
    text: String,
    minimizedMaxLines: Int,
    modifier: Modifier = Modifier,
    textAlign: TextAlign = TextAlign.Left,
    style: TextStyle = LocalTextStyle.current,
    color: Color = Color.Unspecified,
    isExpanded: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Stays null until the first layout, so the effect skips its work until then.
    val textLayoutResultState = remember { mutableStateOf<TextLayoutResult?>(null) }
    val isClickableState = remember { mutableStateOf(false) }

    // Keyed on text, so a new text resets the display to the plain string.
    val finalTextState = remember(text) { mutableStateOf(AnnotatedString(text)) }

    val localResources = LocalContext.current.resources

    val textLayoutResult = textLayoutResultState.value
    // Reruns for every new layout result, including the one caused by replacing finalTextState.
    LaunchedEffect(textLayoutResult) {
        if (textLayoutResult == null) return@LaunchedEffect

        if (isExpanded) {
            // Formatting with an empty argument leaves only the label, whose length sets how many
            // trailing characters are bolded.
            val appendedText = localResources.getString(R.string.expandable_text_compose_read_less, "")
            val actionLabelLength = appendedText.length
            val finalText = localResources.getString(R.string.expandable_text_compose_read_less, text)

            finalTextState.value = AnnotatedString(
                finalText,
                spanStyles = listOf(
                    AnnotatedString.Range(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start = finalText.length - actionLabelLength,
                        end = finalText.length
                    )
                )
            )
        } else if (!isExpanded && textLayoutResult.hasVisualOverflow) {
            // The line index is clamped to the last laid-out line. The character offset is clamped
            // to the text's last index. For example, with a limit of 3 and 3 laid-out lines, the
            // index is 2; if that line ends at 120 in a 500-character text, the offset is 120.
            val lastCharIndex = textLayoutResult.getLineEnd(minimizedMaxLines.coerceAtMost(textLayoutResult.lineCount - 1)).coerceAtMost(text.length - 1)
            val appendedText = localResources.getString(R.string.expandable_text_compose_read_more, "")
            // This one-less-than-label count is both cut from the visible text and used as the
            // bold span length.
            val actionLabelLength = appendedText.length - 1
            // For empty text the end index is -1, which is raised to 0, giving an empty string.
            val ellipsis = text.substring(startIndex = 0, endIndex = lastCharIndex.coerceAtLeast(0)).dropLast(actionLabelLength)
            // Trim trailing spaces and dots before appending the "read more" label
            val index = ellipsis.indexOfLast { it != ' ' && it != '.' }
            // If nothing but spaces and dots remains, indexOfLast gives -1 and the result is
            // empty.
            val expandedText = ellipsis.substring(0, index + 1)

            val finalText = localResources.getString(R.string.expandable_text_compose_read_more, expandedText)

            finalTextState.value = AnnotatedString(
                finalText,
                spanStyles = listOf(
                    AnnotatedString.Range(
                        SpanStyle(fontWeight = FontWeight.Bold),
                        start = finalText.length - actionLabelLength,
                        end = finalText.length
                    )
                )
            )
            // This is never reset here, so clicks stay enabled after the first truncation.
            isClickableState.value = true
        }
    }

    // When expanded the line limit is lifted, and animateContentSize animates the resulting height
    // change.
    Text(
        text = finalTextState.value,
        modifier = modifier
            .clickable(enabled = isClickableState.value) { onClick?.invoke() }
            .animateContentSize(),
        color = color,
        textAlign = textAlign,
        maxLines = if (isExpanded) Int.MAX_VALUE else minimizedMaxLines,
        onTextLayout = { textLayoutResultState.value = it },
        style = style
    )
}

@Preview
@Composable
fun ExpandableText0Preview() {
    ExpandableText(
        text = "",
        minimizedMaxLines = 1,
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.Legacy.LightGray)
            .padding(8.dp)
    )
}

@Preview
@Composable
fun ExpandableTextPreview() {
    ExpandableText(
        text = "Partial line",
        minimizedMaxLines = 1,
        modifier = Modifier
            .fillMaxWidth()
            .background(FableColors.Legacy.LightGray)
            .padding(8.dp)
    )
}

@Preview
@Composable
fun ExpandableText1Preview() {
    val modifier = Modifier
        .fillMaxWidth()
        .background(FableColors.Legacy.LightGray)
        .padding(8.dp)
    ExpandableText(
        text = stringResource(R.string.sample_message_text_2),
        minimizedMaxLines = 1,
        modifier = modifier
    )
}

@Preview
@Composable
fun ExpandableText2Preview() {
    val modifier = Modifier
        .fillMaxWidth()
        .background(FableColors.Legacy.LightGray)
        .padding(8.dp)
    ExpandableText(
        text = stringResource(R.string.sample_message_text_1),
        minimizedMaxLines = 2,
        modifier = modifier
    )
}

@Preview
@Composable
fun ExpandableText3Preview() {
    val modifier = Modifier
        .fillMaxWidth()
        .background(FableColors.Legacy.LightGray)
        .padding(8.dp)
    ExpandableText(
        text = stringResource(R.string.sample_book_description),
        minimizedMaxLines = 3,
        modifier = modifier
    )
}
