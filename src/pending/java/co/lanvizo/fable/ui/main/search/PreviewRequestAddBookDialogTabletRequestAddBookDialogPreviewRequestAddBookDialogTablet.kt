package co.lanvizo.fable.ui.main.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.tooling.preview.Preview

/**
 * The receiver makes this call the dialog's member, not the same-named private function below.
 */
private val previewContent: @Composable () -> Unit = {
    RequestAddBookDialog().PreviewRequestAddBookDialogTablet()
}

@Preview
@Composable
private fun PreviewRequestAddBookDialogTablet() {
    previewContent()
}
