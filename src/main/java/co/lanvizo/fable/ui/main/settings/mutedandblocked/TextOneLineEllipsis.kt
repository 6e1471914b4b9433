/*
 * Shows text in a Material 3 Text limited to one line with an ellipsis by default; callers may
 * override overflow and maxLines.
 */
package co.lanvizo.fable.ui.main.settings.mutedandblocked

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

@Composable
@Suppress("FunctionNaming")
fun TextOneLineEllipsis(
    text: String,
    overflow: TextOverflow = TextOverflow.Ellipsis,
    maxLines: Int = 1,
) {
    Text(
        text = text,
        overflow = overflow,
        maxLines = maxLines,
    )
}
