/*
 * Previews AutoSizeText on a primary-colored Surface, with the same fixed quote state and the same
 * non-editable QuoteComposerState as the sibling previews. Unlike those, it places the text with
 * Alignment.CenterStart and uses the unmodified bodyMedium style. The onAutoSizedText lambda
 * ignores whatever size is reported.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

@Preview(showBackground = true)
@Composable
private fun AutoSizeTextPreview3() {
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
    color = MaterialTheme.colorScheme.primary,
  ) {
    // Alignment.CenterStart is centered on the vertical axis and sits at the start edge on the
    // horizontal axis, which is the left side in a left-to-right layout.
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
      textStyle = MaterialTheme.typography.bodyMedium,
      vAlignment = Alignment.CenterStart,
    )
  }
}
