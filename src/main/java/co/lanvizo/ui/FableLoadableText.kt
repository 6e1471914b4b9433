package co.lanvizo.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle

/**
 * Text that may still be loading: while [text] is null the line keeps its height and shows
 * nothing.
 */
@Composable
fun FableLoadableText(text: String?, modifier: Modifier = Modifier, style: TextStyle = FableTypography.body2) {
    Text(text = text ?: " ", modifier = modifier, style = style)
}
