/*
 * Previews AutoSizeText on a secondary-colored Surface, using the shared quote fixture,
 * CenterStart alignment and the bodyMedium style. Its one distinguishing input is maxTextSize =
 * 14.sp, an explicit value that the other previews leave at the composable's default.
 */
package co.lanvizo.core.chatmessage.attachments

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

@Preview(showBackground = true)
@Composable
private fun AutoSizeTextPreview5() {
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
    color = MaterialTheme.colorScheme.secondary,
  ) {
    // Modifier.fillMaxSize lets AutoSizeText take all of the space the Surface gives it in the
    // preview, so the 14.sp setting is exercised against the full preview area.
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
      maxTextSize = 14.sp,
      textStyle = MaterialTheme.typography.bodyMedium,
      vAlignment = Alignment.CenterStart,
    )
  }
}
