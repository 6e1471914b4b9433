/*
 * Renders AutoSizeText in the Compose preview pane with a fixed quote state, on a Surface filled
 * with the theme's error color. The state is wrapped in a QuoteComposerState that is not editable
 * and not shared, and that carries the full QuoteTheme.quoteThemes list. The empty onAutoSizedText
 * lambda drops whatever the composable reports back.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun AutoSizeTextPreview2() {
  // The empty bookImageUrl, null quoteParent and showLogo = true match the state used by the
  // other AutoSizeText previews.
  val state: QuoteAttachmentState =
    QuoteAttachmentState(
      id = "id",
      theme = "theme7",
      text = "Lorem ipsum quia dolor sit amet.",
      bookTitle = "Fantastic Book Title",
      bookAuthor = "Cool Author",
      bookImageUrl = "",
      quoteParent = null,
      showLogo = true,
    )
  Surface(
    color = MaterialTheme.colorScheme.error,
  ) {
    // Copying bodyMedium with a LineHeightStyle of Center and Trim.Both removes the extra
    // line-height space above the first line and below the last line, which sets this preview
    // apart from the ones that use the plain style.
    AutoSizeText(
      QuoteComposerState(
        didShare = false,
        quoteImage = "https://picsum.photos/300/300",
        attachmentState = state,
        isTextFieldEditable = false,
        themes = QuoteTheme.quoteThemes,
      ),
      onAutoSizedText = { },
      modifier = Modifier.fillMaxSize(),
      textStyle =
        MaterialTheme.typography.bodyMedium.copy(
          lineHeightStyle = LineHeightStyle(LineHeightStyle.Alignment.Center, LineHeightStyle.Trim.Both),
        ),
      vAlignment = Alignment.Center,
    )
  }
}
