/*
 * Previews AutoSizeText on a tertiary-colored Surface with the shared quote fixture, centered
 * alignment and the bodyMedium style, and passes maxLines = 1. The QuoteComposerState is built
 * non-editable and unshared with every theme in QuoteTheme.quoteThemes. The onAutoSizedText lambda
 * discards its result.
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
private fun AutoSizeTextPreview7() {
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
    color = MaterialTheme.colorScheme.tertiary,
  ) {
    // All of these arguments are named, so maxLines can come before textStyle and after vAlignment
    // without changing which parameter receives each value.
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
      vAlignment = Alignment.Center,
      maxLines = 1,
      textStyle = MaterialTheme.typography.bodyMedium,
    )
  }
}
